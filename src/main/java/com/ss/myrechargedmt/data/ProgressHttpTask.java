package com.ss.myrechargedmt.data;

import android.content.Context;

public class ProgressHttpTask extends ProgressApiTask {
    public ProgressHttpTask(Context context, String method, ResultListener listener) {
        super(context, method, listener);
    }
}
