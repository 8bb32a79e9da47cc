package com.ss.myrechargedmt;

import com.ss.myrechargedmt.data.AppConstants;

import it.sauronsoftware.ftp4j.FTPDataTransferListener;

 // Reports the end of an image transfer back to the activity.
 class KycImageCallback implements FTPDataTransferListener {
    final KYCREQUESTFORDMT owner;

    String filePath;

    /** Set once the transfer begins; from then on the callback reports how it ends. */
    boolean started;

    public KycImageCallback(KYCREQUESTFORDMT aKycRequest, String path) {
        owner = aKycRequest;
        filePath = path;
    }

    @Override
    public void transferred(int length) {
    }

    @Override
    public void started() {
        started = true;
    }

    /**
     * Completion reports statusCompleted together with the stored file path.
     */
    @Override
    public void completed() {
        owner.sendUploadResult(AppConstants.statusCompleted, filePath);
    }

    @Override
    public void aborted() {
    }

    /**
     * Failure reports statusFailed with the same path, so the handler can take its failure branch.
     */
    @Override
    public void failed() {
        owner.sendUploadResult(AppConstants.statusFailed, filePath);
    }
}
