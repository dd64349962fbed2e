// Stand-in for Tencent IM SDK (native libImSDK cannot load here): custom element carrying the app's bytes.
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {
    private byte[] data;
    private byte[] ext;
    private String desc;

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getExt() {
        return ext;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    /**
     * The text is kept but, unlike the SDK, there is no getDesc.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }
}
