/*
 * Watches a text field and sends the "SprCardChk" sponsor and card check once the watched text is
 * exactly 7 characters long and the key number field already holds 10 characters.
 */
package com.ss.myrechargedmt;

import android.text.Editable;
import android.text.TextWatcher;

import org.json.JSONException;
import org.json.JSONObject;

class SponsorIdWatcher implements TextWatcher {
    final RegisterSponsorDetails owner;

    SponsorIdWatcher(RegisterSponsorDetails aRegisterSponsorDetails) {
        owner = aRegisterSponsorDetails;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Emptiness is read from the sponsor ID field itself rather than from s, and an empty
        // field gets an error and no request.
        if(owner.sponsorIdEdit.getText().toString().equals("")){
            owner.sponsorIdEdit.setError("Please Enter Spronsor ID");
        }else if (s.length() == 7) {
            if (owner.keyNoEdit.getText().toString().length() == 10) {
                JSONObject sponsorCheckTO = new JSONObject();
                try {
                    sponsorCheckTO.put("SPRIDNO", owner.sponsorIdEdit.getText().toString());
                    // The card number is not checked here, so it is sent as it stands, even when
                    // empty.
                    sponsorCheckTO.put("CARDNO", owner.cardNoEdit.getText().toString());
                    sponsorCheckTO.put("KEYNO", owner.keyNoEdit.getText().toString());
                    owner.sendRequest(sponsorCheckTO, "SprCardChk");
                } catch (JSONException e) {
                    // If building the JSON fails, the error is only logged and the check is
                    // skipped.
                    e.printStackTrace();
                }
            }
        }
    }
}
