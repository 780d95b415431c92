/*
 * Ties the field editor to the signature: it posts to APP_upmysign under "mysign", fills from
 * userDataBean.mysign, and returns result code 10002.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;

/**
 * Edits the signature (result code 10002).
 */
public class EditQianMingActivity extends EditFieldActivity {
    public EditQianMingActivity() {
        super("修改签名", BaseNetWorkAllApi.APP_upmysign, "mysign", 10002);
    }

    @Override
    protected String current() {
        return userDataBean.mysign;
    }
}
