/*
 * Holds one exam paper as a serializable data object: paper-level flags, timing values, score
 * strings and per-type question counts, plus a tree of nested inner classes for modules, questions
 * and answer options. Data goes in and out only through plain setters and getters, and no method
 * computes one field from another, so counts and totals stay exactly as the caller set them.
 * Several getters repair missing values on read, turning a null string into "" or "0" and a null
 * list into a new empty ArrayList that is stored back in the field, so a getter call can change
 * what a later serialization writes. The nested types are non-static inner classes, so each must
 * be created from an existing enclosing object, for example paper.new ExamPaperModule() and then
 * module.new ExamPaperList().
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 试卷信息
 */
public class ExamPaper implements Serializable{

    /**
     * Fixed stream version for Java serialization; if it changes, previously serialized ExamPaper
     * data no longer deserializes and an InvalidClassException is thrown.
     */
    private static final long serialVersionUID = -6856371619300567461L;
    /**
     * Kept apart from exam_second, exam_minute and time_limit; nothing in this class converts one
     * time value into another, so each must be set on its own.
     */
    private long total_second; //锁定时间(秒)

    /**
     * 加入考试状态
     * 1:正常,0:未加入(锁定)2:正在计
     */
    private int jrks_ischeck;

    /**
     * Like jrks_ischeck, a plain int with no range check, so a value outside the listed codes is
     * stored and returned unchanged.
     */
    private int ksz_ischeck;//考试周模式 1:正常,0:未加入2:正在计
    private int jj_ischeck; //监考 1:正常,0:未加入2:正在计

    /**
     * No method here compares this with face_fail_number or changes either of them; both only move
     * through their setters.
     */
    private int face_do_number;//0 不验证 1正常 2锁定

    private int ksz_review_type;//复习方式
    private int ksz_copy_time;//零起点复制次数
    private int ksz_review_error;//零起点复习错题


    /**
     * Stored as a String, and unlike score its getter returns null untouched when it was never
     * set.
     */
    private String total_score;//总分

    /**
     * Start and end times are raw strings; nothing here parses them or checks that the start comes
     * before the end.
     */
    private String org_start_time;

    private String org_end_time;
    /**
     * Zero until set, like every int field in this class.
     */
    private int exam_back_count;

    private String group_end_time;//分组结束时间
    /**
     * Plain counter with no bound; it stays 0 unless setFace_fail_number is called.
     */
    private int face_fail_number;
    /**
     * Not derived from exam_minute; a paper with exam_minute 90 still reports exam_second 0 unless
     * it is set to 5400 separately.
     */
    private long exam_second; //考试时长（秒）
    private String group_start_time;//分组开始时间
    /**
     * Int flag passed through as is; no code here reads it to decide anything.
     */
    private int hand_exam;
    /**
     * Its getter returns null when unset, unlike user_image, so callers must check for null
     * themselves.
     */
    private String ie_mp3;   // 听力文件地址
    /**
     * getUser_image never returns null, because it swaps in an empty string.
     */
    private String user_image;    // 用户头像

    /**
     * The paper-level have_answer and show_answer are separate from the fields of the same names
     * on each ExamPaperList; nothing copies one level into the other.
     */
    private int have_answer;

    private int show_answer;    // 是否显示答案

    /**
     * Each ExamPaperList carries its own reprint_prohibited, and the two levels are never
     * synchronized here.
     */
    private int reprint_prohibited; //禁止拷贝


    /**
     * Kept apart from the list field further down, which holds the same element type but is a
     * different list; filling one leaves the other empty.
     */
    private List<ExamPaperModule> module;
    private long exam_minute; //考试时长（分钟）
    /**
     * Read through getScore, which reports a missing or empty score as "0".
     */
    private String score; //考试成绩
    private String addtime; //	考试时间	string
    private String spend_time; //考试时长	string
    /**
     * The totals and the per-type counters suffixed 1 and 2 are independent ints; the class never
     * sums them or checks that do equals right plus wrong, so question_num1 = 10, question_do_num1
     * = 8, question_right_num1 = 5, question_wrong_num1 = 3 is returned exactly as stored.
     */
    private int question_num;//	试题总数目	int
    private int question_do_num;//	已做试题数目	int
    private int question_num1;//判断试题总数目	int
    private int question_do_num1;//判断已做试题数目	int
    private int question_wrong_num1;//判断试题做错数目	int
    private int question_right_num1;//判断试题做对数目	int
    private int question_num2;//单选试题总数目	int
    private int question_do_num2;//单选已做试题数目	int
    private int question_right_num2;//单选试题做对数目	int
    private int question_wrong_num2;//单选试题做错数目	int


