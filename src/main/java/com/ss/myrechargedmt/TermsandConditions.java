/*
 * Shows the page at AppConstants.termsPageUrl in a WebView with JavaScript enabled, and wires the
 * close image to a TermsCloseListener that holds this activity.
 */
package com.ss.myrechargedmt;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.myrechargedmt.data.AppConstants;

public class TermsandConditions extends BaseActivity{

    TextView headingView;
    ImageView closeButton;
    private void setListeners(){
        closeButton.setOnClickListener(new TermsCloseListener(this));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termsandconditionswebview);
        closeButton=(ImageView)findViewById(R.id.closeimage);
        WebView wv=(WebView)findViewById(R.id.activity_webview);
        headingView=(TextView)findViewById(R.id.helptext_heading);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl(AppConstants.termsPageUrl);
        // setListeners uses closeButton, so it must run after findViewById assigns it.
        setListeners();
    }
}
