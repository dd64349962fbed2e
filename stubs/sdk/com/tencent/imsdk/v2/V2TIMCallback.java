// Stand-in for Tencent IM SDK V2 API (native libImSDK cannot load here): result of a call without a value.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {

    void onSuccess();

    void onError(int code, String desc);
}
