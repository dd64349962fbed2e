/*
 * Models a course's comment thread two levels deep: LearnCourseComment holds the top-level
 * comments, and each of those holds its replies. Objects come either from the server reply or from
 * the constructors, which build a locally added comment or reply with isInsert set. Every list
 * getter creates and keeps an empty ArrayList, so an entry added to the returned list stays in the
 * object. Both nested types are non-static, so a reply needs a comment instance, that comment
 * needs a LearnCourseComment, and creation reads as outer.new LearnCourseCommentList(...).
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Comments of a course, each with its replies in child.
 */
public class LearnCourseComment implements Serializable {

    private static final long serialVersionUID = 381573328774029593L;

    private List<LearnCourseCommentList> list;

    public List<LearnCourseCommentList> getList() {
        if (list == null) {
            list = new ArrayList<LearnCourseCommentList>();
        }
        return list;
    }

    /**
     * A top-level comment. comment_addtime is in seconds from the server and in milliseconds
     * for a comment inserted locally (isInsert).
     */
    public class LearnCourseCommentList implements Serializable {

        private static final long serialVersionUID = 3913913678404481460L;

        private int comment_id;
        private int user_id;
        private String user_name;
        private String user_photo;
        private int user_type;
        private String comment_content;
        private String comment_addtime;
        private boolean isInsert;
        private List<LearnCourseCommentReply> child;

        /**
         * The empty constructor leaves every field at its default, including comment_id 0 and
         * isInsert false.
         */
        public LearnCourseCommentList() {
        }

        /**
         * Stamps the comment with the current clock. System.currentTimeMillis() is a long, and
         * adding "" turns it into decimal text: a 13-digit string, against the 10-digit seconds
         * the server sends. user_id and user_type stay 0.
         */
        public LearnCourseCommentList(String user_name, String user_photo, String comment_content,
                boolean isInsert) {
            this(user_name, user_photo, comment_content, System.currentTimeMillis() + "", isInsert);
        }

        /**
         * Lets the caller pass comment_addtime in whatever unit it holds. comment_id stays 0 until
         * setComment_id writes it.
         */
        public LearnCourseCommentList(String user_name, String user_photo, String comment_content,
                String comment_addtime, boolean isInsert) {
            this.user_name = user_name;
            this.user_photo = user_photo;
            this.comment_content = comment_content;
            this.comment_addtime = comment_addtime;
            this.isInsert = isInsert;
        }

        public int getComment_id() {
            return comment_id;
        }

        /**
         * This is the only writer of comment_id, so a locally built comment keeps id 0 until it is
         * called.
         */
        public void setComment_id(int comment_id) {
            this.comment_id = comment_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_photo() {
            return user_photo;
        }

        public int getUser_type() {
            return user_type;
        }

        public String getComment_content() {
            return comment_content;
        }

        public String getComment_addtime() {
            return comment_addtime;
        }

        /**
         * Returns true only for comments built with isInsert true; parsed comments keep whatever
         * the reply set, which is false by default.
         */
        public boolean getIsInsert() {
            return isInsert;
        }

        public List<LearnCourseCommentReply> getChild() {
            if (child == null) {
                child = new ArrayList<LearnCourseCommentReply>();
            }
            return child;
        }

        /**
         * A reply; reply_level 2 answers the comment, 3 answers another reply.
         */
        public class LearnCourseCommentReply implements Serializable {

            private static final long serialVersionUID = -2844022511365602141L;

            private int comment_id;
            private int top_id;
            private int parent_id;
            private int reply_level;
            private int user_id;
            private String user_name;
            private int user_type;
            private String parent_user_name;
            private int parent_user_type;
            private String comment_content;
            private boolean isInsert;

            /**
             * Builds a locally added reply. comment_id, top_id, parent_id, user_id, user_type and
             * parent_user_type stay 0. reply_level is taken as given with no check, so values
             * other than 2 and 3 pass straight through. For example, answering a reply by X passes
             * X as parent_user_name and 3 as reply_level.
             */
            public LearnCourseCommentReply(String user_name, String comment_content, String parent_user_name,
                    boolean isInsert, int reply_level) {
                this.user_name = user_name;
                this.comment_content = comment_content;
                this.parent_user_name = parent_user_name;
                this.isInsert = isInsert;
                this.reply_level = reply_level;
            }

            public int getComment_id() {
                return comment_id;
            }

            /**
             * This is the only writer of the reply's comment_id, which stays 0 until it is called.
             */
            public void setComment_id(int comment_id) {
                this.comment_id = comment_id;
            }

            public int getTop_id() {
                return top_id;
            }

            public int getParent_id() {
                return parent_id;
            }

            public int getReply_level() {
                return reply_level;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public int getUser_type() {
                return user_type;
            }

            public String getParent_user_name() {
                return parent_user_name;
            }

            public int getParent_user_type() {
                return parent_user_type;
            }

            public String getComment_content() {
                return comment_content;
            }

            public boolean getIsInsert() {
                return isInsert;
            }
        }
    }
}
