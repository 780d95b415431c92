package com.torteren.secondmoveliveproject.activity.circle;

import com.torteren.secondmoveliveproject.activity.group.GroupJoinActivity;

/**
 * The join screen of a circle under the name its callers use.
 */
public class CircleJoinActivity extends GroupJoinActivity {
}
