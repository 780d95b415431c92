/*
 * Stand-in for the IM UI kit's group chat screen (not served): shows the group's name; the
 * messages of the IM SDK are not run here.
 */
package com.tencent.qcloud.tuicore;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class GroupChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setTextSize(17);
        title.setText(getIntent().getStringExtra("chatName"));
        setContentView(title);
    }
}
