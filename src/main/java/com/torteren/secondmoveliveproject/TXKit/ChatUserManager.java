/*
 * Holds the IM session of the signed-in user in one eagerly created instance: the token (empty
 * until set), the auto-login flag (false until set) and the avatar (null until set). The values
 * live only in memory, so they are lost when the process ends.
 */
package com.torteren.secondmoveliveproject.TXKit;

/**
 * The IM session of the signed-in user: its token, whether it signs in by itself next start,
 * and the avatar shown in chats.
 */
public final class ChatUserManager {
    private static final ChatUserManager instance = new ChatUserManager();
    private String token = "";
    private boolean autoLogin;
    private String avatar;

    private ChatUserManager() {
    }

    public static ChatUserManager getInstance() {
        return instance;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }
}
