/*
 * Stand-in for the Tencent IM SDK (a native SDK, not run here): an in-process IM that keeps the
 * signed-in user's profile and conversations, answers each call at once and tells its listeners
 * on the calling thread. There is no IM server: receiveC2CTextMessage and receiveInvitation are
 * what it would hand over.
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    private static final V2TIMManager instance = new V2TIMManager();
    private V2TIMUserFullInfo selfInfo = new V2TIMUserFullInfo();
    /** Newest first. */
    private final List<V2TIMConversation> conversations = new ArrayList<>();
    private final List<V2TIMSimpleMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMSignalingListener> signalingListeners = new CopyOnWriteArrayList<>();

    public static V2TIMManager getInstance() {
        return instance;
    }

    public void logout(V2TIMCallback callback) {
        // Clears only the local profile and conversations and succeeds at once, unlike the Tencent
        // IM SDK, which logs out of its server and answers later.
        selfInfo = new V2TIMUserFullInfo();
        conversations.clear();
        callback.onSuccess();
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        // Takes the given object as it is and succeeds at once, unlike the Tencent IM SDK, which
        // sends the fields to its server and calls back asynchronously.
        selfInfo = info;
        callback.onSuccess();
    }

    public V2TIMUserFullInfo getSelfInfo() {
        return selfInfo;
    }

    /** A listener added twice is told once. */
    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (!msgListeners.contains(listener)) {
            msgListeners.add(listener);
        }
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        msgListeners.remove(listener);
    }

    public void addSignalingListener(V2TIMSignalingListener listener) {
        if (!signalingListeners.contains(listener)) {
            signalingListeners.add(listener);
        }
    }

    public List<V2TIMConversation> getConversationList() {
        // Answers synchronously, unlike the Tencent IM SDK, which hands conversations over page by
        // page through the conversation manager's callback.
        return new ArrayList<>(conversations);
    }

    public void deleteAllConversations(V2TIMCallback callback) {
        conversations.clear();
        callback.onSuccess();
    }

    /**
     * Another user sent the signed-in user a text: the conversation with the sender moves to the
     * top with one more unread message, then the message listeners hear of it.
     */
    public void receiveC2CTextMessage(String senderID, String senderName, String text) {
        V2TIMConversation conversation = new V2TIMConversation(senderID);
        for (V2TIMConversation held : conversations) {
            if (held.userID.equals(senderID)) {
                conversation = held;
            }
        }
        conversations.remove(conversation);
        conversations.add(0, conversation);
        conversation.showName = senderName;
        conversation.lastMessage = text;
        conversation.unreadCount++;
        String msgID = UUID.randomUUID().toString();
        for (V2TIMSimpleMsgListener listener : msgListeners) {
            listener.onRecvC2CTextMessage(msgID, senderID, text);
        }
    }

    /** Another user invites the signed-in user, e.g. calls them. */
    public void receiveInvitation(String inviter, String data) {
        String inviteID = UUID.randomUUID().toString();
        for (V2TIMSignalingListener listener : signalingListeners) {
            listener.onReceiveNewInvitation(inviteID, inviter, data);
        }
    }
}
