/*
 * Fetches the signed-in user's dynamic notifications once, when the screen is created, with a
 * token-and-timestamp request, and shows them in a vertical list. The list gets its
 * CommentNotificationAdapter only after a reply with code 0, built from the reply's comment list
 * and picture urls. Before that, or after a failure, the list has no adapter and shows no rows. A
 * transport error toasts the exception message, and a non-zero code toasts the server's msg.
 */
package com.torteren.secondmoveliveproject.activity.message;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.adapter.CommentNotificationAdapter;
import com.torteren.secondmoveliveproject.bean.DynamicNotification;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

/**
 * Likes and comments on the signed-in user's dynamics, as the backend lists them; a row opens its
 * dynamic.
 */
public class DynamicNotificationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_notification);
        RecyclerView list = findViewById(R.id.msg_rv_notification);
        list.setLayoutManager(new LinearLayoutManager(this));
        EasyHttp.post(BaseNetWorkAllApi.APP_getDynamicNotification)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<DynamicNotification>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(DynamicNotification notification) {
                        if (notification.getCode() != 0) {
                            ToastUtils.showToast(notification.getMsg());
                            return;
                        }
                        // The adapter is built here rather than in onCreate because both of its
                        // lists come from the reply.
                        list.setAdapter(new CommentNotificationAdapter(notification.getData().getCommentList(),
                                notification.getData().getPicUrls(), DynamicNotificationActivity.this));
                    }
                });
    }
}