    private int exam_id;//模拟考试id
    private String exam_title;//名称
    private int object_type;
    private int object_id;
    private int pattern;
    /**
     * An int here, while each ExamPaperList has a separate boolean isCache; the two are unrelated
     * in this code.
     */
    private int cache;//缓存
    /**
     * A boxed Long, unlike the other time fields, so it can be null; unboxing a null from
     * getTime_limit into a long throws a NullPointerException.
     */
    private Long time_limit;
    private int num;
    /**
     * Separate from total_score; both are strings and neither getter falls back to the other.
     */
    private String score_total;
    /**
     * Each ExamPaperList also has its own result_id, and no code links the paper value to the
     * question values.
     */
    private int result_id;
    private String result_time;
    private String use_time;

    //重考使用参数
    private int exam3_id;

    public long getTotal_second() {
        return total_second;
    }

    public void setTotal_second(long total_second) {
        this.total_second = total_second;
    }

    public int getJrks_ischeck() {
        return jrks_ischeck;
    }

    public void setJrks_ischeck(int jrks_ischeck) {
        this.jrks_ischeck = jrks_ischeck;
    }

    public int getKsz_ischeck() {
        return ksz_ischeck;
    }

    public void setKsz_ischeck(int ksz_ischeck) {
        this.ksz_ischeck = ksz_ischeck;
    }

    public int getJj_ischeck() {
        return jj_ischeck;
    }

    public void setJj_ischeck(int jj_ischeck) {
        this.jj_ischeck = jj_ischeck;
    }

    public int getFace_do_number() {
        return face_do_number;
    }

    public void setFace_do_number(int face_do_number) {
        this.face_do_number = face_do_number;
    }

    public int getKsz_review_type() {
        return ksz_review_type;
    }

    public void setKsz_review_type(int ksz_review_type) {
        this.ksz_review_type = ksz_review_type;
    }

    public int getKsz_copy_time() {
        return ksz_copy_time;
    }

    public void setKsz_copy_time(int ksz_copy_time) {
        this.ksz_copy_time = ksz_copy_time;
    }

    public int getKsz_review_error() {
        return ksz_review_error;
    }

    public void setKsz_review_error(int ksz_review_error) {
        this.ksz_review_error = ksz_review_error;
    }

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public String getOrg_start_time() {
        return org_start_time;
    }

    public void setOrg_start_time(String org_start_time) {
        this.org_start_time = org_start_time;
    }

    public String getOrg_end_time() {
        return org_end_time;
    }

    public void setOrg_end_time(String org_end_time) {
        this.org_end_time = org_end_time;
    }

    public int getExam_back_count() {
        return exam_back_count;
    }

    public void setExam_back_count(int exam_back_count) {
        this.exam_back_count = exam_back_count;
    }

    public String getGroup_end_time() {
        return group_end_time;
    }

    public void setGroup_end_time(String group_end_time) {
        this.group_end_time = group_end_time;
    }

    public int getFace_fail_number() {
        return face_fail_number;
    }

    public void setFace_fail_number(int face_fail_number) {
        this.face_fail_number = face_fail_number;
    }

    public long getExam_second() {
        return exam_second;
    }

    public void setExam_second(long exam_second) {
        this.exam_second = exam_second;
    }

    public String getGroup_start_time() {
        return group_start_time;
    }

    public void setGroup_start_time(String group_start_time) {
        this.group_start_time = group_start_time;
    }

    public int getHand_exam() {
        return hand_exam;
    }

    public void setHand_exam(int hand_exam) {
        this.hand_exam = hand_exam;
    }

    public String getIe_mp3() {
        return ie_mp3;
    }

    public void setIe_mp3(String ie_mp3) {
        this.ie_mp3 = ie_mp3;
    }

