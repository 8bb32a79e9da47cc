/*
 * Shows the member's home grid of seven services with the wallet balance passed from login, and
 * opens a screen or sends a request for the item tapped. Titles and icons come from two parallel
 * lists handed to GridAdapter, and a tap is dispatched by the title text read back from the cell.
 * Report and balance requests go through ProgressApiTask or RequestTask and return to onResult
 * tagged with their requestThru. A receiver for AppConstants.homeActionKey is registered in
 * onCreate and removed in onDestroy.
 */
package com.ss.myrechargedmt;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class MainMenu extends BaseActivity implements ResultListener,AdapterView.OnItemClickListener {
	TextView balanceText;
	LoginStore session;
	

	public BroadcastReceiver menuReceiver = new MainMenuReceiver(this);

	/**
	 * Icon order must match getMenuTitles position for position, e.g. index 4 is the
	 * change_password icon beside "Change Password".
	 */
	public ArrayList getMenuIcons() {
		ArrayList<Integer> menuIcons = new ArrayList<Integer>();
	
		menuIcons.add(R.drawable.money_remittance);
		menuIcons.add(R.drawable.moneyremit_report);
		menuIcons.add(R.drawable.reintial_txn);
		menuIcons.add(R.drawable.money_remitcharges);
		menuIcons.add(R.drawable.change_password);
		menuIcons.add(R.drawable.change_transaction_password);
		menuIcons.add(R.drawable.change_mobileno);
		
		
		
		return menuIcons;
	}

	public ArrayList getMenuTitles() {
		ArrayList<String> menuTitles = new ArrayList<String>();
		
		menuTitles.add("Money Remittance");
		menuTitles.add("Money Remit Report");
		menuTitles.add("Re Initialise Txn");
		menuTitles.add("Money Remit Charges");
		menuTitles.add("Change Password");
		menuTitles.add("Change TransPassword");
		menuTitles.add("Change Mobile No");
		
		return menuTitles;
	}

	/**
	 * Dispatches on the displayed title, so each case label must match its getMenuTitles string
	 * exactly; a title with no matching case does nothing.
	 */
	private void openMenuItem(String itemTitle) {

		switch (itemTitle) {

			case "Money Remittance":
				 startActivity(new Intent(this, MoneyRemittance.class));
				 break;
	case "Money Remit Report":
		requestMoneyRemitReport();
		break;
	case "Re Initialise Txn":
		startActivity(new Intent(this, ReInitialiseTxn.class));
		break;
	case "Money Remit Charges":
		startActivity(new Intent(this, MoneyRemitCharges.class));
		break;
	case "Change Password":
		startActivity(new Intent(this, ChangePassword.class));
		break;
	case "Change TransPassword":
		startActivity(new Intent(this, ChangeTPassword.class));
		break;
			case "LandLine BillPay":
				break;
			case "Electricity BillPay":
				break;
			case "Change Mobile No":
				startActivity(new Intent(this, MobileNoChangeNote.class));
				break;

		
		}
	}

	/**
	 * putOpt skips a key whose value is null, so a missing stored ID or password leaves that key
	 * out of the request body.
	 */
	public void requestMoneyRemitReport() {

		try {
			JSONObject json1 = new JSONObject();
			json1.putOpt("IDNO", session.getIdNo());
			json1.putOpt("PWD", session.getPwd());
			json1.put("REQTHRU", "DMTAPP");		
			sendRequest(json1, "MoneyRemitRpt");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void sendRequest(JSONObject jsonRequest, String requestThru) {
		if (NetworkUtils.isNetworkAvailable(this)) {
			new ProgressApiTask(this, requestThru, this)
					.execute(jsonRequest);
		} else {
			showMessage(AppConstants.noInternetMessage);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainmenu);
		session = new LoginStore(this);
		setupHomeButton();
		balanceText = (TextView) findViewById(R.id.balance);
		Intent intent = getIntent();
		// The first balance shown is the WALBAL extra from login; onRestart later replaces it with
		// a fresh value.
		balanceText.setText(intent.getStringExtra("WALBAL"));
		GridView gridView = (GridView) findViewById(R.id.dashboard_grid);
		GridAdapter dashboardAdapter = new GridAdapter(this, getMenuIcons(),
				getMenuTitles());
		gridView.setAdapter(dashboardAdapter);
		gridView.setOnItemClickListener(this);
		// registered once, so a broadcast opens one report however often the menu comes back
		registerReceiver(menuReceiver, new IntentFilter(AppConstants.homeActionKey));

	}


	private void setupHomeButton() {
		ImageButton homeBtn = (ImageButton) findViewById(R.id.homeBtn);
		homeBtn.setBackgroundResource(R.drawable.ic_logout_btn);
		homeBtn.setOnClickListener(new MainMenuExitListener(this));
	}

	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(menuReceiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The menu item is identified by the title in the cell's grid_text view, not by position.
		TextView tv = (TextView) view.findViewById(R.id.grid_text);
		openMenuItem(tv.getText().toString());

	}

	/**
	 * Every return to this screen from another activity asks for the current balance, whose answer
	 * arrives in onResult as WalletBalance.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		try {
			JSONObject json1 = new JSONObject();
			json1.putOpt("IDNO", session.getIdNo());
			json1.putOpt("PWD", session.getPwd());
			json1.put("REQTHRU", "DMTAPP");
			new RequestTask(this, "WalletBalance", this)
					.execute(json1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * MoneyRemitRpt answers are passed unparsed to MoneyRemitReport as the Result extra.
	 * WalletBalance answers update the balance only when MSG is SUCCESS, so a failed or unparsable
	 * answer leaves the old balance on screen.
	 */
	@Override
	public void onResult(String result, String requestThru) {

		if (requestThru.equals("MoneyRemitRpt")) {
			Intent intent = new Intent(this,
					MoneyRemitReport.class);
			intent.putExtra("Result",result );
			this.startActivity(intent);

		} else if (requestThru.equals("WalletBalance")) {

			try {
				JSONObject json = new JSONObject(result);
				String STATUS = json.getString("MSG");
				String MESSAGE = json.getString("MESSAGE");
				if (STATUS.equalsIgnoreCase("SUCCESS")) {
					balanceText.setText(json.getString("WALBAL"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}

	}

}
