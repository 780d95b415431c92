package com.torteren.secondmoveliveproject.activity.dongtai;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen the app opens; its content is not part of this app yet.
 */
public class FriendsSetingActivityCSSJ extends AppCompatActivity {
}
