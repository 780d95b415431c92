/* Stand-in for the Tencent IM SDK: a user's IM profile. */
package com.tencent.imsdk.v2;

/**
 * Holds only the face URL, nickname and level, unlike the IM SDK's class, which also has the user
 * ID, signature, gender and more.
 */
public class V2TIMUserFullInfo {
    private String faceUrl;
    private String nickname;
    private int level;

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickName() {
        return nickname;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
