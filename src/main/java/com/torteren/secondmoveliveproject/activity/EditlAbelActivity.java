package com.torteren.secondmoveliveproject.activity;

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
 * Edits the labels, comma-separated, which the server keeps; the saved text goes back as
 * "Result" with result code 10003.
 */
public class EditlAbelActivity extends BaseActivity {
    private EditText field;

    @Override
    public int getLayoutId() {
        return R.layout.edit_activity_field;
    }

    @Override
    public void initData() {
        initTitle("修改标签", "保存", true);
    }

    @Override
    public void initView() {
        field = findViewById(R.id.edit_field);
        if (userDataBean.biaoqianname != null && !userDataBean.biaoqianname.equals("null")) {
            field.setText(userDataBean.biaoqianname);
        }
        findViewById(R.id.tv_right).setOnClickListener(v -> save());
    }

    private void save() {
        String value = field.getText().toString().trim();
        EasyHttp.post(BaseNetWorkAllApi.APP_upbiaoqian)
                .params("biaoqianname", value)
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
                            setResult(10003, new Intent().putExtra("Result", value));
                            finish();
                        }
                    }
                });
    }
}
