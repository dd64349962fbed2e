/*
 * Holds one parsed subject-detail response: a status string, a message, and a nested data object
 * with the subject's plain attributes and five content lists. The data object is a non-static
 * inner class, so each instance is tied to the SubjectDetails that created it, and serializing it
 * also writes that outer object. Each getter that returns an object or a list creates an empty one
 * on its first call when the field is null, and stores it. Callers can therefore chain reads such
 * as getData().getCourse_list() without null checks. Setting one of these fields to null lasts
 * only until the next getter call.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubjectDetails implements Serializable {

    /**
     * Fixed serialization version id; if it changes, previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 108857461793805312L;
    
    /**
     * "status":"ok",
     * */
    private String status;
    
    /**
     * "msg":"查询成功!",
     * */
    private String msg;
    
    /**
     *    "data":{
     *           "subject_id":1,
     *           "subject_title":"药学技术资格证考试",
     *           "subject_price":"12000",
     *           "subject_image_cos":"http://iph.href.lu/266x150",
     *			  "subject_cost_type":2,
     *           "power":1,
     *			  "order_extra":2,
     *			  "major_code":"SJABDJAJLDDK",
     *			  "subject_code":"JNNNKJNKNJK",
     *			  "is_time_limit":2,
     *			  "subject_show_type":"雨课堂",
     *           "subject_bj_type_id":1,
     *			  "subject_is_atv":1,	
     *           "subject_list": [],
     *           "course_list": [],
     *           "courseware_list": [],
     *           "document_list": [],
     *           "live_list": []
     *   }
     * */
    private SubjectDetailsData data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Never returns null. A null data field is replaced by an empty SubjectDetailsData, built
     * through this instance and kept in the field. The response then reads back as zero ints, null
     * strings and lazily created empty lists rather than failing.
     */
    public SubjectDetailsData getData() {
        if (data == null) {
            data = new SubjectDetailsData();
        }
        return data;
    }

    /**
     * Accepts null; the next getData call installs a fresh empty object again.
     */
    public void setData(SubjectDetailsData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so code outside needs an existing outer object to build one
     * (outer.new SubjectDetailsData()). That outer reference is written along with it when
     * serialized.
     */
    public class SubjectDetailsData implements Serializable {
        
        private static final long serialVersionUID = -5705068838558929082L;
        
        /**
         * "subject_id":1,
         * */
        private int subject_id;
        
        /**
         * "subject_title":"药学技术资格证考试",
         * */
        private String subject_title;
        
        /**
         * "subject_image_cos":"http://iph.href.lu/266x150",
         * */
        private String subject_image_cos;
        
        /**
         * "subject_price":"12000",
         * */
        private String subject_price;
        
        /**
         *"subject_cost_type":1,//1 中心 2 项目 （zkyx  职考培训）
         * */
        private int subject_cost_type;
        
        /**
         * "power":1,
         * */
        private int power;
        /**
         * "order_extra":2,
         * */
        private int order_extra;
        
        /**
         * "major_code":"SJABDJAJLDDK",
         * */
        private String major_code;
        
        /**
         * "subject_code":"JNNNKJNKNJK",
         * */
        private String subject_code;
        
        /**
           "is_time_limit":2,
         * */
        private int is_time_limit;
        
        /**
         * "subject_show_type":"雨课堂",
         * */
        private String subject_show_type;
        
        /**
         * "subject_bj_type_id":1,
         * */
        private String subject_bj_type_id;
        
        /**
         * "subject_is_atv":1,
         * */
        private int subject_is_atv;
        
        /**
         * "subject_list":[]
         * */
        private List<SubjectList.SubjectListInfo> subject_list;
        
        /**
         *"course_list":[]
         * */
        private List<PlaybackList.PlaybackListInfo> course_list;
       
        /**
         *"live_list":[]
         * */
        private List<LivingList.LivingListInfo> live_list;
        
        /**
         *"courseware_list":[]
         * */
        private List<TextbookList> courseware_list;
       
        /**
         *"document_list":[]
         * */
        private List<TextbookList> document_list;

        public int getSubject_is_atv() {
            return subject_is_atv;
        }

        public void setSubject_is_atv(int subject_is_atv) {
            this.subject_is_atv = subject_is_atv;
        }

        /**
         * Held as a String, so a value is passed through unchanged; callers that need a number or
         * a split list must parse it themselves.
         */
        public String getSubject_bj_type_id() {
            return subject_bj_type_id;
        }

        public void setSubject_bj_type_id(String subject_bj_type_id) {
            this.subject_bj_type_id = subject_bj_type_id;
        }

        public String getSubject_show_type() {
            return subject_show_type;
        }

        public void setSubject_show_type(String subject_show_type) {
            this.subject_show_type = subject_show_type;
        }

        public int getPower() {
            return power;
        }

        public void setPower(int power) {
            this.power = power;
        }

        public int getOrder_extra() {
            return order_extra;
        }

        public void setOrder_extra(int order_extra) {
            this.order_extra = order_extra;
        }

        public int getIs_time_limit() {
            return is_time_limit;
        }

        public void setIs_time_limit(int is_time_limit) {
            this.is_time_limit = is_time_limit;
        }

        public String getMajor_code() {
            return major_code;
        }

        public void setMajor_code(String major_code) {
            this.major_code = major_code;
        }

        /**
         * An unset int field reads as 0 and cannot be told apart from an explicit 0; the same
         * holds for every int accessor in this class.
         */
        public int getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public String getSubject_code() {
            return subject_code;
        }

        public void setSubject_code(String subject_code) {
            this.subject_code = subject_code;
        }

        public String getSubject_title() {
            return subject_title;
        }

        public void setSubject_title(String subject_title) {
            this.subject_title = subject_title;
        }

        public String getSubject_image_cos() {
            return subject_image_cos;
        }

        public void setSubject_image_cos(String subject_image_cos) {
            this.subject_image_cos = subject_image_cos;
        }

        /**
         * The price stays the raw text from the response, e.g. "12000". No numeric conversion
         * happens here, so any arithmetic needs explicit parsing by the caller.
         */
        public String getSubject_price() {
            return subject_price;
        }

        public void setSubject_price(String subject_price) {
            this.subject_price = subject_price;
        }

        public int getSubject_cost_type() {
            return subject_cost_type;
        }

        public void setSubject_cost_type(int subject_cost_type) {
            this.subject_cost_type = subject_cost_type;
        }

        /**
         * Lazily creates and stores an empty ArrayList, so the returned list is the field itself:
         * adding to it changes this object, and the same instance comes back on every later call.
         * Its elements are SubjectList inner-class items, each bound to a SubjectList instance.
         */
        public List<SubjectList.SubjectListInfo> getSubject_list() {
            if (subject_list == null) {
                subject_list = new ArrayList<SubjectList.SubjectListInfo>();
            }
            return subject_list;
        }

        public void setSubject_list(List<SubjectList.SubjectListInfo> subject_list) {
            this.subject_list = subject_list;
        }

        /**
         * Same create-on-null pattern as getSubject_list; course entries reuse PlaybackList's item
         * type.
         */
        public List<PlaybackList.PlaybackListInfo> getCourse_list() {
            if (course_list == null) {
                course_list = new ArrayList<PlaybackList.PlaybackListInfo>();
            }
            return course_list;
        }

        public void setCourse_list(List<PlaybackList.PlaybackListInfo> course_list) {
            this.course_list = course_list;
        }

        /**
         * Live entries reuse LivingList's item type, with the same create-on-null behaviour.
         */
        public List<LivingList.LivingListInfo> getLive_list() {
            if (live_list == null) {
                live_list = new ArrayList<LivingList.LivingListInfo>();
            }
            return live_list;
        }

        public void setLive_list(List<LivingList.LivingListInfo> live_list) {
            this.live_list = live_list;
        }

        /**
         * Courseware and documents share the TextbookList element type, but each getter creates
         * its own list. An item added to one therefore does not appear in the other unless a
         * setter was given the same list for both.
         */
        public List<TextbookList> getCourseware_list() {
            if (courseware_list == null) {
                courseware_list = new ArrayList<TextbookList>();
            }
            return courseware_list;
        }

        public void setCourseware_list(List<TextbookList> courseware_list) {
            this.courseware_list = courseware_list;
        }

        public List<TextbookList> getDocument_list() {
            if (document_list == null) {
                document_list = new ArrayList<TextbookList>();
            }
            return document_list;
        }

        public void setDocument_list(List<TextbookList> document_list) {
            this.document_list = document_list;
        }

    }

}
