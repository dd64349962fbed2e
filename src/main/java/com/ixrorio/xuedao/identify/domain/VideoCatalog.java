/*
 * Serializable model of a video catalog. The outer object holds a list of entries and two integer
 * position ids. Each entry holds its playback fields, a list of transcoding variants, and a list
 * of questions typed by ExamPaper's nested list class. Several getters fill in a missing list or
 * string when first read, so an object whose fields were never set returns an empty list, "" or
 * "0" instead of null. The nested classes are inner, not static, so each instance is tied to an
 * enclosing instance.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoCatalog implements Serializable{


    private static final long serialVersionUID = 7143536196131022464L;

    /**
     * Stays null until it is set or until getList first runs, so read it only through getList to
     * avoid null.
     */
    private List<VideoCatalogList> list;

    private int video_watch_chapter_id;

    public int getVideo_watch_chapter_id() {
        return video_watch_chapter_id;
    }

    public void setVideo_watch_chapter_id(int video_watch_chapter_id) {
        this.video_watch_chapter_id = video_watch_chapter_id;
    }

    public int getVideo_watch_section_id() {
        return video_watch_section_id;
    }

    public void setVideo_watch_section_id(int video_watch_section_id) {
        this.video_watch_section_id = video_watch_section_id;
    }

    /**
     * Declared below its accessors, but it is an ordinary instance field that defaults to 0 when
     * never set.
     */
    private int video_watch_section_id;

    public List<VideoCatalogList> getList() {
        // Creates and stores the empty list, so items added to the returned list stay in this
        // object.
        if(list == null){
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<VideoCatalogList> list) {
        this.list = list;
    }

    /**
     * Inner class: creating an entry needs an enclosing VideoCatalog, and Java serialization of an
     * entry writes that enclosing catalog as well.
     */
    public class VideoCatalogList implements Serializable{


        private static final long serialVersionUID = 4416991223687576021L;

        private String ccs_title;
        private String v_id;
        private String v_play_time;

        private String v_qq_video_id;
        private String v_qq_video_url;
        private int default_video;
        /**
         * Null until set; getTranscoding_list replaces null with a stored empty list.
         */
        private List<VideoTranscoding>  transcoding_list;
        private int power;
        private int cost_type;
        private int is_watch;
        private int max_second;

        /**
         * Reuses ExamPaper's nested list type, so that class's structure defines each question's
         * fields.
         */
        private List<ExamPaper.ExamPaperModule.ExamPaperList> question;
        /**
         * Held as text, not a number; getSecond turns null into "0".
         */
        private String second;

        public int getPower() {
            return power;
        }

        public void setPower(int power) {
            this.power = power;
        }

        public int getCost_type() {
            return cost_type;
        }

        public void setCost_type(int cost_type) {
            this.cost_type = cost_type;
        }

        public int getIs_watch() {
            return is_watch;
        }

        public void setIs_watch(int is_watch) {
            this.is_watch = is_watch;
        }

        public int getMax_second() {
            return max_second;
        }

        public void setMax_second(int max_second) {
            this.max_second = max_second;
        }

        public String getV_qq_video_id() {
            return v_qq_video_id;
        }

        public void setV_qq_video_id(String v_qq_video_id) {
            this.v_qq_video_id = v_qq_video_id;
        }

        public int getDefault_video() {
            return default_video;
        }

        public void setDefault_video(int default_video) {
            this.default_video = default_video;
        }

        public List<VideoTranscoding> getTranscoding_list() {
            if(transcoding_list == null){
                transcoding_list = new ArrayList<>();
            }
            return transcoding_list;
        }

        public void setTranscoding_list(List<VideoTranscoding> transcoding_list) {
            this.transcoding_list = transcoding_list;
        }

        public List<ExamPaper.ExamPaperModule.ExamPaperList> getQuestion() {
            if(question == null){
                question = new ArrayList<>();
            }
            return question;
        }

        public String getSecond() {
            if(second == null){
                // With "0" as the default, a caller doing Integer.parseInt(getSecond()) gets 0 for
                // a missing value instead of an exception on null.
                second = "0";
            }
            return second;
        }

        public void setSecond(String second) {
            this.second = second;
        }

        public void setQuestion(List<ExamPaper.ExamPaperModule.ExamPaperList> question) {
            this.question = question;
        }

        public String getV_play_time() {
            return v_play_time;
        }

        public void setV_play_time(String v_play_time) {
            this.v_play_time = v_play_time;
        }

        private int ccs_id;
        private int chapter_id;

        public int getCcs_id() {
            return ccs_id;
        }

        public void setCcs_id(int ccs_id) {
            this.ccs_id = ccs_id;
        }

        public String getCcs_title() {
            return ccs_title;
        }

        public void setCcs_title(String ccs_title) {
            this.ccs_title = ccs_title;
        }

        public int getChapter_id() {
            return chapter_id;
        }

        public void setChapter_id(int chapter_id) {
            this.chapter_id = chapter_id;
        }

        public String getV_id() {
            return v_id;
        }

        public void setV_id(String v_id) {
            this.v_id = v_id;
        }

        public String getV_qq_video_url() {
            if(v_qq_video_url == null){
                // Returns an empty string rather than null, so callers can use String methods such
                // as isEmpty() on the result without a null check.
                v_qq_video_url = "";
            }
            return v_qq_video_url;
        }

        public void setV_qq_video_url(String v_qq_video_url) {
            this.v_qq_video_url = v_qq_video_url;
        }

        /**
         * Inner class of VideoCatalogList, so each variant needs an entry instance to be created
         * and serializes that entry along with itself.
         */
        public class VideoTranscoding implements Serializable{

            private static final long serialVersionUID = -5355578168631021646L;

            /**
             * Plain int with no range check here; any value set is returned unchanged.
             */
            private int definition;
            private String specs;
            private String url;

            public int getDefinition() {
                return definition;
            }

            public void setDefinition(int definition) {
                this.definition = definition;
            }

            public String getSpecs() {
                return specs;
            }

            public void setSpecs(String specs) {
                this.specs = specs;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
