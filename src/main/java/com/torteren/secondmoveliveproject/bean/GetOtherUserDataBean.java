/*
 * Carries one profile from the answer's data object to the screens that show it. getData() hands
 * out the DataBean, which nests the voice signature and the VIP flag as their own types. Its
 * public fields can be changed by callers after parsing, while the private ones have getters only
 * and stay as parsed. An int code the answer leaves out reads 0 and a String one reads null, so a
 * guanzhuState of 0 means neither followed nor not followed.
 */
package com.torteren.secondmoveliveproject.bean;

import java.io.Serializable;

/**
 * Another user's profile as APP_lookTinfo answers it (also the viewer's own).
 */
public class GetOtherUserDataBean {
    /**
     * Stays null when nothing filled it, so check getData() before using the profile.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable together with SignatureDto and VipMap, so the whole profile can go into an
     * Intent extra or a Bundle. A new field of a type that is not Serializable would make writing
     * it throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        public int isJoin;
        public String minGroupId;
        public String minGroupName;
        public int trendsNum;
        public String groupHeads;
        /** The viewer's remark for this user. */
        public String bgbeizhu;
        public int isinvisible;
        public String diamonds;
        public String definition;
        public String video;
        /** 1 when the video has passed review. */
        public int videostate;
        private int id;
        private String pic;
        private int sex;
        private String nick;
        private String tengxuncode;
        private String usercode;
        private int notDongtaiState;
        /** 1 followed, 2 not followed. */
        private int guanzhuState;
        private String xingxiang;
        private String mysign;
        private String birthday;
        private String age;
        private String biaoqianname;
        private SignatureDto signatureDto;
        private VipMap vipMap;

        public int getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public int getSex() {
            return sex;
        }

        public String getNick() {
            return nick;
        }

        public String getTengxuncode() {
            return tengxuncode;
        }

        public String getUsercode() {
            return usercode;
        }

        public int getNotDongtaiState() {
            return notDongtaiState;
        }

        public int getGuanzhuState() {
            return guanzhuState;
        }

        public String getXingxiang() {
            return xingxiang;
        }

        public String getMysign() {
            return mysign;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getAge() {
            return age;
        }

        public String getBiaoqianname() {
            return biaoqianname;
        }

        public SignatureDto getSignatureDto() {
            return signatureDto;
        }

        public VipMap getVipMap() {
            return vipMap;
        }

        /** The voice signature; status "2" has passed review. */
        public static class SignatureDto implements Serializable {
            private String voiceUrl;
            /**
             * Held as a String, so test the passed state with "2".equals(getStatus()), which is
             * also false for null; == would compare references.
             */
            private String status;
            private int seconds;

            public String getVoiceUrl() {
                return voiceUrl;
            }

            public String getStatus() {
                return status;
            }

            public int getSeconds() {
                return seconds;
            }
        }

        /**
         * Use "1".equals(getIsVip()): it is false for a null flag, where getIsVip().equals("1")
         * would throw NullPointerException.
         */
        public static class VipMap implements Serializable {
            /** "1" for a VIP. */
            private String isVip;

            public String getIsVip() {
                return isVip;
            }
        }
    }
}
