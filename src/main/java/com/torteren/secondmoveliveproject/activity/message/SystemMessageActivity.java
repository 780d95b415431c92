package com.torteren.secondmoveliveproject.activity.message;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The system messages (opened from the message tab); its content is not part of this app yet.
 */
public class SystemMessageActivity extends AppCompatActivity {
}
