/*
 * Shows one circle, given by its id in the extra "circle_id". It asks CircleViewModel to load the
 * circle, keeps the returned bean and puts its name in the title. The settings, sign-in and
 * profile buttons do nothing until that bean has arrived.
 */
package com.torteren.secondmoveliveproject.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.group.GroupJoinActivity;
import com.torteren.secondmoveliveproject.bean.circle.CircleBean;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel;

/**
 * A circle the user is in (extra "circle_id"): its name, and the ways to its settings, to its
 * sign-ins and to its profile (with the quit for a member).
 */
public class CircleDetailActivity extends AppCompatActivity {
    /**
     * Null until a load reply with code 0, which is why every button checks it first.
     */
    private CircleBean circle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_activity_detail);
        CircleViewModel vm = new CircleViewModel();
        // A reply with code 0 stores the bean and shows minGroupName; any other code only shows
        // the server's msg.
        vm.getCircleLiveData().observe(this, result -> {
            if (result.code == 0) {
                circle = result.data;
                ((TextView) findViewById(R.id.tv_title)).setText(circle.minGroupName);
            } else {
                ToastUtils.showToast(result.msg);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_setting).setOnClickListener(v -> open(CircleDetailSettingActivity.class));
        findViewById(R.id.tv_sign_in).setOnClickListener(v -> open(CircleSignInListActivity.class));
        findViewById(R.id.tv_profile).setOnClickListener(v -> {
            if (circle != null) {
                // Passes the id as a string, circle_from as true and the circle's role to
                // GroupJoinActivity.
                startActivity(new Intent(this, GroupJoinActivity.class).putExtra("circle_id", String.valueOf(circle.id))
                        .putExtra("circle_from", true).putExtra("circle_role", circle.role));
            }
        });
        // Requested after the observer is registered, so the reply is delivered to it.
        vm.loadCircle(getIntent().getStringExtra("circle_id"));
    }

    private void open(Class<?> screen) {
        if (circle != null) {
            // The whole bean travels as the "data" extra, so the opened screen sees the circle as
            // it was loaded here.
            startActivity(new Intent(this, screen).putExtra("data", circle));
        }
    }
}
