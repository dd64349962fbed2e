/*
 * Holds exam plan data for a type as a serializable object made of five lists and an int type.
 * Three lists hold ExamPlanList entries and two hold ExamPeriodsList entries; each getter stores
 * and returns a new empty ArrayList when its field is null, so callers can iterate or add without
 * null checks. No code moves data between lists or between the paired camelCase and snake_case
 * fields, so each value reads back exactly as it was set. The two entry types are non-static inner
 * classes, created as plan.new ExamPlanList() or plan.new ExamPeriodsList().
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 考试计划/类型下的数据
 */
public class ExamPlan implements Serializable {

    /**
     * Fixed stream version for Java serialization; if it changes, previously serialized plans fail
     * to deserialize.
     */
    private static final long serialVersionUID = -9093590873645915809L;

    private List<ExamPlanList> list;

    /**
     * kjinfolist and kjInfoList differ only in letter case but are separate fields with separate
     * getters; filling one leaves the other empty.
     */
    private List<ExamPlanList> kjinfolist;
    public List<ExamPlanList> getKjinfolist() {
        if (null == kjinfolist) {
            kjinfolist = new ArrayList<>();
        }

        return kjinfolist;
    }

    public void setKjinfolist(List<ExamPlanList> kjinfolist) {
        this.kjinfolist = kjinfolist;
    }

    /**
     * kjNamelist and kjList both hold ExamPeriodsList entries and are kept independently.
     */
    private List<ExamPeriodsList> kjNamelist;

    public List<ExamPeriodsList> getKjNamelist() {
        if (null == kjNamelist) {
            kjNamelist = new ArrayList<>();
        }

        return kjNamelist;
    }

    public void setKjNamelist(List<ExamPeriodsList> kjNamelist) {
        this.kjNamelist = kjNamelist;
    }

    private List<ExamPlanList> kjInfoList;

    public List<ExamPlanList> getKjInfoList() {
        if (null == kjInfoList) {
            kjInfoList = new ArrayList<>();
        }

        return kjInfoList;
    }

    public void setKjInfoList(List<ExamPlanList> kjInfoList) {
        this.kjInfoList = kjInfoList;
    }

    private List<ExamPeriodsList> kjList;

    public List<ExamPeriodsList> getKjList() {
        if (null == kjList) {
            kjList = new ArrayList<>();
        }

        return kjList;
    }

    public void setKjList(List<ExamPeriodsList> kjList) {
        this.kjList = kjList;
    }

    public List<ExamPlanList> getList() {
        if (null == list) {
            list = new ArrayList<>();
        }

        return list;
    }

    public void setList(List<ExamPlanList> list) {
        this.list = list;
    }



    /**
     * Zero when never set; no method here reads it to pick a list.
     */
    private int type;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 考试计划
     */
    public class ExamPlanList implements Serializable {
        /**
         * Entry objects carry a hidden reference to their enclosing ExamPlan, so serializing one
         * also writes that plan.
         */
        private static final long serialVersionUID = 5675644893665808850L;
        /**
         * The camelCase fields curCodeA, curNameA, ksDate and ksTime sit beside snake_case fields
         * such as cur_name_a, ks_date and ks_time; nothing copies between them, so whichever set
         * was not filled stays null.
         */
        private String curCodeA;
        private String curNameA;
        private String ksDate;
        private String ksTime;
        private String cur_name_a; //课程名称
        private String cur_name;
        private String ks_date; //考试日期	String
        private String ks_time; //考试时间	String
        private int level; // 考试等级 1 丙 ；2乙 ； 4 甲	int
        private int unit_num; //统考课程模拟考试id	int
        private String credit; //上课学分	String
        private String cur_code; //课程code	String
        private int types;//是否锁 1 锁 0 没锁 2 正在下载和已下载
        private int xx_type_id;//下级组织id

        public String getCurCodeA() {
            return curCodeA;
        }

        public void setCurCodeA(String curCodeA) {
            this.curCodeA = curCodeA;
        }

        public String getCurNameA() {
            return curNameA;
        }

        public void setCurNameA(String curNameA) {
            this.curNameA = curNameA;
        }

        public String getKsDate() {
            return ksDate;
        }

        public void setKsDate(String ksDate) {
            this.ksDate = ksDate;
        }

        public String getKsTime() {
            return ksTime;
        }

        public void setKsTime(String ksTime) {
            this.ksTime = ksTime;
        }

        public String getCur_name_a() {
            return cur_name_a;
        }

        public void setCur_name_a(String cur_name_a) {
            this.cur_name_a = cur_name_a;
        }

        public String getCur_name() {
            return cur_name;
        }

        public void setCur_name(String cur_name) {
            this.cur_name = cur_name;
        }

        public String getKs_date() {
            return ks_date;
        }

        public void setKs_date(String ks_date) {
            this.ks_date = ks_date;
        }

        public String getKs_time() {
            return ks_time;
        }

        public void setKs_time(String ks_time) {
            this.ks_time = ks_time;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getUnit_num() {
            return unit_num;
        }

        public void setUnit_num(int unit_num) {
            this.unit_num = unit_num;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public String getCur_code() {
            return cur_code;
        }

        public void setCur_code(String cur_code) {
            this.cur_code = cur_code;
        }

        public int getTypes() {
            return types;
        }

        public void setTypes(int types) {
            this.types = types;
        }

        public int getXx_type_id() {
            return xx_type_id;
        }

        public void setXx_type_id(int xx_type_id) {
            this.xx_type_id = xx_type_id;
        }
    }

    /**
     * 期号集合
     */
    public class ExamPeriodsList implements Serializable {

        /**
         * kjName and kj_name are separate fields with separate accessors; a reader must check the
         * one that was actually filled.
         */
        private static final long serialVersionUID = -4040302201323993757L;
        private String kjName;

        public String getKjName() {
            return kjName;
        }

        public void setKjName(String kjName) {
            this.kjName = kjName;
        }


        public String getKj_name() {
            return kj_name;
        }

        public void setKj_name(String kj_name) {
            this.kj_name = kj_name;
        }

        private String kj_name; //	考试计划名称	String
    }
}
