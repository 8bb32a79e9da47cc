package com.ss.myrechargedmt;

/**
 * Wraps one upload call so it can be posted or run on another thread.
 */
class KycUploadRunnable implements Runnable {
    final KYCREQUESTFORDMT owner;

    private final String message;

     KycUploadRunnable(KYCREQUESTFORDMT akycrequestfordmt, String s) {
        owner = akycrequestfordmt;
        message = s;
    }

    @Override
    public void run() {
        owner.uploadFile(message);
    }
}
