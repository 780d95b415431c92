/*
 * Plain public fields with no logic. isMoneyimageNum is a String, so test the whole-post case with
 * "0".equals(...) and parse any other count, such as "2".
 */
package com.torteren.secondmoveliveproject.bean.circle;

/**
 * The paid-content part of a new circle post.
 */
public class CircleDynamicRequest {
    public int isMoney;
    public String moneyNum;
    public int isMoneyVideo;
    public int isMoneyimage;
    /** "0" pays for the whole post; another number is how many images are shown free. */
    public String isMoneyimageNum;
    public int isMoneyvoice;
}
