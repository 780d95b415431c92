package com.torteren.secondmoveliveproject.activity.mine;

import android.content.Intent;
import android.widget.EditText;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.bean.WrapperBean;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

/**
 * Edits the signature which the server keeps; the saved text goes back as "Result" with result
 * code 10002.
 */
public class EditQianMingActivity extends BaseActivity {
    private EditText field;

    @Override
    public int getLayoutId() {
        return R.layout.edit_activity_field;
    }

    @Override
    public void initData() {
        initTitle("修改签名", "保存", true);
    }

    @Override
    public void initView() {
        field = findViewById(R.id.edit_field);
        if (userDataBean.mysign != null && !userDataBean.mysign.equals("null")) {
            field.setText(userDataBean.mysign);
        }
        findViewById(R.id.tv_right).setOnClickListener(v -> save());
    }

    private void save() {
        String value = field.getText().toString().trim();
        EasyHttp.post(BaseNetWorkAllApi.APP_upmysign)
                .params("mysign", value)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<WrapperBean>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show("保存失败");
                    }

                    @Override
                    public void onSuccess(WrapperBean bean) {
                        ToastUtils.show(bean.msg);
                        if (bean.code == 0) {
                            setResult(10002, new Intent().putExtra("Result", value));
                            finish();
                        }
                    }
                });
    }
}
