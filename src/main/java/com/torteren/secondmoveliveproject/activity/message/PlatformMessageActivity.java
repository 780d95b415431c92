package com.torteren.secondmoveliveproject.activity.message;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The platform's activities (opened from the message tab); its content is not part of this app yet.
 */
public class PlatformMessageActivity extends AppCompatActivity {
}
