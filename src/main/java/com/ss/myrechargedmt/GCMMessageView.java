/*
 * Displays one notification's text and heading, taken from the "message" and "subject" Intent
 * extras, in two text views; a missing extra leaves its view empty.
 */
package com.ss.myrechargedmt;

import android.os.Bundle;
import android.widget.TextView;

public class GCMMessageView extends BaseActivity {

	
	
	TextView notifMessage;
	TextView notifHeader;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messageview);
		notifMessage = (TextView) findViewById(R.id.notif_message);
		notifHeader = (TextView) findViewById(R.id.notif_header);
		
		String messageContent = getIntent().getStringExtra("message");
		String messageHeader = getIntent().getStringExtra("subject");
		notifMessage.setText(messageContent);
		notifHeader.setText(messageHeader);
		
	}
}
