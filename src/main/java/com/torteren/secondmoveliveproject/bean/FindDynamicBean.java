/*
 * Holds one feed post as public fields with no methods, so screens read and change them in place.
 * Every code is an int, and one the answer leaves out reads 0.
 */
package com.torteren.secondmoveliveproject.bean;

/**
 * A post of the circle section's feed: lon is the id of its circle, isJoin 2 when the user is in
 * that circle, dzstate 1 when liked, givenum its likes.
 */
public class FindDynamicBean {
    public int id;
    public int userId;
    public String nick;
    public String pic;
    public String content;
    public String minGroupName;
    public int lon;
    public int isJoin;
    public String medal;
    public int toushi;
    public int isBeckoning;
    public int commentnum;
    public int dzstate;
    public int givenum;
}
