// Stand-in for Tencent IM SDK (native libImSDK cannot load here): one element of a message.
package com.tencent.imsdk;

public abstract class TIMElem {

    public abstract TIMElemType getType();
}
