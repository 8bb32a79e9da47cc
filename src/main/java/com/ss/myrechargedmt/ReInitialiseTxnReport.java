/*
 * Lists failed transactions that can be reinitiated, from the JSON array string in the lowercase
 * "result" intent extra. Each element becomes a RemitRecord numbered from 1, and the list goes to
 * BeneficiaryReportAdapter for the ListView. homeReceiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import com.ss.myrechargedmt.adapter.BeneficiaryReportAdapter;
import com.ss.myrechargedmt.data.AppConstants;
import com.ss.myrechargedmt.data.LoginStore;
import com.ss.myrechargedmt.model.RemitRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReInitialiseTxnReport extends BaseActivity {
	
	// Instance Variables
	ArrayList reportRows;
	ListView reportListView;
	String resultJson;
	LoginStore userSession;
	
	/**
	 * Custom Method
	 * set Header View
	 */
	private void initHeader() {
		setHomeButtonListener();
	}
	
	/**
	 * Custom Method
	 * Set listener to Home Button
	 */
	private void setHomeButtonListener() {
		ImageButton view = (ImageButton) findViewById(R.id.homeBtn);
		view.setOnClickListener(new ReInitialiseTxnReportClickListener(this));
	}

	/**
	 * Needed because reportRows is a raw ArrayList of RemitRecord objects.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reinitialisetxnreport);
		
		// Getting data from intent
		Intent intent = getIntent();
		// The key is lowercase "result", unlike the "Result" key that the other report screens
		// read.
		resultJson = intent.getStringExtra("result");
		
		// initialising variables
		userSession = new LoginStore(this);
		
		// initialising Header View
		initHeader();
		
		// initialising Listview
		reportListView = (ListView) findViewById(R.id.reinitialisetxnreport_listview);
		try {
			// A missing key in any element ends the loop; rows added before it are still shown.
			JSONArray jsonArray = new JSONArray(resultJson);
			reportRows = new ArrayList();
			for(int i = 0; i<jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				RemitRecord record = new RemitRecord();
				// Rows are numbered from 1 in array order.
				record.setSno(i+1);
				record.setMobileNo(jsonObject.getString("MOBNO"));
				record.setBeneficiaryName(jsonObject.getString("BENIFICIARY"));
				record.setAccountNo(jsonObject.getString("ACNO"));
				record.setTotal(jsonObject.getString("TOTAL"));
				record.setAmount(jsonObject.getString("AMT"));
				record.setCharges(jsonObject.getString("CHRGE"));
				record.setIfsc(jsonObject.getString("IFSC"));
				record.setDate(jsonObject.getString("DATE"));
				// TRANSID and MID are kept for each row along with the display fields.
				record.setTransId(jsonObject.getString("TRANSID"));
				record.setMid(jsonObject.getString("MID"));
				reportRows.add(record);
			}
		} catch(JSONException je) {
			je.printStackTrace();
		}
		
		// The adapter receives the same list instance built above.
		BeneficiaryReportAdapter adapter = new BeneficiaryReportAdapter(this, reportRows);
		reportListView.setAdapter(adapter);
		// Register for receiving change in selected menu item
		IntentFilter filter = new IntentFilter(AppConstants.homeActionKey);
		registerReceiver(homeReceiver,filter);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(homeReceiver);
	}
	
}
