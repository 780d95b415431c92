/*
 * Configures EditFieldActivity with its title, the APP_upbiaoqian endpoint, the key "biaoqianname"
 * and 10003; current() returns the stored labels from userDataBean.
 */
package com.torteren.secondmoveliveproject.activity;

import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.torteren.secondmoveliveproject.activity.mine.EditFieldActivity;

/**
 * Edits the labels, comma-separated (result code 10003).
 */
public class EditlAbelActivity extends EditFieldActivity {
    public EditlAbelActivity() {
        super("修改标签", BaseNetWorkAllApi.APP_upbiaoqian, "biaoqianname", 10003);
    }

    @Override
    protected String current() {
        return userDataBean.biaoqianname;
    }
}
