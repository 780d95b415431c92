/*
 * Plain public fields with no logic. Both prices are Strings, null when the answer leaves them
 * out, so parse with care before any arithmetic.
 */
package com.torteren.secondmoveliveproject.bean.group;

/**
 * A circle as its join screen shows it; isJoin is 2 when the user is in it.
 */
public class GroupInfoBean {
    public int id;
    public String shortId;
    public int isJoin;
    public String minGroupName;
    public String groupHeads;
    public String content;
    /** 1 free to join. */
    public int isMoney;
    /** The price for men and for women. */
    public String nanMoney;
    public String nvMoney;
}
