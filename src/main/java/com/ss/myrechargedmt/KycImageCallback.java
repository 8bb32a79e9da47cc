package com.ss.myrechargedmt;

import com.ss.myrechargedmt.data.AppConstants;

 // Reports the end of an image transfer back to the activity.
 class KycImageCallback implements a.a.a.k {
    final KYCREQUESTFORDMT owner;

    String filePath;

    /** Set once the transfer begins; from then on the callback reports how it ends. */
    boolean started;

    public KycImageCallback(KYCREQUESTFORDMT akycrequestfordmt, String s1) {
        owner = akycrequestfordmt;
        filePath = s1;
    }

    @Override
    public void a(int arg0) {
    }

    @Override
    public void a() {
        started = true;
    }

    /**
     * Completion reports statusCompleted together with the stored file path.
     */
    @Override
    public void b() {
        owner.sendUploadResult(AppConstants.statusCompleted, filePath);
    }

    @Override
    public void c() {
    }

    /**
     * Failure reports statusFailed with the same path, so the handler can take its failure branch.
     */
    @Override
    public void d() {
        owner.sendUploadResult(AppConstants.statusFailed, filePath);
    }
}
