/*
 * Turns a click on the MobileNoChangeNote screen into a broadcast that carries the home action
 * under the homeActionKey action.
 */
package com.ss.myrechargedmt;

import android.content.Intent;
import android.view.View;

import com.ss.myrechargedmt.data.AppConstants;

class MobileNoChangeNoteMenuListener implements View.OnClickListener {
    final MobileNoChangeNote owner;

    MobileNoChangeNoteMenuListener(MobileNoChangeNote aMobileNoChangeNote) {
        owner = aMobileNoChangeNote;
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        resultIntent.setAction(AppConstants.homeActionKey);
        // The clicked view is ignored, so every click sends the same home request.
        resultIntent.putExtra("selectedMenu", AppConstants.homeAction);
        owner.sendBroadcast(resultIntent);
    }
}
