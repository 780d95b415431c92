/*
 * Holds one row of the user table as public fields. UserDataBeanDao writes the whole object, id
 * and states included, as Gson JSON in one column. On reading, id and states are overwritten from
 * their own columns. Gson maps each field by its exact name, so differently cased fields are
 * separate JSON keys.
 */
package com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean;

/**
 * A row of the local user table: the signed-in user (states 1) as the screens last saved it.
 * Some counters are written under two spellings by different screens; both are kept.
 */
public class UserDataBean {
    /**
     * Null until the row is inserted; updateKeyAfterInsert then sets it to the new rowid.
     */
    public Long id;
    /**
     * Stored in its own STATES column so loadCurrent can query it. The value 1 marks the row
     * returned as the signed-in user.
     */
    public int states;
    public String token;

    public int userId;
    public String usercode;
    public String nick;
    public String pic;
    public String sex;
    public int status;
    public int isReal;
    public String isVip;
    public int isguizu;
    public int nobleid;
    public String guizutime;
    public String medal;
    public String headWear;
    public int issendimg;
    public String minimgmoney;

    public String address;
    public String xingxiang;
    public String birthday;
    public String mysign;
    public String biaoqianname;
    public String nianshouru;
    public String shengao;
    public String tizhong;
    public String zhiyename;
    public String lat;
    public String lon;

    public String code;
    public String createtime;
    public String tengxuncode;
    public String fansnum;
    public String roomcollectnum;
    public String iswanshan;
    public String charmvalue;
    public String diamonds;
    public String dongtai;
    public String endonlinetime;
    public String guanzhu;
    public String invitationcode;
    public String jinbi;
    public String loginname;
    public String mi;
    public String teenagers;

    /**
     * Each pair differs only in case and is kept as two distinct JSON keys, so a value written
     * under one spelling is not seen under the other.
     */
    public String dongtaiAll;
    public String dongtaiall;
    public String fansNumAll;
    public String fansnumall;
    public String giftFunction;
    public String giftfunction;
    public String messageAlert;
    public String messagealert;
    public String nearFunction;
    public String nearfunction;
    public String onlineStatus;
    public String onlinestatus;
    public String shipinState;
    public String shipinstate;
    public String shipinZb;
    public String shipinzb;
    public String yinpinZb;
    public String yinpinzb;
}
