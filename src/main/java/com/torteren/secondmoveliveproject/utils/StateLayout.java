/*
 * Lays a centred grey message over a list and keeps a flag for whether it shows the empty state or
 * the failed state. The message's click listener checks that flag at tap time, so only the failed
 * state calls refreshClick. showEmpty and showError are aliases of the View-suffixed methods.
 */
package com.torteren.secondmoveliveproject.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The state of a list shown over it: empty, or failed with a tap to retry. The list's page makes
 * it visible or gone.
 */
public class StateLayout extends FrameLayout {
    public interface StateRefreshListener {
        void loginClick();

        void refreshClick();
    }

    private final TextView message;
    private StateRefreshListener refreshListener;
    /**
     * False until showErrorView runs. showEmptyView clears it again, so a tap on the empty message
     * does nothing.
     */
    private boolean error;

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setTextColor(0xFF999999);
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        message.setOnClickListener(v -> {
            // Both values are read on each click, so a listener set after the error is shown still
            // receives the tap.
            if (error && refreshListener != null) {
                refreshListener.refreshClick();
            }
        });
    }

    public void setRefreshListener(StateRefreshListener listener) {
        refreshListener = listener;
    }

    public void showEmptyView() {
        error = false;
        message.setText("暂无数据");
    }

    public void showErrorView() {
        error = true;
        message.setText("加载失败，点击重试");
    }

    public void showEmpty() {
        showEmptyView();
    }

    public void showError() {
        showErrorView();
    }
}
