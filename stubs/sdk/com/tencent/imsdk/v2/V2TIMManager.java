/*
 * Stand-in for the Tencent IM SDK (a native SDK, not run here): an in-process IM that keeps the
 * signed-in user's profile and answers each call at once.
 */
package com.tencent.imsdk.v2;

public class V2TIMManager {
    private static final V2TIMManager instance = new V2TIMManager();
    private V2TIMUserFullInfo selfInfo = new V2TIMUserFullInfo();

    public static V2TIMManager getInstance() {
        return instance;
    }

    public void logout(V2TIMCallback callback) {
        selfInfo = new V2TIMUserFullInfo();
        callback.onSuccess();
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        selfInfo = info;
        callback.onSuccess();
    }

    public V2TIMUserFullInfo getSelfInfo() {
        return selfInfo;
    }
}
