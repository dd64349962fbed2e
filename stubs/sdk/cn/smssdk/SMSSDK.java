// Stand-in for MobTech SMSSDK (not served here; the SMS service cannot be reached): requesting and submitting a code both report complete to the registered handlers on the main looper; no SMS is sent.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> handlers = new ArrayList<>();

    public static void registerEventHandler(EventHandler handler) {
        synchronized (handlers) {
            handlers.add(handler);
        }
    }

    public static void unregisterAllEventHandler() {
        synchronized (handlers) {
            handlers.clear();
        }
    }

    public static void getVerificationCode(String country, String phone) {
        complete(EVENT_GET_VERIFICATION_CODE, Boolean.FALSE);
    }

    public static void getVerificationCode(String tempCode, String country, String phone) {
        complete(EVENT_GET_VERIFICATION_CODE, Boolean.FALSE);
    }

    /**
     * Every code is accepted, and the handlers receive the country and phone. SMSSDK itself checks
     * the code with its server and reports an error for a wrong one.
     */
    public static void submitVerificationCode(String country, String phone, String code) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("country", country);
        data.put("phone", phone);
        complete(EVENT_SUBMIT_VERIFICATION_CODE, data);
    }

    /**
     * Results reach handlers on the main looper. SMSSDK itself calls afterEvent from a background
     * thread.
     */
    private static void complete(final int event, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<EventHandler> current;
                synchronized (handlers) {
                    current = new ArrayList<>(handlers);
                }
                for (EventHandler handler : current) {
                    handler.afterEvent(event, RESULT_COMPLETE, data);
                }
            }
        });
    }
}
