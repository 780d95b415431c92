package com.torteren.secondmoveliveproject.activity.circle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen the app opens; its content is not part of this app yet.
 */
public class CircleModifyProfileActivity extends AppCompatActivity {
}
