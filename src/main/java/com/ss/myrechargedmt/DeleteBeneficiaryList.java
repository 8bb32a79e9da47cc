/*
 * Lists the beneficiaries that can be deleted and starts the two-step delete. A tap sends a delete
 * request for that entry; when the service answers SUCCESS with an OTCREFID, the DeleteBeneficiary
 * screen opens with the entry's details and that reference. The list arrives as a JSON array
 * string in the "Result" Intent extra and is parsed once in onCreate. The chosen entry's details
 * are kept in fields between the tap and the reply. DeleteBeneficiary signals a finished delete
 * through AppConstants.finishDeleteBeneficiaryList, which onResume consumes to close this screen
 * as well.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.ss.myrechargedmt.adapter.DeleteBeneficiaryAdapter;
import com.ss.myrechargedmt.data.AppConstants;
import com.ss.myrechargedmt.data.LoginStore;
import com.ss.myrechargedmt.data.NetworkUtils;
import com.ss.myrechargedmt.data.ProgressApiTask;
import com.ss.myrechargedmt.data.ResultListener;
import com.ss.myrechargedmt.model.TextRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteBeneficiaryList extends BaseActivity implements
		AdapterView.OnItemClickListener, ResultListener {

	private ListView listView;
	private ArrayList beneficiaries;
	private String resultJson;
	/**
	 * Set by onItemClick and read by onResult, so they hold the most recently tapped entry when
	 * the reply is forwarded.
	 */
	String accountName, accountNumber, accountType, ifscCode;
	
	LoginStore session;

	private void readResult() {

		resultJson = getIntent().getStringExtra("Result");
	}
	
	private void sendRequest(JSONObject jo,String tag){
		if (NetworkUtils.isNetworkAvailable(this)) {
			ProgressApiTask task = new ProgressApiTask(this, tag, this);
			task.execute(jo);
		} else {
			showMessage(AppConstants.noInternetMessage);
		}
	}

	private void initViews() {

		setupHomeButton();

		listView = (ListView) findViewById(R.id.deletebeneficiary_listview);
		beneficiaries = new ArrayList();

	}

	private void setupHomeButton() {
		ImageButton b = (ImageButton) findViewById(R.id.homeBtn);

		b.setOnClickListener(new DeleteBeneficiaryListMenuListener(
				DeleteBeneficiaryList.this));

	}

	/**
	 * Handles every reply without checking the tag, since this screen sends only the delete
	 * request; optString yields an empty reference if OTCREFID is absent.
	 */
	@Override
	public void onResult(String result, String tag) {
		try {
			JSONObject mainObject = new JSONObject(result);
			String code = mainObject.getString("MSG");
			String message = mainObject.getString("MESSAGE");
			String deleteOTCRefId = mainObject.optString("OTCREFID");
			if(code.equals("SUCCESS")){
				Intent listIntent = new Intent(
						getApplicationContext(), DeleteBeneficiary.class);
				listIntent.putExtra("NAME", accountName);
				listIntent.putExtra("ACCNO", accountNumber);
				listIntent.putExtra("CTYPE", accountType);
				listIntent.putExtra("CIFSC", ifscCode);
				listIntent.putExtra("OTCREFID", deleteOTCRefId);
				startActivity(listIntent);
			}else{
				showMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.deletebeneficiary_list);
		session = new LoginStore(DeleteBeneficiaryList.this);
		readResult();
		initViews();

		try {
			// A JSONException on any entry stops the loop, but entries added before it stay in the
			// list.
			JSONArray beneficiaryLists = new JSONArray(resultJson);

			for (int counter = 0; counter < beneficiaryLists.length(); counter++) {
				JSONObject beneficiaryJson = beneficiaryLists
						.getJSONObject(counter);
				TextRecord beneficiary = new TextRecord();
				beneficiary.setName(beneficiaryJson
						.getString("NAME"));
				beneficiary.setType(beneficiaryJson
						.getString("TYPE"));
				beneficiary.setAccountNo(beneficiaryJson
						.getString("ACNO"));
				beneficiary.setBeneficiaryCode(beneficiaryJson
						.getString("BENFICODE"));
				beneficiary.setBank(beneficiaryJson
						.getString("BANK"));
				beneficiary.setBranch(beneficiaryJson
						.getString("BRANCH"));
				beneficiary.setIfsc(beneficiaryJson
						.getString("IFSC"));
				beneficiary.setOtc(beneficiaryJson
						.getString("OTC"));

				// Entries whose OTC is "D" are left out, so they cannot be tapped for deletion.
				if (!beneficiaryJson.getString("OTC").equals("D"))
					beneficiaries.add(beneficiary);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// With no entries left the screen shows a message and finishes. The rest of onCreate still
		// runs, since finish only schedules the close.
		if (beneficiaries.size() > 0) {

			showMessage("Tap on list item to Confirm");
		} else {
			showMessage("No Records Found");
			finish();
		}

		DeleteBeneficiaryAdapter adapter = new DeleteBeneficiaryAdapter(
				DeleteBeneficiaryList.this, beneficiaries);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		registerReceiver(homeReceiver, new IntentFilter(AppConstants.homeActionKey));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		// pos indexes beneficiaries directly, which holds because the adapter is built on this
		// same list.
		TextRecord model = (TextRecord) beneficiaries.get(pos);
		accountName = model.getName();
		accountNumber = model.getAccountNo();
		accountType = model.getType();
		ifscCode = model.getIfsc();
		try {
			JSONObject jo = new JSONObject();
			jo.put("IDNO", session.getIdNo());
			jo.put("PWD", session.getPwd());
			jo.put("CMN", session.getCmnNo());
			jo.put("ACCNO", accountNumber);
			jo.put("BENFICIARYCODE", model.getBeneficiaryCode());
			jo.put("REQTHRU","DMTAPP");
			sendRequest(jo,"DeleteBenificiary");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is reset before finishing, so only the first resume after a successful delete
		// closes this screen; on first launch it is false and nothing happens.
		if(AppConstants.finishDeleteBeneficiaryList){
			AppConstants.finishDeleteBeneficiaryList = false;
			finish();
		}
	}
}
