/*
 * Shows a list of money remittance transactions that arrive as a JSON array string in the "Result"
 * intent extra. onCreate turns each array element into a TransactionRecord numbered from 1 and
 * gives the list to MoneyRemitReportAdapter for the ListView. It also registers homeReceiver for
 * the home action, and onDestroy unregisters it, so the two calls must stay paired.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.ss.myrechargedmt.adapter.MoneyRemitReportAdapter;
import com.ss.myrechargedmt.data.AppConstants;
import com.ss.myrechargedmt.model.TransactionRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoneyRemitReport extends BaseActivity implements AdapterView.OnItemClickListener {
	
	/** Instance Variables **/
	ArrayList remitRecords;
    /**
     * Raw JSON array text from the launching intent; it is read only once, in onCreate.
     */
    String jsonResult;
    ListView reportListView;
	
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
		// The home button must be in the layout, so this runs only after setContentView in
		// onCreate.
		ImageButton view = (ImageButton) findViewById(R.id.homeBtn);
		view.setOnClickListener(new MoneyRemitReportClickListener(this));
	}
	
	/**
	 * Needed because remitRecords is a raw ArrayList filled with TransactionRecord objects.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moneyremitreport);
		
		// Getting Intent Data
		Intent intent = getIntent();
		jsonResult = intent.getStringExtra("Result");
		
		// initilaising Views
		reportListView = (ListView) findViewById(R.id.listView);
		
		// initialisng Header
		initHeader();
		
		// initialising variables
		remitRecords = new ArrayList();
		
		// A JSONException from a missing key ends the loop, but records added before it stay in
		// the list and are still shown.
		try {
			// Converting jsonString into json Array
			JSONArray jsonArray = new JSONArray(jsonResult);
			
			for(int i =0 ; i<jsonArray.length();i++) {
				JSONObject record = jsonArray.getJSONObject(i);
				TransactionRecord element = new TransactionRecord();
				// Rows are numbered from 1 in array order, so the third element gets sequence
				// number 3.
				element.setSequenceNo(i+1);
				// getString throws JSONException when a key is absent, and that lands in the catch
				// below.
				element.setCustomerMobile(record.getString("CUSTMOBNO"));
				element.setReferenceId(record.getString("REFID"));
				element.setBeneficiary(record.getString("BENIFICIARY"));
				element.setAccountNo(record.getString("ACNO"));
				element.setIfsc(record.getString("IFSC"));
				element.setAmount(record.getString("AMT"));
				element.setCharges(record.getString("CHRGE"));
				element.setTotal(record.getString("TOTAL"));
				element.setDate(record.getString("DATE"));
				element.setBankTransId(record.getString("BANKTRANSID"));
				remitRecords.add(element);
			}
		} catch(JSONException je) {
			je.printStackTrace();
		}
		
		// This hint appears every time the screen opens, even when the list is empty.
		showMessage("Tap on Status Button to get Bank TxnID");
		MoneyRemitReportAdapter adapter = new MoneyRemitReportAdapter(this, remitRecords);
		reportListView.setAdapter(adapter);
		reportListView.setOnItemClickListener(this);
		// Register for receiving change in selected menu item
		IntentFilter filter = new IntentFilter(AppConstants.homeActionKey);
		// Listens for homeActionKey broadcasts, the same action ReInitialiseTXnSpinner sends
		// after a successful reinitiation.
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
		// Matches the registerReceiver call in onCreate for the same homeReceiver.
		unregisterReceiver(homeReceiver);
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
