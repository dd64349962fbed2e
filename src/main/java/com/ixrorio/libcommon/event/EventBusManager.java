/*
 * Wraps the default greenrobot EventBus instance in static helpers, so every caller shares one bus
 * for registering subscribers, posting normal and sticky events, and reading or clearing sticky
 * events. Register and unregister first check isRegistered, so repeating either call for the same
 * subscriber does nothing extra.
 */
package com.ixrorio.libcommon.event;

import org.greenrobot.eventbus.EventBus;

public class EventBusManager {
    /**
     * 注册
     *
     * @param subscriber
     */
    public static void register(Object subscriber) {
        // EventBus throws an exception when the same subscriber is registered twice, so this check
        // turns a second call into a no-op.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 解注册
     *
     * @param subscriber
     */
    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * 发布事件
     *
     * @param event
     */
    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 发布粘性事件
     *
     * @param event
     */
    public static void postStickyEvent(Object event) {
        // The bus keeps the latest sticky event for each event class and delivers it to
        // subscribers that register later.
        EventBus.getDefault().postSticky(event);
    }

    /**
     * 取消事件发布
     *
     * @param event
     */
    public static void cancelDelivery(Object event) {
        // EventBus only allows this from a subscriber method that is handling this event on the
        // posting thread, and it throws otherwise.
        EventBus.getDefault().cancelEventDelivery(event);
    }

    /**
     * 获取粘性事件
     *
     * @param eventType
     * @param <T>
     * @return
     */
    public static <T> T getStickyEvent(Class<T> eventType) {
        return EventBus.getDefault().getStickyEvent(eventType);
    }

    /**
     * 移除某个事件
     *
     * @param event
     */
    public static void removeStickyEvent(Object event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * 移除某种类型事件
     *
     * @param eventType
     * @param <T>
     */
    public static <T> void removeStickyEvent(Class<T> eventType) {
        // Removal works by instance, so the stored event is looked up first. When no sticky event
        // of that type exists, nothing is removed.
        T event = getStickyEvent(eventType);
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * 移除所有事件
     */
    public static void removeStickyEvent() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    public static void openIndex() {

    }
}
