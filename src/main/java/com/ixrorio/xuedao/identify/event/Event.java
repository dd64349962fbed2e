/*
 * Generic message object for the event bus. The two-argument constructor leaves data null.
 */
package com.ixrorio.xuedao.identify.event;

/**
 * EventBus 事件：code 见 EventCode，tag 区分具体事件，data 为附带数据
 */
public class Event<T> {
    /**
     * There is no getter for code, so receivers can read only tag and data.
     */
    private int code;
    private String tag;
    private T data;

    public Event(int code, String tag) {
        this.code = code;
        this.tag = tag;
    }

    public Event(int code, String tag, T data) {
        this.code = code;
        this.tag = tag;
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public T getData() {
        return data;
    }
}
