/*
 * Every figure is a String shown as received; adding two needs parsing first, and parsing a null
 * one throws.
 */
package com.torteren.secondmoveliveproject.bean.circle;

/**
 * A circle's income figures for its owner.
 */
public class CircleStatisticsBean {
    public String allPayUser;
    public String allMoney;
    public String allGuardMoney;
    public String allTrendsMoney;
    public String allWechatMoney;
    public String allVipMoney;
    public String allDiaMoney;
    public String allJoinOtherMoney;
    public String yesterdayMoney;
    public String sevenDayMoney;
}
