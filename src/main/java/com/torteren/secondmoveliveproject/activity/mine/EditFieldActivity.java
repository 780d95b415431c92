/*
 * Lets a subclass edit one text value that is saved on a server. The constructor fixes the screen
 * title, endpoint, parameter key and result code. initView fills the EditText from current() and
 * makes the tv_right view call save(). save() posts the trimmed text with an access token and
 * timestamp. A response with code 0 returns the text and closes the screen; any other response or
 * an error only shows a toast.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.content.Intent;
import android.widget.EditText;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.bean.WrapperBean;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

/**
 * Edits one field of the profile which the server keeps; the saved text goes back to the editor
 * as "Result" with the field's result code.
 */
public abstract class EditFieldActivity extends BaseActivity {
    private final String title;
    private final String url;
    private final String key;
    private final int resultCode;
    /**
     * Set in initView; save() reads it, and only initView's click listener calls save().
     */
    private EditText field;

    protected EditFieldActivity(String title, String url, String key, int resultCode) {
        this.title = title;
        this.url = url;
        this.key = key;
        this.resultCode = resultCode;
    }

    /** The field's stored value. */
    protected abstract String current();

    @Override
    public int getLayoutId() {
        return R.layout.edit_activity_field;
    }

    @Override
    public void initData() {
        initTitle(title, "保存", true);
    }

    @Override
    public void initView() {
        field = findViewById(R.id.edit_field);
        // Leaves the field empty when the stored value is null or the literal text "null".
        // current() may be called three times here, so it should return the same value each time.
        if (current() != null && !current().equals("null")) {
            field.setText(current());
        }
        findViewById(R.id.tv_right).setOnClickListener(v -> save());
    }

    private void save() {
        // The same trimmed text is posted and handed back, so the caller gets exactly what the
        // server was sent, e.g. "  hi " becomes "hi".
        String value = field.getText().toString().trim();
        EasyHttp.post(url)
                .params(key, value)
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
                        // The server's message is shown either way; a code other than 0 keeps the
                        // screen open so the user can try again.
                        if (bean.code == 0) {
                            setResult(resultCode, new Intent().putExtra("Result", value));
                            finish();
                        }
                    }
                });
    }
}
