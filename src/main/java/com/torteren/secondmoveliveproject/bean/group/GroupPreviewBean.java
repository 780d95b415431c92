/*
 * Holds the preview's three parts as public fields. Both lists start as empty ArrayLists, so a new
 * instance can be iterated with no null check. rongMinGroupJackpot has no default and stays null
 * until set.
 */
package com.torteren.secondmoveliveproject.bean.group;

import java.util.ArrayList;
import java.util.List;

/**
 * What a circle's join screen previews: its members, its diamond pool and its sign-ins.
 */
public class GroupPreviewBean {
    public List<User> allGroupUser = new ArrayList<>();
    public Jackpot rongMinGroupJackpot;
    public List<Sign> signInList = new ArrayList<>();

    public static class User {
        public int userId;
        public String nick;
        public String pic;
        /** 1 online. */
        public int onlinestatus;
    }

    /**
     * All counts are ints, so any the answer leaves out read 0; a taskType of 0 falls under the
     * else case, a video post.
     */
    public static class Jackpot {
        /** The task: 1 picture post, 3 voice post, else video post. */
        public int taskType;
        public int visitNum;
        public int signinNum;
        public int onlineNum;
        public int woManDia;
        public int manDia;
        public int surplusDia;
        public int receiveDia;
    }

    public static class Sign {
        public String nick;
        public String content;
        public String createTime;
    }
}
