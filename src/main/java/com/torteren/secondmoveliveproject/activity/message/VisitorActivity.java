package com.torteren.secondmoveliveproject.activity.message;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The users who visited the signed-in user's profile (opened from the message tab); its content is not part of this app yet.
 */
public class VisitorActivity extends AppCompatActivity {
}
