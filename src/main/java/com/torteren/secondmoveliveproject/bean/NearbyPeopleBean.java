/*
 * Holds a page of nearby users as a list of DataBean rows. definition and xingxiang are public;
 * the rest are private with getters only. An int left out reads 0, which is neither online nor
 * offline, and a String left out reads null.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/**
 * A page of the nearby people list: one row per user.
 */
public class NearbyPeopleBean {
    /**
     * Null when nothing filled it; check it before handing it to an adapter.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String definition;
        /** The user's photos, comma-separated; the first is the row's cover. */
        public String xingxiang;
        private int userid;
        private String usernick;
        private String usericon;
        private String qianming;
        /** The voice signature's address; empty without one. */
        private String voiceSignature;
        /** 1 online, 2 offline. */
        private int onlinestatus;
        private int isReal;
        private int status;
        private String age;
        /** The IM id. */
        private String texcode;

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

        /**
         * Check for null and then isEmpty(); an empty value means the row has no voice to play.
         */
        public String getVoiceSignature() {
            return voiceSignature;
        }

        public int getOnlinestatus() {
            return onlinestatus;
        }

        public int getIsReal() {
            return isReal;
        }

        public int getStatus() {
            return status;
        }

        public String getAge() {
            return age;
        }

        public String getTexcode() {
            return texcode;
        }
    }
}
