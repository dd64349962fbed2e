/*
 * Forwards every message this Handler receives to a HandlerMessage held only through a weak
 * reference, so the handler does not keep that receiver alive; once the receiver has been
 * collected, messages are silently dropped.
 */
package com.ixrorio.xuedao.identify.helper;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class MyHandler extends Handler {
    private final WeakReference<HandlerMessage> mHandlerMessage;

    public MyHandler(HandlerMessage handlerMessage) {
        mHandlerMessage = new WeakReference<>(handlerMessage);
    }

    @Override
    public void handleMessage(Message msg) {
        HandlerMessage handlerMessage = mHandlerMessage.get();
        if (handlerMessage != null) {
            handlerMessage.handleMessage(msg);
        }
    }

    public interface HandlerMessage {
        /**
         * handle message send to handler
         * @param message Message
         */
        void handleMessage(Message message);
    }
}
