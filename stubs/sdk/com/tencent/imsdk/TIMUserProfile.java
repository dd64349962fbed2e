// Stand-in for Tencent IM SDK (native libImSDK cannot load here): a user's profile as set in this process.
package com.tencent.imsdk;

public class TIMUserProfile {
    private String identifier;
    private String nickName;
    private String faceUrl;

    TIMUserProfile(String identifier, String nickName, String faceUrl) {
        this.identifier = identifier;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
