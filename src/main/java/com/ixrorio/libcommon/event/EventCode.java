/*
 * Integer codes that identify EventBus events; each constant has a distinct final value.
 */
package com.ixrorio.libcommon.event;

/**
 * 所有EventBus的key
 * 只能用 XXXXXXXX
 */
public class EventCode {
    public final static int A = 0x111111;
    public final static int B = 0x222222;
    public final static int C = 0x333333;
    public final static int D = 0x444444;
}
