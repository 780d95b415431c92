/*
 * Holds a page of posts as a list of DataBean, each mixing the post's own fields with its
 * author's. Most fields have getters only. givenum, dzstate and isBeckoning also have setters, so
 * a row can show the viewer's like or heart without reloading: for example, set dzstate to 1 and
 * raise givenum from 12 to 13. An int the answer leaves out reads 0, and a String reads null.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/**
 * A page of the hot dynamics (posts), each with its author's details as the rows show them.
 */
public class HotDynamicBean {
    /**
     * Null when the answer has no list; check it before handing it to an adapter.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** 0 when the author has no real-name badge. */
        public int isReal;
        public String age;
        public String tizhong;
        public String shengao;
        public String zhiyename;
        /** 1 images, 2 a video (the first entry of imageList), 3 a voice. */
        public int imageType;
        /** A voice's length. */
        public int seconds;
        public String videoCover;
        /** 1 for a post that opens its detail screen. */
        public int type;
        /** 2 when the viewer is in the post's circle. */
        public int isJoin;
        /** The post's id. */
        private int id;
        /** The author's id. */
        private int userid;
        private String nick;
        private String pic;
        private int sex;
        private String medal;
        /**
         * A String here, while FindDynamicBean holds toushi as an int; convert before comparing
         * the two.
         */
        private String toushi;
        /**
         * A String flag; compare it with equals, which stays false for null.
         */
        private String isVip;
        private String tengxuncode;
        private String fabuTime;
        private String message;
        private List<String> imageList;
        private int givenum;
        private int commentnum;
        /** 1 when the viewer liked it. */
        private int dzstate;
        /** 1 when the viewer sent the author a heart. */
        private int isBeckoning;
        private String city;
        /** The id of the post's circle. */
        private String lon;

        public int getId() {
            return id;
        }

        /**
         * getId() is the post and getUserid() the author; sending one in place of the other
         * targets the wrong thing.
         */
        public int getUserid() {
            return userid;
        }

        public String getNick() {
            return nick;
        }

        public String getPic() {
            return pic;
        }

        public int getSex() {
            return sex;
        }

        public String getMedal() {
            return medal;
        }

        public String getToushi() {
            return toushi;
        }

        public String getIsVip() {
            return isVip;
        }

        public String getTengxuncode() {
            return tengxuncode;
        }

        public String getFabuTime() {
            return fabuTime;
        }

        public String getMessage() {
            return message;
        }

        /**
         * For imageType 2 the video is entry 0, so check that the list is neither null nor empty
         * before get(0).
         */
        public List<String> getImageList() {
            return imageList;
        }

        public int getGivenum() {
            return givenum;
        }

        public void setGivenum(int givenum) {
            this.givenum = givenum;
        }

        public int getCommentnum() {
            return commentnum;
        }

        public int getDzstate() {
            return dzstate;
        }

        public void setDzstate(int dzstate) {
            this.dzstate = dzstate;
        }

        public int getIsBeckoning() {
            return isBeckoning;
        }

        public void setIsBeckoning(int isBeckoning) {
            this.isBeckoning = isBeckoning;
        }

        public String getCity() {
            return city;
        }

        /**
         * The circle id as a String, while FindDynamicBean.lon is an int. Use Integer.parseInt
         * before comparing, which throws on null or non-digits.
         */
        public String getLon() {
            return lon;
        }
    }
}
