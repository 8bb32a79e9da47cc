/*
 * Receives the outcome of a KYC image upload as a Message and updates the activity. On success it
 * stores the uploaded file's name in the field that matches the owner's current uploadType and
 * makes that slot's image view visible. On failure it shows the upload-failed message, and the
 * progress indicator is hidden in both cases.
 */
package com.ss.myrechargedmt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ss.myrechargedmt.data.AppConstants;

import java.io.File;

class KycUploadHandler extends Handler {
    final KYCREQUESTFORDMT owner;

     KycUploadHandler(KYCREQUESTFORDMT aKycRequest) {
        owner = aKycRequest;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle dataBundle = msg.getData();
        String filePath = dataBundle.getString("filepath");
        // The bundle must carry "photoUploadResult", because equals is called on that value and a
        // missing entry would throw.
        if(dataBundle.getString("photoUploadResult").equals(AppConstants.statusCompleted)){
            // The name comes from owner.selectedImagePath rather than from the bundle, so that
            // path and uploadType must still describe this upload when the message arrives; for
            // example, "/sdcard/DCIM/id.jpg" stores "id.jpg".
            if(owner.uploadType.equals("UPLOADIDPROOF")) {
                File file = new File(owner.selectedImagePath);
                owner.imageIdProofpath = file.getName();
                owner.idProofImageView.setVisibility(View.VISIBLE);
            }else if(owner.uploadType.equals("IDPROOFBACKSIDE")) {
                File file = new File(owner.selectedImagePath);
                owner.imageIdProofBackSidepath = file.getName();
                owner.idProofBackImageView.setVisibility(View.VISIBLE);
            }else if(owner.uploadType.equals("UPLOADPANCARD")) {
                File file = new File(owner.selectedImagePath);
                owner.imagePanCardPath = file.getName();
                owner.panCardImageView.setVisibility(View.VISIBLE);
            }else if(owner.uploadType.equals("UPLOADPROFILEPIC")) {
                File file = new File(owner.selectedImagePath);
                owner.imageProfilePicPath = file.getName();
                owner.profilePicImageView.setVisibility(View.VISIBLE);
            }
            owner.hideUploadProgress();
        }else{
            owner.hideUploadProgress();
            owner.showMessage(AppConstants.photoUploadFailedMessage);
        }
    }
}
