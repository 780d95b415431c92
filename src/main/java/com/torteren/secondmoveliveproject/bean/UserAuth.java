/*
 * Holds a list of DataBean entries, one per authentication, each with getters only.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/**
 * A user's authentications (APP_USERAUTHSTATUS): name, status (2 passed) and the two logos.
 */
public class UserAuth {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String authName;
        /**
         * An Integer, so it can be null. getStatus() == 2 unboxes and throws NullPointerException
         * on null, while Integer.valueOf(2).equals(getStatus()) is simply false.
         */
        private Integer status;
        private String logo;
        private String blackLogo;

        public String getAuthName() {
            return authName;
        }

        public Integer getStatus() {
            return status;
        }

        public String getLogo() {
            return logo;
        }

        public String getBlackLogo() {
            return blackLogo;
        }
    }
}
