/*
 * Holds one exam record view: counters and flags stored as ints, times and scores kept as strings,
 * a list of exam result rows and an optional AdmissionInfo block. Only the row list is created on
 * demand. Every other reference field, including user_zkz_info, stays null until set, and every
 * int field reads 0 until set. Both nested classes are inner classes, so each row or admission
 * block belongs to an enclosing OnlineExamRecord and is written along with it when serialized. The
 * accessors neither check nor convert values.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OnlineExamRecord implements Serializable {
    /**
     * Keep this value fixed; changing it makes records serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 5421627803164136938L;
    /**
     * group_do_more and group_surplus_more are stored separately; nothing here keeps them
     * consistent with group_more.
     */
    private int group_do_more;
    private int group_surplus_more;
    /**
     * Held as a String, so no parsing or rounding happens here; callers must parse it themselves.
     */
    private String big_score;
    private List<OnlineExamRecordList> list;
    private int power;
    /**
     * is_finish_work, is_finish_exam, is_public and is_group_time are ints, not booleans, so any
     * value can be stored; the class does not limit them to 0 or 1.
     */
    private int is_finish_work;
    private int is_finish_exam;
    private int is_public;
    /**
     * Start and end times are strings, so nothing checks that one comes before the other.
     */
    private String group_start_time;
    private String group_end_time;
    private int is_group_time;
    private int exam_way;
    private int group_more;
    private int group_finish_work;
    private int enter_exam;
    /**
     * Not created lazily, so getUser_zkz_info can return null and callers must check before
     * reading the admission details.
     */
    private AdmissionInfo user_zkz_info;
    /**
     * exam_time and exam_score are plain strings with no default, unlike the row's
     * exam_result_time.
     */
    private String exam_time;
    private String exam_score;
    private int add_exam_id;

    public int getGroup_do_more() {
        return group_do_more;
    }

    public void setGroup_do_more(int group_do_more) {
        this.group_do_more = group_do_more;
    }

    public int getGroup_surplus_more() {
        return group_surplus_more;
    }

    public void setGroup_surplus_more(int group_surplus_more) {
        this.group_surplus_more = group_surplus_more;
    }

    public String getBig_score() {
        return big_score;
    }

    public void setBig_score(String big_score) {
        this.big_score = big_score;
    }

    /**
     * On the first call with nothing set, creates and stores an empty ArrayList, so it never
     * returns null and entries added to the returned list persist; setList(null) clears it, and
     * the next call creates a fresh empty list.
     */
    public List<OnlineExamRecordList> getList() {
        if (list == null) {
            list = new ArrayList<OnlineExamRecordList>();
        }
        return list;
    }

    public void setList(List<OnlineExamRecordList> list) {
        this.list = list;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getIs_finish_work() {
        return is_finish_work;
    }

    public void setIs_finish_work(int is_finish_work) {
        this.is_finish_work = is_finish_work;
    }

    public int getIs_finish_exam() {
        return is_finish_exam;
    }

    public void setIs_finish_exam(int is_finish_exam) {
        this.is_finish_exam = is_finish_exam;
    }

    public int getIs_public() {
        return is_public;
    }

    public void setIs_public(int is_public) {
        this.is_public = is_public;
    }

    public String getGroup_start_time() {
        return group_start_time;
    }

    public void setGroup_start_time(String group_start_time) {
        this.group_start_time = group_start_time;
    }

    public String getGroup_end_time() {
        return group_end_time;
    }

    public void setGroup_end_time(String group_end_time) {
        this.group_end_time = group_end_time;
    }

    public int getIs_group_time() {
        return is_group_time;
    }

    public void setIs_group_time(int is_group_time) {
        this.is_group_time = is_group_time;
    }

    public int getExam_way() {
        return exam_way;
    }

    public void setExam_way(int exam_way) {
        this.exam_way = exam_way;
    }

    public int getGroup_more() {
        return group_more;
    }

    public void setGroup_more(int group_more) {
        this.group_more = group_more;
    }

    public int getGroup_finish_work() {
        return group_finish_work;
    }

    public void setGroup_finish_work(int group_finish_work) {
        this.group_finish_work = group_finish_work;
    }

    public int getEnter_exam() {
        return enter_exam;
    }

    public void setEnter_exam(int enter_exam) {
        this.enter_exam = enter_exam;
    }

    public AdmissionInfo getUser_zkz_info() {
        return user_zkz_info;
    }

    public void setUser_zkz_info(AdmissionInfo user_zkz_info) {
        this.user_zkz_info = user_zkz_info;
    }

    public String getExam_time() {
        return exam_time;
    }

    public void setExam_time(String exam_time) {
        this.exam_time = exam_time;
    }

    public String getExam_score() {
        return exam_score;
    }

    public void setExam_score(String exam_score) {
        this.exam_score = exam_score;
    }

    public int getAdd_exam_id() {
        return add_exam_id;
    }

    public void setAdd_exam_id(int add_exam_id) {
        this.add_exam_id = add_exam_id;
    }

    /**
     * One row of the record list. As an inner class, a row must be built from an OnlineExamRecord
     * instance, as in record.new OnlineExamRecordList(), and that enclosing record goes with it
     * through serialization.
     */
    public class OnlineExamRecordList implements Serializable {
        private static final long serialVersionUID = -7011902575207669143L;
        private int exam_id;
        private String exam_title;
        private int object_type;
        private int object_id;
        private int question_num;
        private int type;
        /**
         * Returned as stored, so it may be null.
         */
        private String addtime;
        private String exam_result_time;
        private int exam_result_id;
        private String exam_result_score;

        public int getExam_id() {
            return exam_id;
        }

        public void setExam_id(int exam_id) {
            this.exam_id = exam_id;
        }

        public String getExam_title() {
            return exam_title;
        }

        public void setExam_title(String exam_title) {
            this.exam_title = exam_title;
        }

        public int getObject_type() {
            return object_type;
        }

        public void setObject_type(int object_type) {
            this.object_type = object_type;
        }

        public int getObject_id() {
            return object_id;
        }

        public void setObject_id(int object_id) {
            this.object_id = object_id;
        }

        public int getQuestion_num() {
            return question_num;
        }

        public void setQuestion_num(int question_num) {
            this.question_num = question_num;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        /**
         * Replaces null with "0" and stores it, so callers that parse the result never get null;
         * an empty string passes through unchanged, and exam_result_score has no such default.
         */
        public String getExam_result_time() {
            if (exam_result_time == null) {
                exam_result_time = "0";
            }
            return exam_result_time;
        }

        public void setExam_result_time(String exam_result_time) {
            this.exam_result_time = exam_result_time;
        }

        public int getExam_result_id() {
            return exam_result_id;
        }

        public void setExam_result_id(int exam_result_id) {
            this.exam_result_id = exam_result_id;
        }

        public String getExam_result_score() {
            return exam_result_score;
        }

        public void setExam_result_score(String exam_result_score) {
            this.exam_result_score = exam_result_score;
        }
    }

    /**
     * Admission details block. It is also an inner class, so creating one needs an
     * OnlineExamRecord instance, and none of its fields are validated on set.
     */
    public class AdmissionInfo implements Serializable {
        private static final long serialVersionUID = 5149064368469321280L;
        /**
         * 开始时间
         */
        private String beginTime;

        /**
         * 结束时间
         */
        private String endTimeTime;

        /**
         * 考试科目名称
         */
        private String curName;

        /**
         * 考试科目代码
         */
        private String curCode;

        /**
         * kch and zwh are plain ints that read 0 when unset; the class gives them no meaning.
         */
        private int kch;

        private int zwh;

        /**
         * 考试地点
         */
        private int ksdd;

        /**
         * 身份证号
         */
        private String identityCard;

        /**
         * 准考证号
         */
        private String ksZkz;

        /**
         * 考生姓名
         */
        private String ksxmmc;

        /**
         * Stored apart from ksxmmc; nothing here links the two or checks one against the other.
         */
        private String userName;

        /**
         * Returned as stored; like endTimeTime, it is never parsed here.
         */
        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTimeTime() {
            return endTimeTime;
        }

        public void setEndTimeTime(String endTimeTime) {
            this.endTimeTime = endTimeTime;
        }

        public String getCurCode() {
            return curCode;
        }

        public void setCurCode(String curCode) {
            this.curCode = curCode;
        }

        public String getCurName() {
            return curName;
        }

        public void setCurName(String curName) {
            this.curName = curName;
        }

        public int getKch() {
            return kch;
        }

        public void setKch(int kch) {
            this.kch = kch;
        }

        public int getZwh() {
            return zwh;
        }

        public void setZwh(int zwh) {
            this.zwh = zwh;
        }

        public int getKsdd() {
            return ksdd;
        }

        public void setKsdd(int ksdd) {
            this.ksdd = ksdd;
        }

        /**
         * Returned exactly as set, with no format check and no masking.
         */
        public String getIdentityCard() {
            return identityCard;
        }

        public void setIdentityCard(String identityCard) {
            this.identityCard = identityCard;
        }

        public String getKsZkz() {
            return ksZkz;
        }

        public void setKsZkz(String ksZkz) {
            this.ksZkz = ksZkz;
        }

        public String getKsxmmc() {
            return ksxmmc;
        }

        public void setKsxmmc(String ksxmmc) {
            this.ksxmmc = ksxmmc;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
