package com.torteren.secondmoveliveproject.activity.home;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of searching for users, opened from the home tab; its content is not part of this app yet.
 */
public class SearchUserActivity extends AppCompatActivity {
}
