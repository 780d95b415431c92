/*
 * Shows a short toast through the application's context, so callers need no context of their own.
 */
package com.torteren.secondmoveliveproject.utils;

import android.widget.Toast;

import com.torteren.secondmoveliveproject.base.BaseAppLication;

/**
 * Short toasts from anywhere; show and showToast are the same.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(String msg) {
        Toast.makeText(BaseAppLication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        show(msg);
    }
}
