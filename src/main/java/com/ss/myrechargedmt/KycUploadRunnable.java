/*
 * Wraps a call to the owner's uploadFile with a fixed path, so the upload can be handed to a
 * thread or Handler as a Runnable.
 */
package com.ss.myrechargedmt;

class KycUploadRunnable implements Runnable {
    final KYCREQUESTFORDMT owner;

    private final String filePath;

     KycUploadRunnable(KYCREQUESTFORDMT aKycRequest, String filePath) {
        owner = aKycRequest;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        owner.uploadFile(filePath);
    }
}
