// Stand-in for Alibaba RPSDK (not served here; face service and camera): no face can be captured here, so a verification ends abnormally (-2) on the main looper.
package com.alibaba.security.rp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.security.rp.component.scanface.AuditResultCallback;

public class RPSDK {
    private static final int STATUS_EXCEPTION = -2;

    public enum AUDIT {
        AUDIT_PASS,
        AUDIT_FAIL,
        AUDIT_IN_AUDIT,
        AUDIT_NOT,
        AUDIT_EXCEPTION
    }

    public interface RPCompletedListener {

        void onAuditResult(AUDIT audit, String domain, String message);
    }

    /**
     * The token and context are ignored and no screen opens. RPSDK itself starts its face-capture
     * activity.
     */
    public static void startVerifyByNative(String token, Context context, final AuditResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAuditStatus(STATUS_EXCEPTION);
            }
        });
    }
}
