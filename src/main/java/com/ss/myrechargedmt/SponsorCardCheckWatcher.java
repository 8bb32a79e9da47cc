/*
 * Watches a text field and, when the sponsor ID, card number and key number fields are all filled
 * and the watched text is exactly 10 characters long, sends a "SprCardChk" request with those
 * three values through RegisterSponsorDetails. On each change the three fields are checked in
 * order, and the first empty one gets an error.
 */
package com.ss.myrechargedmt;

import android.text.Editable;
import android.text.TextWatcher;

import org.json.JSONException;
import org.json.JSONObject;

class SponsorCardCheckWatcher implements TextWatcher {
    final RegisterSponsorDetails owner;

    SponsorCardCheckWatcher(RegisterSponsorDetails aRegisterSponsorDetails) {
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
        if(validateFields()) {
            // A request goes out on every change that leaves exactly 10 characters; any other
            // length, such as 9 or 11, flags the key number field instead.
            if (s.length() == 10) {
                // Clears any error left on the key number field by an earlier check.
                owner.keyNoEdit.setError(null);

                JSONObject sponsorCheckTO = new JSONObject();
                try {
                    sponsorCheckTO.put("SPRIDNO", owner.sponsorIdEdit.getText().toString());
                    sponsorCheckTO.put("CARDNO", owner.cardNoEdit.getText().toString());
                    sponsorCheckTO.put("KEYNO", owner.keyNoEdit.getText().toString());
                    owner.sendRequest(sponsorCheckTO, "SprCardChk");
                } catch (JSONException e) {
                    // If building the JSON fails, the error is only logged and no request is sent.
                    e.printStackTrace();
                }
            } else {
                owner.keyNoEdit.setError("Please Enter Key No");
            }
        }
    }

    /**
     * Stops at the first empty field and sets its error, so only one field is flagged at a time;
     * for example, with a sponsor ID filled and a blank card number, only the card number field is
     * marked.
     */
    private boolean validateFields(){
        if(owner.sponsorIdEdit.getText().toString().equals("")){
            owner.sponsorIdEdit.setError("Please Enter Spronsor ID");
            return false;
        }else if(owner.cardNoEdit.getText().toString().equals("")){
            owner.cardNoEdit.setError("Please Enter Card No");
            return false;
        }else if(owner.keyNoEdit.getText().toString().equals("")){
            owner.keyNoEdit.setError("Please Enter Key No");
            return false;
        }else{
            return true;
        }
    }
}
