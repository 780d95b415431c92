package com.torteren.secondmoveliveproject.activity.home;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of video chats with users online, opened from the home tab; its content is not part of this app yet.
 */
public class OnlineVideoActivity extends AppCompatActivity {
}
