/*
 * Builds its only view in code, a TextView title. Only the exact extra "Fans" picks the fans
 * title; any other value, or no extra, gives the follow title, and equals on the literal also
 * handles a null extra.
 */
package com.torteren.secondmoveliveproject.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The users the signed-in user follows (extra isFollowerOrFans "Follower") or their fans ("Fans");
 * only the title is part of this app yet.
 */
public class FollowersAndFansActivityCSSJ extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Fans".equals(getIntent().getStringExtra("isFollowerOrFans")) ? "我的粉丝" : "我的关注");
        setContentView(title);
    }
}
