/*
 * Holds one person as four public fields; a sex the answer leaves out reads 0.
 */
package com.torteren.secondmoveliveproject.bean;

/**
 * A person shown in the circle section.
 */
public class FindUserBean {
    public int id;
    public String nick;
    public String pic;
    public int sex;
}
