// Stand-in for Google Play services tasks: a task that has already completed successfully.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {

    public boolean isSuccessful() {
        return true;
    }

    /**
     * Calls the listener on the main thread, as a completed task does.
     */
    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }
}
