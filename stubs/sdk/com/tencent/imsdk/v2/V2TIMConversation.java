/* Stand-in for the Tencent IM SDK: a one-to-one conversation as the in-process IM keeps it. */
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    final String userID;
    String showName;
    String lastMessage;
    int unreadCount;

    V2TIMConversation(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    public String getShowName() {
        return showName;
    }

    /** The text of the newest message. */
    public String getLastMessage() {
        // Gives plain text here, unlike the Tencent IM SDK, which returns a V2TIMMessage.
        return lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
