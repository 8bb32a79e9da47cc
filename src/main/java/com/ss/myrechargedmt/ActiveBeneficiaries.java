/*
 * Shows the customer details handed over by the launching screen, plus a grid of four beneficiary
 * actions. Tapping a tile reads its label text and dispatches on it in performAction. Three of
 * those actions request the same BenificiaryRpt report and record their name in selectedAction, so
 * onResult can send the reply on to the matching list screen. When the activity is restarted, it
 * requests the wallet balance again through RequestTask, and onResult repaints only the balance.
 * The labels from getMenuTitles are the exact strings the switch matches, so a label and its case
 * must change together.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ss.myrechargedmt.adapter.GridAdapter;
import com.ss.myrechargedmt.data.AppConstants;
import com.ss.myrechargedmt.data.LoginStore;
import com.ss.myrechargedmt.data.NetworkUtils;
import com.ss.myrechargedmt.data.ProgressApiTask;
import com.ss.myrechargedmt.data.RequestTask;
import com.ss.myrechargedmt.data.ResultListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActiveBeneficiaries extends BaseActivity implements AdapterView.OnItemClickListener,ResultListener{
	/**
	 * Supplies the IDNO, PWD and CMN values sent with each request. It is created in onCreate, so
	 * it is null before then.
	 */
	LoginStore session;
	
	TextView balanceView,mobileNoView,nameView,customerTypeView,accountNoView;
	
	String mobileNo,name,customerType,accountNo,walletBalance;
	
	/**
	 * Empty until one of the three report actions is tapped. onResult routes a BenificiaryRpt
	 * reply by its current value, so a reply that arrives after a different tile was tapped goes
	 * to the newer action's screen.
	 */
	String selectedAction = "";
	
	/**
	 * The action is the tapped tile's label text, and a label matching no case does nothing. "Add
	 * Beneficiary" opens the form without any request and leaves selectedAction unchanged.
	 */
	private void performAction( String action ){	
		JSONObject js = new JSONObject();
		// A switch on a String compares with equals, so spelling, case and spacing must match the
		// grid titles exactly, and a null action throws NullPointerException.
		switch( action ){
			case "Add Beneficiary" :
				startActivity(new Intent(this,AddBeneficiary.class));
				break;
			case "Delete Beneficiary" :
				selectedAction = "Delete Beneficiary";
				try {
					js.put("IDNO", session.getIdNo() );
					js.put("PWD", session.getPwd());
					js.put("CMN", session.getCmnNo());
					// The three report branches send the same four-field payload to the same
					// endpoint; only the selectedAction value they set differs.
					js.put("REQTHRU", "DMTAPP");
		
					sendRequest(js, "BenificiaryRpt");	
				} catch (JSONException e) {
					e.printStackTrace();
				} 
				
				break;
		
			case "Confirmation Beneficiary OTC" :
				selectedAction = "Confirmation Beneficiary OTC";
				try {
					js.put("IDNO", session.getIdNo() );
					js.put("PWD", session.getPwd());
					js.put("CMN", session.getCmnNo());
					js.put("REQTHRU", "DMTAPP");
					
					sendRequest(js, "BenificiaryRpt");	
						
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case "Remit Money" :
					selectedAction = "Remit Money";
					try {
						js.put("IDNO", session.getIdNo() );
						js.put("PWD", session.getPwd());
						js.put("CMN", session.getCmnNo());
						js.put("REQTHRU", "DMTAPP");
						sendRequest(js, "BenificiaryRpt");	
							

					} catch (JSONException e) {
						e.printStackTrace();
					} 
					
					break;	
		
		}
	}
	 
	/**
	 * When there is no network, only a message is shown and onResult is never called, so
	 * selectedAction keeps its new value with nothing pending.
	 */
	private void sendRequest(JSONObject js,String reqUrl) {
		if(NetworkUtils.isNetworkAvailable(this)){
			ProgressApiTask task = new ProgressApiTask(this,reqUrl,this);
			task.execute(js);
		}
		else
			showMessage(AppConstants.noInternetMessage);
		
	}

	private void bindViews() {
		bindHomeButton();
		balanceView = (TextView) findViewById(R.id.balance);
		mobileNoView = (TextView) findViewById(R.id.main_menu_mobileno);
		nameView = (TextView) findViewById(R.id.main_menu_name);
		accountNoView = (TextView) findViewById(R.id.main_menu_acno);
		customerTypeView = (TextView) findViewById(R.id.main_menu_ctype);
	}
	
	private void bindHomeButton() {
		ImageButton homeBtn = (ImageButton) findViewById(R.id.homeBtn);

		homeBtn.setOnClickListener(new ActiveBeneficiariesClickListener(this));
	
	}
	
	private void showDetails(){
		// The balance is wrapped in a red font tag before Html.fromHtml. A missing WALBAL extra
		// arrives as null and is shown as the text "null", as are the other fields below.
		balanceView.setText(" : "+Html.fromHtml("<font color='red'>"+walletBalance+"</font>"),TextView.BufferType.SPANNABLE);
		mobileNoView.setText(" : "+mobileNo);
		nameView.setText(" : "+name);
		accountNoView.setText(" : "+accountNo);
		customerTypeView.setText(" : "+customerType);
		
	}
	
	/**
	 * Holds drawable ids in the same order as getMenuTitles. Index 0 is the add icon for "Add
	 * Beneficiary", through index 3, the delete icon for "Delete Beneficiary".
	 */
	public ArrayList getIcons(){
		ArrayList icons = new ArrayList();
		icons.add(R.drawable.add_benificiary);
		icons.add(R.drawable.confirm_benificiaryotc);
		icons.add(R.drawable.remit_money);
		icons.add(R.drawable.delete_benficiary);
		return icons;
	}
	
	/**
	 * A BenificiaryRpt reply goes to the branch of the action chosen last; a WalletBalance reply
	 * refreshes the balance whatever action was chosen.
	 */
	@Override
	public void onResult(String result, String reqId) {
		// Each BenificiaryRpt branch parses the reply as a JSONArray. A non-empty array is passed
		// on unparsed as the "Result" extra, and an empty one shows a message. A reply that is not
		// a JSON array only logs the exception.
		if( reqId.equals("BenificiaryRpt") && selectedAction.equals("Confirmation Beneficiary OTC")){
			JSONArray array;
			try {
				array = new JSONArray(result);
				if( array.length() > 0){
					Intent intent = new Intent(this,ConfirmationBeneficiaryList.class);
					intent.putExtra("Result", result);
					startActivity(intent);				
				}
				else{
					showMessage("No Beneficiaries Available. Add Benificiary's by using Add Benificiary button.");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		else if( reqId.equals("BenificiaryRpt") && selectedAction.equals("Remit Money")){
			JSONArray array;
			try {
				array = new JSONArray(result);
				if( array.length() > 0){
					Intent intent = new Intent(this,RemitMoneyBeneficiaryList.class);
					intent.putExtra("Result", result);
					startActivity(intent);				
				}
				else{
					showMessage("No Beneficiaries Available. Add Benificiary's by using Add Benificiary button.");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		else if( reqId.equals("BenificiaryRpt") && selectedAction.equals("Delete Beneficiary")){
			JSONArray array;
			try {
				array = new JSONArray(result);
				if( array.length() > 0 ){
					Intent intent = new Intent(this,DeleteBeneficiaryList.class);
					intent.putExtra("Result", result);
					startActivity(intent);				
				}
				else{
					showMessage("No Beneficiaries Available. Add Benificiary's by using Add Benificiary button.");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			 
		}
		else if(reqId.equals("WalletBalance")){
			JSONObject obj;
			try {
				obj = new JSONObject(result);
				String msg = obj.getString("MSG");
				String message = obj.getString("MESSAGE");
				if( msg.equalsIgnoreCase("SUCCESS")){
					balanceView.setText(" : " + Html.fromHtml("<font color='red'>" + obj.getString("WALBAL") + "</font>"), TextView.BufferType.SPANNABLE);
			
				}   					
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
	
		}

	}
	
	/**
	 * These labels are the keys performAction switches on, and each sits at the same index as its
	 * icon in getIcons.
	 */
	public ArrayList getMenuTitles(){
		ArrayList titles = new ArrayList();
		titles.add("Add Beneficiary");
		titles.add("Confirmation Beneficiary OTC");
		titles.add("Remit Money");
		titles.add("Delete Beneficiary" );
		return titles;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activebeneficiaries);
		
		// Read once from the launching intent. After this, only the balance is ever refreshed.
		accountNo = getIntent().getStringExtra("accNo");
		customerType = getIntent().getStringExtra("customerType");
		mobileNo = getIntent().getStringExtra("mobNo");
		name = getIntent().getStringExtra("name");
		walletBalance = getIntent().getStringExtra("WALBAL");
		
		session = new LoginStore(this);

		bindViews();
		showDetails();

		GridView dashboard = (GridView) findViewById(R.id.dashboard_grid);
		dashboard.setAdapter(new GridAdapter(this,getIcons(),getMenuTitles()));
		dashboard.setOnItemClickListener(this);
		// Registered once here and unregistered in onDestroy. The password screens
		// send this action after a successful change.
		registerReceiver( homeReceiver, new IntentFilter(AppConstants.homeActionKey));
		
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(homeReceiver);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The action is identified by the tile's visible text, not by position, so the grid order
		// can change without touching performAction.
		TextView textV = (TextView) view.findViewById(R.id.grid_text);
		String text = textV.getText().toString();
		performAction(text);
		
	}

	@Override
	protected void onRestart() {
		// Runs when the user comes back to this activity after it was stopped, for example
		// returning from a screen it started. putOpt skips null values, and this request carries
		// no CMN.
		super.onRestart();
		try{
			JSONObject jsMain = new JSONObject();
			jsMain.putOpt("IDNO", session.getIdNo());
			jsMain.putOpt("PWD", session.getPwd());
			jsMain.put("REQTHRU", "DMTAPP");
			RequestTask walletBalance = new RequestTask(this, "WalletBalance", this);
			walletBalance.execute(jsMain);
		}
		catch(JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	
	
}
