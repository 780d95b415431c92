/*
 * Holds the signed-in user's profile: getCode() gives the answer's code and getData() the profile
 * itself. Almost every field is a private String read through a getter, numbers included, so
 * callers parse counts themselves. Only isdisturb, video, videostate and definition are public,
 * and setSocietyShortId and setPic are the only setters, so those are the values code can change
 * in a parsed profile. The nested VipMap, UserAuthDtoListBean and SignatureDto hold the VIP flag,
 * the authentications and the voice signature.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/**
 * The signed-in user's profile as APP_getMessage returns it (also kept by UserInfoUtils).
 */
public class MinePersonalBean {
    /**
     * A String here, unlike the int code of HomePageBean and WrapperBean; compare it with equals,
     * not with an int.
     */
    private String code;
    /**
     * Null when nothing filled it; check getData() first.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** Do-not-disturb: 2 on, 1 off. */
        public int isdisturb;
        public String video;
        public int videostate;
        public String definition;
        private int id;
        private int sex;
        private int status;
        private int states;
        private int isReal;
        private int isguizu;
        private int nobleid;
        private int issendimg;
        private String pic;
        private String nick;
        private String usercode;
        /**
         * The user's own code field, separate from the answer-level code returned by
         * MinePersonalBean.getCode().
         */
        private String code;
        private String createtime;
        private String tengxuncode;
        /**
         * Counts such as this one, charmvalue, diamonds and jinbi arrive as Strings.
         * Integer.parseInt("25") gives 25, but null or "" throws NumberFormatException, so guard
         * before any arithmetic.
         */
        private String fansnum;
        /**
         * Coordinates held as Strings; Double.parseDouble throws NullPointerException on null and
         * NumberFormatException on text that is not a number.
         */
        private String lat;
        private String lon;
        private String biaoqianname;
        private String nianshouru;
        private String shengao;
        private String zhiyename;
        private String tizhong;
        private String medal;
        private String guizutime;
        private String headWear;
        private String roomcollectnum;
        private String iswanshan;
        private String minimgmoney;
        private String address;
        private String xingxiang;
        private String birthday;
        private String mysign;
        private String charmvalue;
        private String diamonds;
        private String dongtai;
        private String dongtaiall;
        private String endonlinetime;
        private String fansnumall;
        private String giftfunction;
        private String guanzhu;
        private String invitationcode;
        private String jinbi;
        private String loginname;
        private String messagealert;
        private String mi;
        private String nearfunction;
        private String onlinestatus;
        private String shipinstate;
        private String shipinzb;
        private String teenagers;
        private String yinpinzb;
        /** The short id of the first circle the user joined. */
        private String societyShortId;
        /**
         * Null when the answer has no VIP object, so check getVipMap() before calling getIsVip().
         */
        private VipMap vipMap;
        /**
         * Null, not empty, when the answer omits it. Find an authentication by getAuthNameEn() and
         * test getStatus() == 2 for a passed one.
         */
        private List<UserAuthDtoListBean> userAuthDtoList;
        /**
         * Null when absent; check it before reading the voice address or length.
         */
        private SignatureDto signatureDto;

        public int getId() {
            return id;
        }

        public int getSex() {
            return sex;
        }

        public int getStatus() {
            return status;
        }

        public int getStates() {
            return states;
        }

        public int getIsReal() {
            return isReal;
        }

        public int getIsguizu() {
            return isguizu;
        }

        public int getNobleid() {
            return nobleid;
        }

        public int getIssendimg() {
            return issendimg;
        }

        public String getPic() {
            return pic;
        }

        public String getNick() {
            return nick;
        }

        public String getUsercode() {
            return usercode;
        }

        public String getCode() {
            return code;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getTengxuncode() {
            return tengxuncode;
        }

        public String getFansnum() {
            return fansnum;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getBiaoqianname() {
            return biaoqianname;
        }

        public String getNianshouru() {
            return nianshouru;
        }

        public String getShengao() {
            return shengao;
        }

        public String getZhiyename() {
            return zhiyename;
        }

        public String getTizhong() {
            return tizhong;
        }

        public String getMedal() {
            return medal;
        }

        public String getGuizutime() {
            return guizutime;
        }

        public String getHeadWear() {
            return headWear;
        }

        public String getRoomcollectnum() {
            return roomcollectnum;
        }

        public String getIswanshan() {
            return iswanshan;
        }

        public String getMinimgmoney() {
            return minimgmoney;
        }

        public String getAddress() {
            return address;
        }

        public String getXingxiang() {
            return xingxiang;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getMysign() {
            return mysign;
        }

        public String getCharmvalue() {
            return charmvalue;
        }

        public String getDiamonds() {
            return diamonds;
        }

        public String getDongtai() {
            return dongtai;
        }

        public String getDongtaiall() {
            return dongtaiall;
        }

        public String getEndonlinetime() {
            return endonlinetime;
        }

        public String getFansnumall() {
            return fansnumall;
        }

        public String getGiftfunction() {
            return giftfunction;
        }

        public String getGuanzhu() {
            return guanzhu;
        }

        public String getInvitationcode() {
            return invitationcode;
        }

        public String getJinbi() {
            return jinbi;
        }

        public String getLoginname() {
            return loginname;
        }

        public String getMessagealert() {
            return messagealert;
        }

        public String getMi() {
            return mi;
        }

        public String getNearfunction() {
            return nearfunction;
        }

        public String getOnlinestatus() {
            return onlinestatus;
        }

        public String getShipinstate() {
            return shipinstate;
        }

        public String getShipinzb() {
            return shipinzb;
        }

        public String getTeenagers() {
            return teenagers;
        }

        public String getYinpinzb() {
            return yinpinzb;
        }

        public String getSocietyShortId() {
            return societyShortId;
        }

        /**
         * Changes the value in this instance only. Nothing here sends it anywhere, so parsing the
         * answer again brings back what the backend holds.
         */
        public void setSocietyShortId(String societyShortId) {
            this.societyShortId = societyShortId;
        }

        /**
         * The only other setter; like setSocietyShortId, it changes this instance and nothing
         * else.
         */
        public void setPic(String pic) {
            this.pic = pic;
        }

        public VipMap getVipMap() {
            return vipMap;
        }

        public List<UserAuthDtoListBean> getUserAuthDtoList() {
            return userAuthDtoList;
        }

        public SignatureDto getSignatureDto() {
            return signatureDto;
        }

        /**
         * isVip is a String: "1".equals(getIsVip()) is false for null, where
         * getIsVip().equals("1") would throw.
         */
        public static class VipMap {
            /** "1" for a VIP. */
            private String isVip;

            public String getIsVip() {
                return isVip;
            }
        }

        /**
         * status is an int, so a missing one reads 0, which is neither under review nor passed.
         * UserAuth keeps the same kind of status as a nullable Integer.
         */
        public static class UserAuthDtoListBean {
            private String authNameEn;
            /** 1 under review, 2 passed. */
            private int status;

            public String getAuthNameEn() {
                return authNameEn;
            }

            public int getStatus() {
                return status;
            }
        }

        /** The voice signature. */
        public static class SignatureDto {
            /**
             * Unlike GetOtherUserDataBean's SignatureDto, this one has no status and is not
             * Serializable, so it cannot go into an Intent extra as it is.
             */
            private String voiceUrl;
            private int seconds;

            public String getVoiceUrl() {
                return voiceUrl;
            }

            public int getSeconds() {
                return seconds;
            }
        }
    }
}
