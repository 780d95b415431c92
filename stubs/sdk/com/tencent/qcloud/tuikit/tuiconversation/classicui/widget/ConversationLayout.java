/*
 * Stand-in for the IM UI kit's conversation list (not served): a plain vertical list of the
 * conversations the IM stand-in holds, one row each (name, newest message, unread count), kept
 * current while the view is attached.
 */
package com.tencent.qcloud.tuikit.tuiconversation.classicui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;

public class ConversationLayout extends LinearLayout {
    public interface OnItemClickListener {
        void onItemClick(View view, int position, V2TIMConversation conversation);
    }

    /**
     * Only an incoming one-to-one text message refreshes this list here, unlike the UI kit, whose
     * list also follows the SDK's conversation listener for new, changed and read conversations.
     */
    private final V2TIMSimpleMsgListener msgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvC2CTextMessage(String msgID, String senderID, String text) {
            initDefault();
        }
    };
    private OnItemClickListener itemClickListener;
    private View emptyView;

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows the conversations the IM holds now. */
    public void initDefault() {
        removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        int position = 0;
        for (V2TIMConversation conversation : V2TIMManager.getInstance().getConversationList()) {
            TextView row = new TextView(getContext());
            row.setPadding(padding, padding, padding, padding);
            row.setText(conversation.getShowName() + "\n" + conversation.getLastMessage()
                    + (conversation.getUnreadCount() > 0 ? "  (" + conversation.getUnreadCount() + ")" : ""));
            int index = position++;
            row.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, index, conversation);
                }
            });
            addView(row);
        }
        if (emptyView != null) {
            emptyView.setVisibility(getChildCount() == 0 ? VISIBLE : GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** A view shown while there is no conversation. */
    public void setEmptyView(View view) {
        emptyView = view;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        V2TIMManager.getInstance().addSimpleMsgListener(msgListener);
        initDefault();
    }

    @Override
    protected void onDetachedFromWindow() {
        V2TIMManager.getInstance().removeSimpleMsgListener(msgListener);
        super.onDetachedFromWindow();
    }
}
