package com.torteren.secondmoveliveproject.activity.home;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of the alerts when followed users come online, opened from the home tab; its content is not part of this app yet.
 */
public class OnlineNotifyActivity extends AppCompatActivity {
}
