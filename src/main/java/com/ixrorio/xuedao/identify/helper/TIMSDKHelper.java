/*
 * Declares a helper class that has no fields or methods.
 */
package com.ixrorio.xuedao.identify.helper;

public class TIMSDKHelper {
}
