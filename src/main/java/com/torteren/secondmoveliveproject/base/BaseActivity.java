/*
 * Gives every screen one start-up order in onCreate (content view, view binding, stored user,
 * event-bus registration, then initData and initView) and a matching teardown in onDestroy.
 * Screens also get helpers to call as needed: a title-bar filler, runtime permission checks, a
 * reused loading dialog and sign-out. The dialog is the only state kept between calls;
 * userDataBean and userInfoDao are public so subclasses read and save the user through them.
 */
package com.torteren.secondmoveliveproject.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.fragment.MineFourFragmentCSSJ1;

import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoManager;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * A screen: sets its layout, binds its views, loads the signed-in user, listens on the event bus,
 * then runs initData and initView.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public UserDataBean userDataBean;
    public UserDataBeanDao userInfoDao;
    private ProgressDialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        userInfoDao = DaoManager.getInstance(this, "USER_DATA_BEAN").userDataBeanDao;
        // Loaded before initData and initView so both can read the user.
        userDataBean = userInfoDao.loadCurrent();
        // EventBus needs at least one @Subscribe method in a registered class; onMessageEvent
        // below gives every subclass one, even if it subscribes to nothing itself.
        EventBus.getDefault().register(this);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; hideLoading then dismisses a dialog that is
        // still showing, so its window does not outlive the activity.
        EventBus.getDefault().unregister(this);
        hideLoading();
        super.onDestroy();
    }

    /** Events that no subclass method takes more closely. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
    }

    /** A light status bar over the screen's own title row. */
    public void columnTitle() {
        getWindow().setStatusBarColor(Color.WHITE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Fills the title bar (layout_title_bar): title, right-hand text, and back. */
    public void initTitle(String title, String right, boolean showBack) {
        // setSystemUiVisibility replaces any flags set before it, leaving only the light status
        // bar flag.
        columnTitle();
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_right)).setText(right);
        // The layout must contain tv_title, tv_right and rl_back, or these lookups return null and
        // the calls throw. INVISIBLE keeps the back area's space, so the title does not shift.
        View back = findViewById(R.id.rl_back);
        back.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
        back.setOnClickListener(v -> finish());
    }

    public boolean requestCameraPermission() {
        return requestPermissions(Manifest.permission.CAMERA);
    }

    public boolean requestStoragePermission() {
        return requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Camera, storage and microphone, as recording a video needs. */
    public boolean requestPermission() {
        return requestPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** True when all are granted; otherwise asks for them and gives false. */
    private boolean requestPermissions(String... permissions) {
        // Example: with camera granted and storage missing, the loop reaches storage, asks for the
        // whole set and returns false. The answer arrives later in onRequestPermissionsResult with
        // request code 1, shared by all three public helpers, so a caller must try again from
        // there.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 1);
                return false;
            }
        }
        return true;
    }

    public boolean isWeiboInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Signs out (see MineFourFragmentCSSJ1.logout). */
    public void logout(Context context) {
        MineFourFragmentCSSJ1.logout(context);
    }

    public void showLoading() {
        showLoading("加载中...");
    }

    public void showLoading(String msg) {
        // Created once and reused, so repeated calls change the message of one dialog rather than
        // stacking dialogs; setCancelable(false) keeps back presses from closing it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(msg);
        // Not shown once the activity is finishing, when its window may already be going away.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing when no dialog was made or it is already hidden, so it may be called any
        // number of times.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
