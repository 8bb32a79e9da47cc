/*
 * Click handler that finishes the TermsandConditions activity and so closes that screen.
 */
package com.ss.myrechargedmt;

import android.view.View;

class TermsCloseListener implements View.OnClickListener {
    final TermsandConditions owner;

    TermsCloseListener(TermsandConditions aTermsandConditions) {
        owner = aTermsandConditions;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
