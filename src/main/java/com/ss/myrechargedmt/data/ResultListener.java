package com.ss.myrechargedmt.data;

/**
 * Callback receiving a response string and the request type it answers.
 */
public interface ResultListener {
    void onResult(String response, String requestType);
}
