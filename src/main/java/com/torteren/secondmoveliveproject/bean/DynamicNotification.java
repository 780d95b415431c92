/*
 * Maps the comment-notification reply: code and msg sit beside data, which holds the comment list
 * and one picUrls string. picUrls is kept as the single string sent, so any splitting is up to the
 * reader.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/**
 * The comments others left on the signed-in user's dynamics, newest first, with the pictures of
 * the dynamic the newest one is on.
 */
public class DynamicNotification {
    private int code;
    private String msg;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String picUrls;
        /**
         * Keeps the reply's order; nothing here sorts it.
         */
        private List<CommentListDTO> commentList;

        public String getPicUrls() {
            return picUrls;
        }

        public List<CommentListDTO> getCommentList() {
            return commentList;
        }

        public static class CommentListDTO {
            /**
             * dynamicid ties a comment to the dynamic it was left on; createtime stays the
             * server's text, not a parsed time.
             */
            private int dynamicid;
            private String pic;
            private String nick;
            private String neirong;
            private String createtime;

            public int getDynamicid() {
                return dynamicid;
            }

            public String getPic() {
                return pic;
            }

            public String getNick() {
                return nick;
            }

            public String getNeirong() {
                return neirong;
            }

            public String getCreatetime() {
                return createtime;
            }
        }
    }
}
