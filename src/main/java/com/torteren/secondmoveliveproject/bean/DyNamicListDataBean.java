/*
 * Maps a page of dynamics, where each entry holds the post and its author's profile side by side,
 * so one row can be drawn without another request. Most values are read-only, but givenum, dzstate
 * and isBeckoning have setters, so a screen can update an entry in place after the viewer acts and
 * redraw its row.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/**
 * A page of dynamics (posts) with their authors.
 */
public class DyNamicListDataBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Public and without a getter, unlike the other fields, so it is read and written
         * directly.
         */
        public String definition;
        /** The post's id. */
        private int id;
        /** The author's id. */
        private int userid;
        private String nick;
        private String pic;
        private int sex;
        private String medal;
        private String toushi;
        private String tengxuncode;
        private String fabuTime;
        private String message;
        /**
         * Each element is one image string; the list stays null when the reply omits it.
         */
        private List<String> imageList;
        private int givenum;
        private int commentnum;
        private int zhuanfa;
        /** 1 when the viewer liked it. */
        private int dzstate;
        /** 1 when the viewer sent the author a heart. */
        private int isBeckoning;

        public int getId() {
            return id;
        }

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

        public String getTengxuncode() {
            return tengxuncode;
        }

        public String getFabuTime() {
            return fabuTime;
        }

        public String getMessage() {
            return message;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public int getGivenum() {
            return givenum;
        }

        public int getCommentnum() {
            return commentnum;
        }

        public int getZhuanfa() {
            return zhuanfa;
        }

        public int getDzstate() {
            return dzstate;
        }

        /**
         * givenum and dzstate are set separately, and nothing here keeps them in step, so a caller
         * that changes one decides whether the other changes too.
         */
        public void setGivenum(int givenum) {
            this.givenum = givenum;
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
    }
}
