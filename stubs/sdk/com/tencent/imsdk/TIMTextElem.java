// Stand-in for Tencent IM SDK (native libImSDK cannot load here): text element of a chat message.
package com.tencent.imsdk;

public class TIMTextElem extends TIMElem {
    private String text;

    @Override
    public TIMElemType getType() {
        return TIMElemType.Text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
