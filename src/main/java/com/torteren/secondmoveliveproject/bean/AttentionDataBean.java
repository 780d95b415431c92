/*
 * Each entry has only getters, so it holds just what the reply sent; ints stay 0 and strings null
 * for fields the reply omits.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/**
 * A page of the users the signed-in user follows.
 */
public class AttentionDataBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int userid;
        private String usernick;
        private String usericon;
        private String qianming;
        /**
         * isVip and usersex are raw ints; this class gives their values no meaning.
         */
        private int isVip;
        private int usersex;

        public int getUserid() {
            return userid;
        }

        public String getUsernick() {
            return usernick;
        }

        public String getUsericon() {
            return usericon;
        }

        public String getQianming() {
            return qianming;
        }

        public int getIsVip() {
            return isVip;
        }

        public int getUsersex() {
            return usersex;
        }
    }
}
