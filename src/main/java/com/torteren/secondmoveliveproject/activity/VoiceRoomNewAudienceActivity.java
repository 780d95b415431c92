package com.torteren.secondmoveliveproject.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen the app opens; its content is not part of this app yet.
 */
public class VoiceRoomNewAudienceActivity extends AppCompatActivity {
}
