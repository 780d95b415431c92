/*
 * Holds a user's gift wall and profile details in one DataBean reached through getData(). Every
 * field has a getter only, so a parsed instance is read-only to callers. Each GiftListBean pairs a
 * gift picture with a count.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/**
 * A user's gift wall and details (APP_getTgiftQiang).
 */
public class PersonalDataGiftBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null, not empty, when the answer omits it; check it before handing it to an adapter.
         */
        private List<GiftListBean> giftList;
        /**
         * These details are all Strings, null for any the answer leaves out, so show them with a
         * fallback.
         */
        private String biaoqian;
        private String age;
        private String xueli;
        private String address;
        private String nianshouru;
        private String xingzuo;
        private String shengao;
        private String zhiye;
        private String accountNumber;

        public List<GiftListBean> getGiftList() {
            return giftList;
        }

        public String getBiaoqian() {
            return biaoqian;
        }

        public String getAge() {
            return age;
        }

        public String getXueli() {
            return xueli;
        }

        public String getAddress() {
            return address;
        }

        public String getNianshouru() {
            return nianshouru;
        }

        public String getXingzuo() {
            return xingzuo;
        }

        public String getShengao() {
            return shengao;
        }

        public String getZhiye() {
            return zhiye;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        /** One kind of gift received, with how many. */
        public static class GiftListBean {
            private String picture;
            /**
             * An int count for one kind; the wall's total is the sum over entries, so counts of 3
             * and 2 give 5.
             */
            private int giftnum;

            public String getPicture() {
                return picture;
            }

            public int getGiftnum() {
                return giftnum;
            }
        }
    }
}
