package com.torteren.secondmoveliveproject.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;

/**
 * Confirms a payment: shows the price and lets the user pick WeChat or Alipay.
 */
public final class PayConfirmDialog {
    public interface OnPayTypeSelectListener {
        void onWeChatPay();

        void onAlipay();
    }

    private PayConfirmDialog() {
    }

    public static void show(Activity activity, String price, OnPayTypeSelectListener listener) {
        Dialog dialog = new Dialog(activity);
        View view = View.inflate(activity, R.layout.dialog_pay_confirm, null);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) view.findViewById(R.id.tv_pay_price)).setText("￥" + price);
        view.findViewById(R.id.tv_pay_wechat).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onWeChatPay();
        });
        view.findViewById(R.id.tv_pay_alipay).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onAlipay();
        });
        dialog.show();
    }
}
