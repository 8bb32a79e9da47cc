/*
 * On click, builds a member-details request from the session's ID number and password, tagged with
 * REQTHRU "DMTAPP", and sends it through MobileNoChangeNote under the "DmtMemberDetails" method.
 */
package com.ss.myrechargedmt;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

 class MobileNoChangeSubmitListener implements View.OnClickListener {
     final MobileNoChangeNote owner;

     MobileNoChangeSubmitListener(MobileNoChangeNote aMobileNoChangeNote) {
         owner = aMobileNoChangeNote;
     }

     @Override
     public void onClick(View v) {
         try {
             JSONObject member = new JSONObject();

             member.put("IDNO",owner.session.getIdNo());
             member.put("PWD",owner.session.getPwd());
             member.put("REQTHRU","DMTAPP");


             owner.sendRequest(member,"DmtMemberDetails");
         } catch (JSONException e) {
             // If building the JSON fails, the error is only logged and no request is sent.
             e.printStackTrace();
         }
     }
}
