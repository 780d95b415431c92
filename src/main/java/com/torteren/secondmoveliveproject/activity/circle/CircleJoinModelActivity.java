/*
 * Shows and edits how a circle, passed as the extra "data", is joined. A period picked in
 * CirclePayModelDialog is written into the bean and sent at once through CircleViewModel. A
 * success keeps it, records it in savedPeriod and posts a CircleInfoChangeEvent. A failure
 * restores savedPeriod. The labels are redrawn either way.
 */
package com.torteren.secondmoveliveproject.activity.circle;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.bean.circle.CircleBean;
import com.torteren.secondmoveliveproject.bean.circle.CircleInfoChangeEvent;
import com.torteren.secondmoveliveproject.dialog.circle.CirclePayModelDialog;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * How a circle (extra "data") is joined, and the paid period, picked with CirclePayModelDialog and
 * saved.
 */
public class CircleJoinModelActivity extends AppCompatActivity {
    private CircleBean circle;
    /**
     * The last period the server confirmed, used to undo a rejected change.
     */
    private int savedPeriod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_activity_join_model);
        // The extra must be present, because cycleNum is read on the next line.
        circle = (CircleBean) getIntent().getSerializableExtra("data");
        savedPeriod = circle.cycleNum;
        CircleViewModel vm = new CircleViewModel();
        vm.getModifyResult().observe(this, result -> {
            if (result.code == 0) {
                // The change is already in the bean, so here it only becomes the new value to
                // restore to.
                savedPeriod = circle.cycleNum;
                EventBus.getDefault().post(new CircleInfoChangeEvent(circle));
                ToastUtils.showToast("修改成功");
            } else {
                // Restores the period from before the rejected pick.
                circle.cycleNum = savedPeriod;
                ToastUtils.showToast(result.msg);
            }
            // Redraws in both cases, so the label always matches the bean after a reply.
            show();
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_period).setOnClickListener(v -> {
            CirclePayModelDialog dialog = new CirclePayModelDialog(this);
            dialog.setPeriodListener(period -> {
                circle.cycleNum = period;
                vm.modifyCircle(circle);
            });
            dialog.dialog.show();
        });
        show();
    }

    /**
     * isMoney 2 gives the paid label, and any other value the free one. For the period, cycleNum 1
     * shows a month and 2 shows a year; any other value, such as 0 or 3, shows the permanent
     * label.
     */
    private void show() {
        ((TextView) findViewById(R.id.tv_join_model)).setText(circle.isMoney == 2 ? "付费加入" : "免费加入");
        ((TextView) findViewById(R.id.tv_period)).setText(
                circle.cycleNum == 1 ? "一个月" : circle.cycleNum == 2 ? "一年" : "永久");
    }
}
