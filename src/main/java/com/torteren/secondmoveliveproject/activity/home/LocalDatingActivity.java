package com.torteren.secondmoveliveproject.activity.home;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of dating in the same city, opened from the home tab; its content is not part of this app yet.
 */
public class LocalDatingActivity extends AppCompatActivity {
}
