/* Stand-in for the Tencent IM SDK: hears of invitations, such as an incoming call. */
package com.tencent.imsdk.v2;

public abstract class V2TIMSignalingListener {
    /**
     * The IM SDK's version of this callback also takes the group ID and the invitee list before
     * data.
     */
    public void onReceiveNewInvitation(String inviteID, String inviter, String data) {
    }
}
