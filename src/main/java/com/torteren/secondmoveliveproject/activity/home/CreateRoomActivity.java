package com.torteren.secondmoveliveproject.activity.home;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of creating a voice room, opened from the home tab; its content is not part of this app yet.
 */
public class CreateRoomActivity extends AppCompatActivity {
}