    public String getUser_image() {
        // Replaces null with "" and stores it, so after the first read the field itself is no
        // longer null.
        if (null == user_image) {
            user_image = "";
        }
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public int getHave_answer() {
        return have_answer;
    }

    public void setHave_answer(int have_answer) {
        this.have_answer = have_answer;
    }

    public int getShow_answer() {
        return show_answer;
    }

    public void setShow_answer(int show_answer) {
        this.show_answer = show_answer;
    }

    public int getReprint_prohibited() {
        return reprint_prohibited;
    }

    public void setReprint_prohibited(int reprint_prohibited) {
        this.reprint_prohibited = reprint_prohibited;
    }

    public List<ExamPaperModule> getModule() {
        // Creates and stores an empty list on first read, so callers can add modules straight to
        // the returned list; a list passed to setModule is kept by reference and returned as is.
        if (null == module) {
            module = new ArrayList<>();
        }
        return module;
    }

    public void setModule(List<ExamPaperModule> module) {
        this.module = module;
    }

    public long getExam_minute() {
        return exam_minute;
    }

    public void setExam_minute(long exam_minute) {
        this.exam_minute = exam_minute;
    }

    public String getScore() {
        // Both null and "" become "0" and the field is overwritten; for example a score set to ""
        // reads back as "0" and is later serialized as "0".
        if (null == score || score.equals("")) {
            score = "0";
        }
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getSpend_time() {
        return spend_time;
    }

    public void setSpend_time(String spend_time) {
        this.spend_time = spend_time;
    }

    public int getQuestion_num() {
        return question_num;
    }

    public void setQuestion_num(int question_num) {
        this.question_num = question_num;
    }

    public int getQuestion_do_num() {
        return question_do_num;
    }

    public void setQuestion_do_num(int question_do_num) {
        this.question_do_num = question_do_num;
    }

    public int getQuestion_num1() {
        return question_num1;
    }

    public void setQuestion_num1(int question_num1) {
        this.question_num1 = question_num1;
    }

    public int getQuestion_do_num1() {
        return question_do_num1;
    }

    public void setQuestion_do_num1(int question_do_num1) {
        this.question_do_num1 = question_do_num1;
    }

    public int getQuestion_wrong_num1() {
        return question_wrong_num1;
    }

    public void setQuestion_wrong_num1(int question_wrong_num1) {
        this.question_wrong_num1 = question_wrong_num1;
    }

    public int getQuestion_right_num1() {
        return question_right_num1;
    }

    public void setQuestion_right_num1(int question_right_num1) {
        this.question_right_num1 = question_right_num1;
    }

    public int getQuestion_num2() {
        return question_num2;
    }

    public void setQuestion_num2(int question_num2) {
        this.question_num2 = question_num2;
    }

    public int getQuestion_do_num2() {
        return question_do_num2;
    }

    public void setQuestion_do_num2(int question_do_num2) {
        this.question_do_num2 = question_do_num2;
    }

    public int getQuestion_right_num2() {
        return question_right_num2;
    }

    public void setQuestion_right_num2(int question_right_num2) {
        this.question_right_num2 = question_right_num2;
    }

    public int getQuestion_wrong_num2() {
        return question_wrong_num2;
    }

    public void setQuestion_wrong_num2(int question_wrong_num2) {
        this.question_wrong_num2 = question_wrong_num2;
    }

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

    public int getPattern() {
        return pattern;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public int getCache() {
        return cache;
    }

    public void setCache(int cache) {
        this.cache = cache;
    }

    public Long getTime_limit() {
        // May return null when never set, since the field is a Long.
        return time_limit;
    }

    public void setTime_limit(Long time_limit) {
        this.time_limit = time_limit;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getScore_total() {
        return score_total;
    }

    public void setScore_total(String score_total) {
        this.score_total = score_total;
    }

    public int getResult_id() {
        return result_id;
    }

    public void setResult_id(int result_id) {
        this.result_id = result_id;
    }

    public String getResult_time() {
        return result_time;
    }

    public void setResult_time(String result_time) {
        this.result_time = result_time;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public int getExam3_id() {
        return exam3_id;
    }

    public void setExam3_id(int exam3_id) {
        this.exam3_id = exam3_id;
    }
    
    /**
     * A second module list independent of module; getList and getModule never see each other's
     * entries.
     */
    private List<ExamPaperModule> list;

    public List<ExamPaperModule> getList() {
        // Same lazy fill as getModule: the first read of a null field stores a new empty
        // ArrayList.
        if (null == list) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<ExamPaperModule> list) {
        this.list = list;
    }

    /**
     * 试卷模块
     */
    public   class ExamPaperModule implements Serializable{
        /**
         * Instances are tied to an enclosing ExamPaper, and serializing a module also writes that
         * paper through the hidden reference every inner-class object holds to its outer object.
         */
        private static final long serialVersionUID = -3757914211318168710L;

        /**
         * Starts at 0, which an int field would get anyway.
         */
        private int has_material = 0;
        private String score;
        private int right_num;//做对
        private int wrong_num;//做错
        /**
         * A stored count, not taken from the size of the question list, so the two can differ.
         */
        private int question_num;//试题数目

        private int is_collection;//是否收藏

        /**
         * Set from outside; nothing here computes it from earlier modules.
         */
        private int start_index; //试题开始数量
        private int module_type; //模块类型	int
        //单项选择 --> order 2
        //单项选择/判断排列  --> order 1
        //材料分析题 --> order 4
        //公共题(专业知识) --> order 3
        //函数题 --> order 0
        //论述题 --> order 5
        //模拟题 --> order 6
        private String total_score; //总得分	String
        /**
         * Right, wrong and unanswered score parts are independent ints; the class never checks
         * that they add up to total_score.
         */
        private int right_score; //用户答对的总分	int
        private int wrong_score;//用户答错的总分	int
        private int none_score; // 用户没做的总分	int
        /**
         * Like not_do_num, only set and read; no code here computes either one from the question
         * list.
         */
        private int do_num; //用户做了的整张试卷题目数量	int
        private int not_do_num; //用户没做的试卷题目数量	int
        private int module_id;//	模块id	int
        private String module_title;//	模块名称	String
        /**
         * Read through getQuestion, which never returns null.
         */
        private List<ExamPaperList> question;//列表

        public int getHas_material() {
            return has_material;
        }

        public void setHas_material(int has_material) {
            this.has_material = has_material;
        }

        public String getScore() {
            // Only null becomes "0" here; an empty string is returned unchanged, unlike
            // ExamPaper.getScore, which also maps "" to "0".
            if (null == score) {
                score = "0";
            }

            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getRight_num() {
            return right_num;
        }

        public void setRight_num(int right_num) {
            this.right_num = right_num;
        }

        public int getWrong_num() {
            return wrong_num;
        }

        public void setWrong_num(int wrong_num) {
            this.wrong_num = wrong_num;
        }

        public int getQuestion_num() {
            return question_num;
        }

        public void setQuestion_num(int question_num) {
            this.question_num = question_num;
        }

        public int getIs_collection() {
            return is_collection;
        }

        public void setIs_collection(int is_collection) {
            this.is_collection = is_collection;
        }

        public int getStart_index() {
            return start_index;
        }

        public void setStart_index(int start_index) {
            this.start_index = start_index;
        }

        public int getModule_type() {
            return module_type;
        }

        public void setModule_type(int module_type) {
            this.module_type = module_type;
        }

        public String getTotal_score() {
            return total_score;
        }

        public void setTotal_score(String total_score) {
            this.total_score = total_score;
        }

        public int getRight_score() {
            return right_score;
        }

        public void setRight_score(int right_score) {
            this.right_score = right_score;
        }

        public int getWrong_score() {
            return wrong_score;
        }

        public void setWrong_score(int wrong_score) {
            this.wrong_score = wrong_score;
        }

        public int getNone_score() {
            return none_score;
        }

        public void setNone_score(int none_score) {
            this.none_score = none_score;
        }

        public int getDo_num() {
            return do_num;
        }

        public void setDo_num(int do_num) {
            this.do_num = do_num;
        }

        public int getNot_do_num() {
            return not_do_num;
        }

        public void setNot_do_num(int not_do_num) {
            this.not_do_num = not_do_num;
        }

        public int getModule_id() {
            return module_id;
        }

        public void setModule_id(int module_id) {
            this.module_id = module_id;
        }

        public String getModule_title() {
            return module_title;
        }

        public void setModule_title(String module_title) {
            this.module_title = module_title;
        }

        public List<ExamPaperList> getQuestion() {
            // Creates and stores an empty list on first read, so a module with no questions gives
            // an empty list rather than null.
            if (null == question) {
                question = new ArrayList<>();
            }
            return question;
        }

        public void setQuestion(List<ExamPaperList> question) {
            this.question = question;
        }

        /**
         * 试卷列表
         */
        public   class ExamPaperList implements Serializable {
            /**
             * One question entry, also used for the child questions inside material_question, so
             * the type can nest inside itself to any depth.
             */
            private int has_material;
            private int module_classify;
            /**
             * A list of this same type, so one entry can hold its own sub-questions;
             * getMaterial_question creates it empty on first read.
             */
            private List<ExamPaperList> material_question;
            /**
             * questionNo and question_big_No are plain ints set from outside; nothing here numbers
             * questions.
             */
            private int questionNo;
            private int question_big_No;
            private int question_id;					//题目id	int
            private int result_id;//答案id	int
            private int module_id;//	模块id	int
            private String module_title;//	模块名称	String
            private String question_title;//	题目标题	String
            private int question_type;//	题目类型	int
            private String right_answer;//	正确选项	String
            private String refer_answer;//	参考答案	String
            private String user_answer;//	用户答案	String
            private int seconds;//	答题时长	int
            private int is_collection;//	是否收藏	int
            private List<ExamPaperOption> option;
            /**
             * Its accessors are isCache() and setCache(boolean), so JavaBeans-style tools see a
             * boolean property named cache.
             */
            private boolean isCache;
            /**
             * user_score and question_score are strings with no numeric check and no null fallback
             * in their getters.
             */
            private String user_score;
            private String question_score;

            /**
             * reprint_prohibited, have_answer and show_answer repeat the paper-level fields of the
             * same names; each question keeps its own values.
             */
            private int reprint_prohibited; //禁止拷贝

            private int have_answer; // 答案解析
            private int show_answer; //是否显示答案
            private String material_mp3;
            /**
             * Int status with no range check, passed through unchanged.
             */
            private int user_do_status;

            /**
             * small_number and large_number are independent ints; no code here derives one from
             * the other.
             */
            private int small_number;

            private int large_number;

            public String getUser_answer_original() {
                return user_answer_original;
            }

            public void setUser_answer_original(String user_answer_original) {
                this.user_answer_original = user_answer_original;
            }

            /**
             * Declared after its accessors, which Java allows; nothing in this class copies
             * between it and user_answer.
             */
            private String user_answer_original; //特殊题型使用

            public int getUser_do_status() {
                return user_do_status;
            }

            public void setUser_do_status(int user_do_status) {
                this.user_do_status = user_do_status;
            }

            public String getMaterial_mp3() {
                return material_mp3;
            }

            public void setMaterial_mp3(String material_mp3) {
                this.material_mp3 = material_mp3;
            }

            public int getShow_answer() {
                return show_answer;
            }

            public void setShow_answer(int show_answer) {
                this.show_answer = show_answer;
            }

            public int getHave_answer() {
                return have_answer;
            }

            public void setHave_answer(int have_answer) {
                this.have_answer = have_answer;
            }

            public int getReprint_prohibited() {
                return reprint_prohibited;
            }

            public void setReprint_prohibited(int reprint_prohibited) {
                this.reprint_prohibited = reprint_prohibited;
            }

            public int getLarge_number() {
                return large_number;
            }

            public void setLarge_number(int large_number) {
                this.large_number = large_number;
            }

            public int getSmall_number() {
                return small_number;
            }

            public void setSmall_number(int small_number) {
                this.small_number = small_number;
            }

            public int getHas_material() {
                return has_material;
            }

            public void setHas_material(int has_material) {
                this.has_material = has_material;
            }

            public int getModule_classify() {
                return module_classify;
            }

            public void setModule_classify(int module_classify) {
                this.module_classify = module_classify;
            }

            public int getQuestionNo() {
                return questionNo;
            }

            public void setQuestionNo(int questionNo) {
                this.questionNo = questionNo;
            }

            public List<ExamPaperList> getMaterial_question() {
                if (null == material_question) {
                    material_question = new ArrayList<>();
                }
                return material_question;
            }

            public void setMaterial_question(List<ExamPaperList> material_question) {
                this.material_question = material_question;
            }

            public int getQuestion_big_No() {
                return question_big_No;
            }

            public void setQuestion_big_No(int question_big_No) {
                this.question_big_No = question_big_No;
            }

            /**
             * The material fields are set per entry; material_no and material_id are not checked
             * against each other or against material_question.
             */
            private int material_no;				//长篇文章序号	int

            public int getMaterial_no() {
                return material_no;
            }

            public void setMaterial_no(int material_no) {
                this.material_no = material_no;
            }

            public int getMaterial_id() {
                return material_id;
            }

            public void setMaterial_id(int material_id) {
                this.material_id = material_id;
            }
            private int material_id;					//长篇文章id	int
            private String material_content;					//长篇文章内容	String

            public String getMaterial_content() {
                return material_content;
            }

            public void setMaterial_content(String material_content) {
                this.material_content = material_content;
            }

            public int getQuestion_number() {
                return question_number;
            }

            public void setQuestion_number(int question_number) {
                this.question_number = question_number;
            }
            /**
             * Set from outside; not derived from questionNo or from the position in any list.
             */
            private int question_number;				//用于答案选项显示的编号	int

            public boolean isCache() {
                return isCache;
            }

            public void setCache(boolean cache) {
                isCache = cache;
            }

            public String getUser_score() {
                return user_score;
            }

            public void setUser_score(String user_score) {
                this.user_score = user_score;
            }

            public int getResult_id() {
                return result_id;
            }

            public void setResult_id(int result_id) {
                this.result_id = result_id;
            }

            public String getModule_title() {
                return module_title;
            }

            public void setModule_title(String module_title) {
                this.module_title = module_title;
            }

            public String getQuestion_score() {
                return question_score;
            }

            public void setQuestion_score(String question_score) {
                this.question_score = question_score;
            }

            public int getModule_id() {
                return module_id;
            }

            public void setModule_id(int module_id) {
                this.module_id = module_id;
            }

            public int getQuestion_id() {
                return question_id;
            }

            public void setQuestion_id(int question_id) {
                this.question_id = question_id;
            }

            public String getQuestion_title() {
                // Replaces null with "" and stores it, so callers can call string methods on the
                // result without a null check.
                if (null == question_title) {
                    question_title = "";
                }
                return question_title;
            }

            public void setQuestion_title(String question_title) {
                this.question_title = question_title;
            }

            public int getQuestion_type() {
                return question_type;
            }

            public void setQuestion_type(int question_type) {
                this.question_type = question_type;
            }

            public String getRight_answer() {
                // Same null-to-"" repair as getUser_answer, so for an entry where neither answer
                // was set, getRight_answer().equals(getUser_answer()) is true.
                if (null == right_answer) {
                    right_answer = "";
                }
                return right_answer;
            }

            public void setRight_answer(String right_answer) {
                this.right_answer = right_answer;
            }

            public String getRefer_answer() {
                return refer_answer;
            }

            public void setRefer_answer(String refer_answer) {
                this.refer_answer = refer_answer;
            }

            public String getUser_answer() {
                // The empty-string fallback is written back into the field, so it remains "" after
                // this read.
                if (null == user_answer) {
                    user_answer = "";
                }
                return user_answer;
            }

            public void setUser_answer(String user_answer) {
                this.user_answer = user_answer;
            }

            public int getSeconds() {
                return seconds;
            }

            public void setSeconds(int seconds) {
                this.seconds = seconds;
            }

            public int getIs_collection() {
                return is_collection;
            }

            public void setIs_collection(int is_collection) {
                this.is_collection = is_collection;
            }

            public List<ExamPaperOption> getOption() {
                // Creates and stores an empty option list on first read, so callers can add
                // options directly to the returned list.
                if (null == option) {
                    option = new ArrayList<>();
                }
                return option;
            }

            public void setOption(List<ExamPaperOption> option) {

                // Keeps the caller's list by reference, so later changes to that list show through
                // getOption.
                this.option = option;
            }

            /**
             * 答案选项
             */
            public   class ExamPaperOption implements Serializable{
                /**
                 * One key and value pair; each instance is tied to an enclosing ExamPaperList, so
                 * serializing it also writes that question, its module and the paper.
                 */
                private static final long serialVersionUID = -2947485489614459562L;

                private String key; //选项key	String
                private String value; //	选项值	String

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }
    }
}
