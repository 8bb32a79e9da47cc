/*
 * When the watched view loses focus, records "FOCUS" as the sponsor-check source and runs the
 * owner's sponsor ID check; gaining focus does nothing.
 */
package com.ss.myrechargedmt;

import android.view.View;

class SponsorFocusListener implements View.OnFocusChangeListener {
    final RegisterSponsorDetails owner;

    SponsorFocusListener(RegisterSponsorDetails aRegisterSponsorDetails) {
        owner = aRegisterSponsorDetails;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus){
            owner.sponsorCheckSource = "FOCUS";
            owner.checkSponsorId();
        }
    }
}
