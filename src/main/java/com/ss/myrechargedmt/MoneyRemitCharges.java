/*
 * Shows the remittance charges by loading AppConstants.chargesImageUrl into a WebView when the
 * screen is created.
 */
package com.ss.myrechargedmt;

import android.os.Bundle;
import android.webkit.WebView;

import com.ss.myrechargedmt.data.AppConstants;

public class MoneyRemitCharges extends BaseActivity {

	
	WebView webView;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moneyremitcharges);
		webView = (WebView)findViewById(R.id.webView1);
		webView.loadUrl(AppConstants.chargesImageUrl);
	}
}
