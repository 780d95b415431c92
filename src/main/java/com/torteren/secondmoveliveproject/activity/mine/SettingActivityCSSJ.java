/*
 * Shows the settings layout, where tapping the logout row calls MineFourFragmentCSSJ1.logout with
 * this activity and then closes the screen.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.fragment.MineFourFragmentCSSJ1;

/**
 * Settings; of its rows only signing out is part of this app.
 */
public class SettingActivityCSSJ extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_cssj);
        findViewById(R.id.tv_logout).setOnClickListener(v -> {
            MineFourFragmentCSSJ1.logout(this);
            // finish runs after logout, so going back afterwards does not return to this settings
            // screen.
            finish();
        });
    }
}
