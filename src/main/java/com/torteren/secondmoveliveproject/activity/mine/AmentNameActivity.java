/*
 * Configures the shared field editor for the nickname: its title, the APP_upnick endpoint,
 * parameter nick and request code 10001, with current() giving the stored user's nick.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;

/**
 * Edits the nickname (result code 10001).
 */
public class AmentNameActivity extends EditFieldActivity {
    public AmentNameActivity() {
        super("修改昵称", BaseNetWorkAllApi.APP_upnick, "nick", 10001);
    }

    @Override
    protected String current() {
        return userDataBean.nick;
    }
}
