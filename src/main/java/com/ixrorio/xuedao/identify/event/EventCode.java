/*
 * Groups four distinct public static int constants, each a fixed event code value.
 */
package com.ixrorio.xuedao.identify.event;

public class EventCode {
    public static final int FIRST_CODE = 1118481;
    public static final int SECOND_CODE = 2236962;
    public static final int THIRD_CODE = 3355443;
    public static final int FOURTH_CODE = 4473924;
}
