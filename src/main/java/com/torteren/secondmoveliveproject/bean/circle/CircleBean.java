/*
 * Implements Serializable with only primitive and String fields, so a whole CircleBean can go into
 * an Intent extra. Fields are public and unchecked, so an int left out of the answer reads 0,
 * which no role, isMoney or guardState code uses.
 */
package com.torteren.secondmoveliveproject.bean.circle;

import java.io.Serializable;

/**
 * A circle as the signed-in user sees it: its settings, its owner (userId, userNick), the user's
 * role in it (1 member, 2 owner, 3 and 4 managers) and when the user joined.
 */
public class CircleBean implements Serializable {
    public int id;
    public String shortId;
    public int userId;
    public String userNick;
    public String minGroupName;
    public String groupHeads;
    public String content;
    public int role;
    public String createTime;
    /**
     * createTime and joinTime are Strings shown as received; nothing here parses them.
     */
    public String joinTime;
    /** 1 free to join, 2 paid. */
    public int isMoney;
    /** The paid period: 1 a month, 2 a year, 3 forever. */
    public int cycleNum;
    public int userNum;
    public int isLookWechat;
    public int isShare;
    public int isExplicit;
    public int isOnlineLook;
    public int isSignLook;
    /** 1 guards on, 2 off. */
    public int guardState;
    public String vipMonth;
    public String vipYear;
    public String vipEternity;
    /** The trailing "create a circle" item of a list. */
    public boolean isCreate;
}
