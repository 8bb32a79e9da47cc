/*
 * Maps the item picked in an image-source choice dialog to a KYC action: "Gallery" opens the
 * gallery picker and "Camera" starts a camera capture.
 */
package com.ss.myrechargedmt;

import android.content.DialogInterface;

class KycImageSourceDialogListener implements DialogInterface.OnClickListener {
    final KYCREQUESTFORDMT owner;

    private final String[] items;

     KycImageSourceDialogListener(KYCREQUESTFORDMT aKycRequest, String[] choices) {
        owner = aKycRequest;
        items = choices;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
    // The index is read against the choices array passed in, so its order must match the dialog's
    // list; any other label does nothing.
    if (items[item].equals("Gallery")) {
        owner.pickFromGallery();
    } else if (items[item].equals("Camera")) {
        owner.captureFromCamera();
    }

    }
}
