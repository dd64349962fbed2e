// Stand-in for MobTech MobSDK (not served here): the privacy-policy grant is recorded in this process and reported complete on the main looper.
package com.mob;

import android.os.Handler;
import android.os.Looper;

public class MobSDK {
    private static boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, final OperationCallback<Void> callback) {
        policyGranted = granted;
        // No request is sent anywhere: onComplete always runs and onFailure never does.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(null);
                }
            }
        });
    }
}
