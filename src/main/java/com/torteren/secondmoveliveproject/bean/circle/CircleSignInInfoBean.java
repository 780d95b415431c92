/*
 * Serializable with only int fields, so it can go whole into an Intent extra. todayNum against
 * memberNum, such as 12 of 40, gives the day's share.
 */
package com.torteren.secondmoveliveproject.bean.circle;

import java.io.Serializable;

/**
 * Today's sign-ins of a circle: how many signed in, whether the user did (1) and the diamonds a
 * sign-in gives.
 */
public class CircleSignInInfoBean implements Serializable {
    public int groupId;
    public int todayNum;
    public int memberNum;
    public int isSignIn;
    public int diamond;
}
