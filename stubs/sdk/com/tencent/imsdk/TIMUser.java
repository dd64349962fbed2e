// Stand-in for Tencent IM SDK (native libImSDK cannot load here): an account id.
package com.tencent.imsdk;

public class TIMUser {
    private String identifier;

    public String getIdentifier() {
        return identifier;
    }
}
