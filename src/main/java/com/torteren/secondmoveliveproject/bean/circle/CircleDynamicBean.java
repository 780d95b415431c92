/*
 * Holds one circle post as public fields with no methods. An int left out reads 0, which is
 * neither pinned nor unpinned, neither essence nor not.
 */
package com.torteren.secondmoveliveproject.bean.circle;

/**
 * A post in a circle; action is 1 when the signed-in user liked it.
 */
public class CircleDynamicBean {
    public int id;
    public int userId;
    public String nick;
    public String pic;
    public String content;
    public String createTime;
    public int action;
    public int laudCount;
    /** 2 pinned, 1 not. */
    public int isTop;
    /** 2 marked as essence, 1 not. */
    public int isEssence;
}
