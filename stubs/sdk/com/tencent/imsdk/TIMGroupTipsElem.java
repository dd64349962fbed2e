// Stand-in for Tencent IM SDK (native libImSDK cannot load here): group tips element.
package com.tencent.imsdk;

public class TIMGroupTipsElem extends TIMElem {
    private TIMGroupTipsType tipsType;

    TIMGroupTipsElem(TIMGroupTipsType tipsType) {
        this.tipsType = tipsType;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupTips;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }
}
