// Stand-in for AMap search SDK (AMap's servers cannot be reached here): result codes.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
