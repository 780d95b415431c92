/*
 * Signs a user in by phone number. login posts the trimmed number, and a reply with code 0 goes to
 * signedIn, which stores the token, user id and profile, replaces the local user row and opens
 * MainActivity. A non-zero code shows the server's msg. A network error, or a reply that is not
 * the expected JSON, shows a failure toast.
 */
package com.torteren.secondmoveliveproject.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoManager;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.secondmoveliveproject.activity.MainActivity;
import com.torteren.secondmoveliveproject.bean.MinePersonalBean;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.user.UserInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the one-tap sign-in service: signs in with a phone number against the backend,
 * keeps the token and the user where the app reads them, then opens the main tabs.
 */
public class QuickLoginActivity extends AppCompatActivity {
    private EditText etPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_login);
        etPhone = findViewById(R.id.et_phone);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        String phone = etPhone.getText().toString().trim();
        // Only emptiness is checked, so spaces alone count as empty, and any other text is sent as
        // it is.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        EasyHttp.post(BaseNetWorkAllApi.APP_quickLogin)
                .params("phone", phone)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show("登录失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            if (json.getInt("code") != 0) {
                                ToastUtils.show(json.optString("msg"));
                                return;
                            }
                            // The whole reply string is passed as the profile, because signedIn
                            // parses it again as a MinePersonalBean and hands the same text to
                            // UserInfoUtils.
                            signedIn(json.getJSONObject("data").getString("token"), s);
                        } catch (JSONException e) {
                            ToastUtils.show("登录失败");
                        }
                    }
                });
    }

    private void signedIn(String token, String profile) {
        MinePersonalBean.DataBean data = new Gson().fromJson(profile, MinePersonalBean.class).getData();
        SharedPreferencesUtils.saveString(this, "token", token);
        // The id is written both to preferences and to the database row built below.
        SharedPreferencesUtils.saveInt(this, "userId", data.getId());
        UserInfoUtils.saveUserInfo(this, profile);
        UserDataBean user = new UserDataBean();
        user.states = 1;
        user.token = token;
        user.userId = data.getId();
        user.usercode = data.getUsercode();
        user.nick = data.getNick();
        user.pic = data.getPic();
        // Adding "" turns the value into text, so 2 is stored as "2".
        user.sex = data.getSex() + "";
        user.isVip = data.getVipMap().getIsVip();
        UserDataBeanDao dao = DaoManager.getInstance(this, "USER_DATA_BEAN").userDataBeanDao;
        // deleteAll before insert leaves the table holding only this user's row.
        dao.deleteAll();
        dao.insert(user);
        startActivity(new Intent(this, MainActivity.class));
        // finish takes this screen off the back stack, so Back from the main tabs does not return
        // to the login.
        finish();
    }
}
