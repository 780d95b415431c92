package com.torteren.secondmoveliveproject.activity.home;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of dating, opened from the home tab; its content is not part of this app yet.
 */
public class DatingActivity extends AppCompatActivity {
}
