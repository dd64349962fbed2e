/*
 * Holds one learner's progress counters for chapters, courses, live sessions, replays and two
 * groups of mock exams, plus six LearningStatisticalInfo blocks with per-category totals and
 * scores. Each value is stored exactly as set, and no method here computes a total from its parts
 * or checks that done plus not-done equals a total. The six block getters create an empty block on
 * first read, so a call such as getHomework().getDo_num() needs no null check. Each block is a
 * non-static inner class, so it holds a reference to an enclosing LearningStatistical and is
 * serialized together with it.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

/**
 * 学习统计对象
 *
 */
public class LearningStatistical implements Serializable {

    /**
     * Fixed version number for Java serialization: objects serialized earlier can still be read
     * after compatible field changes while it stays the same, and changing it makes them fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 4776707927429300707L;
    //章节已完成数量
    private int chapter_over_num;
    //章节未完成数量
    private int chapter_not_do;
    //章节总数
    private int chapter_total;
    //我的所有课程总数
    private int course_total;
    //进行中所有课程数量
    private int course_in;
    //已完成所有课程数量
    private int course_do;
    //未开始所有课程数量
    private int course_not_do;
    //直播总数
    private int live_total;
    //已观看直播数量
    private int live_do_num;
    //未直播数量条数
    private int live_not_do_num;
    //直播回放总数
    private int live_back_total;
    //进行中直播回放数量
    private int live_back_in;
    //已观看直播回放数量
    private int live_back_do;
    //未观看直播回放条数
    private int live_back_not_do;

    //第三方未做的模考试
    private int exam3_not_do;
    //第三方模考试
    private int exam3_total;
    //第三方模考试进行中数量
    private int exam3_do;
    //模考试数量
    private int exam2_total;
    //模考试未完成
    private int exam2_not_do;
    //模考试进行中数量
    private int exam2_do;

    //学生认证
    private LearningStatisticalInfo student_sign;
    //作业统计
    private LearningStatisticalInfo homework;
    //视频数量
    private LearningStatisticalInfo video;
    //直播数量
    private LearningStatisticalInfo live;
    //直播回放
    private LearningStatisticalInfo live_back;
    //模拟考试
    private LearningStatisticalInfo mock_exam;

    /**
     * Creates and stores an empty block the first time this is read, so the getter never returns
     * null and repeated calls return the same object. Changing the returned block therefore
     * changes this statistic. The block is built through this instance, because an inner class
     * needs an enclosing object.
     */
    public LearningStatisticalInfo getStudent_sign() {
        if (student_sign == null) {
            student_sign = new LearningStatisticalInfo();
        }
        return student_sign;
    }

    /**
     * Stores the given block as it is, including null. After a null is set, the next
     * getStudent_sign() call replaces it with a fresh block whose counters are 0 and whose scores
     * are null.
     */
    public void setStudent_sign(LearningStatisticalInfo student_sign) {
        this.student_sign = student_sign;
    }

    /**
     * Uses the same lazy creation as getStudent_sign, so on a fresh object
     * getHomework().getDo_num() returns 0 and does not throw.
     */
    public LearningStatisticalInfo getHomework() {
        if (homework == null) {
            homework = new LearningStatisticalInfo();
        }
        return homework;
    }

    public void setHomework(LearningStatisticalInfo homework) {
        this.homework = homework;
    }

    public LearningStatisticalInfo getVideo() {
        if (video == null) {
            video = new LearningStatisticalInfo();
        }
        return video;
    }

    public void setVideo(LearningStatisticalInfo video) {
        this.video = video;
    }

    public LearningStatisticalInfo getLive() {
        if (live == null) {
            live = new LearningStatisticalInfo();
        }
        return live;
    }

    public void setLive(LearningStatisticalInfo live) {
        this.live = live;
    }

    /**
     * The replay block is held apart from the live_back_* int counters, and this class never
     * copies values between them.
     */
    public LearningStatisticalInfo getLive_back() {
        if (live_back == null) {
            live_back = new LearningStatisticalInfo();
        }
        return live_back;
    }

    public void setLive_back(LearningStatisticalInfo live_back) {
        this.live_back = live_back;
    }

    /**
     * The mock exam block is independent of the exam2_* and exam3_* counters. Setting one leaves
     * the others unchanged.
     */
    public LearningStatisticalInfo getMock_exam() {
        if (mock_exam == null) {
            mock_exam = new LearningStatisticalInfo();
        }
        return mock_exam;
    }

    public void setMock_exam(LearningStatisticalInfo mock_exam) {
        this.mock_exam = mock_exam;
    }

    /**
     * Plain int accessor, so an unset counter reads as 0. A zero here looks the same for an empty
     * category and for one that was never filled in.
     */
    public int getChapter_not_do() {
        return chapter_not_do;
    }

    public void setChapter_not_do(int chapter_not_do) {
        this.chapter_not_do = chapter_not_do;
    }

    /**
     * Counter and score block for one category. It can only be created through an enclosing
     * LearningStatistical, for example stats.new LearningStatisticalInfo(). Serializing it also
     * serializes that enclosing object.
     */
    public class LearningStatisticalInfo implements Serializable {

        /**
         * Separate version number for the block's own serialized form.
         */
        private static final long serialVersionUID = 8001996466268041322L;
        //已完成/未完成总数
        private int exam_num;
        //当前最高分
        private String highest_score;
        //总数
        private int total_num;
        //未完成
        private int not_do_num;
        //已完成
        private int do_num;
        //试卷总分数
        private String total_score;
        //已做试卷分数
        private String do_score;

        public int getTotal_num() {
            return total_num;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        public int getNot_do_num() {
            return not_do_num;
        }

        public void setNot_do_num(int not_do_num) {
            this.not_do_num = not_do_num;
        }

        public int getDo_num() {
            return do_num;
        }

        public void setDo_num(int do_num) {
            this.do_num = do_num;
        }

        /**
         * Scores are kept as text and never parsed here, so a value such as "85.5" passes through
         * unchanged. Unlike the block getters, the score getters return null when nothing was set.
         */
        public String getTotal_score() {
            return total_score;
        }

        public void setTotal_score(String total_score) {
            this.total_score = total_score;
        }

        public String getDo_score() {
            return do_score;
        }

        public void setDo_score(String do_score) {
            this.do_score = do_score;
        }

        /**
         * exam_num is stored apart from do_num and not_do_num, and no method here keeps them
         * consistent.
         */
        public int getExam_num() {
            return exam_num;
        }

        public void setExam_num(int exam_num) {
            this.exam_num = exam_num;
        }

        public String getHighest_score() {
            return highest_score;
        }

        public void setHighest_score(String highest_score) {
            this.highest_score = highest_score;
        }
    }

    /**
     * The course counters are four separate ints. For example, setting course_in to 2 and
     * course_do to 3 leaves course_total at whatever was last set, or 0 if it was never set.
     */
    public int getCourse_total() {
        return course_total;
    }

    public void setCourse_total(int course_total) {
        this.course_total = course_total;
    }

    public int getCourse_in() {
        return course_in;
    }

    public void setCourse_in(int course_in) {
        this.course_in = course_in;
    }

    public int getCourse_do() {
        return course_do;
    }

    public void setCourse_do(int course_do) {
        this.course_do = course_do;
    }

    public int getCourse_not_do() {
        return course_not_do;
    }

    public void setCourse_not_do(int course_not_do) {
        this.course_not_do = course_not_do;
    }

    public int getLive_total() {
        return live_total;
    }

    public void setLive_total(int live_total) {
        this.live_total = live_total;
    }

    public int getLive_do_num() {
        return live_do_num;
    }

    public void setLive_do_num(int live_do_num) {
        this.live_do_num = live_do_num;
    }

    public int getLive_not_do_num() {
        return live_not_do_num;
    }

    public void setLive_not_do_num(int live_not_do_num) {
        this.live_not_do_num = live_not_do_num;
    }

    public int getLive_back_total() {
        return live_back_total;
    }

    public void setLive_back_total(int live_back_total) {
        this.live_back_total = live_back_total;
    }

    public int getLive_back_in() {
        return live_back_in;
    }

    public void setLive_back_in(int live_back_in) {
        this.live_back_in = live_back_in;
    }

    public int getLive_back_do() {
        return live_back_do;
    }

    public void setLive_back_do(int live_back_do) {
        this.live_back_do = live_back_do;
    }

    public int getLive_back_not_do() {
        return live_back_not_do;
    }

    public void setLive_back_not_do(int live_back_not_do) {
        this.live_back_not_do = live_back_not_do;
    }

    /**
     * The chapter total is never derived from chapter_over_num plus chapter_not_do, so the caller
     * must set all three.
     */
    public int getChapter_total() {
        return chapter_total;
    }

    public void setChapter_total(int chapter_total) {
        this.chapter_total = chapter_total;
    }

    public int getChapter_over_num() {
        return chapter_over_num;
    }

    public void setChapter_over_num(int chapter_over_num) {
        this.chapter_over_num = chapter_over_num;
    }

    /**
     * exam3_* and exam2_* are two parallel groups of three counters. Neither group is linked to
     * the other or to the mock_exam block.
     */
    public int getExam3_total() {
        return exam3_total;
    }

    public void setExam3_total(int exam3_total) {
        this.exam3_total = exam3_total;
    }

    public int getExam3_do() {
        return exam3_do;
    }

    public void setExam3_do(int exam3_do) {
        this.exam3_do = exam3_do;
    }

    public int getExam3_not_do() {
        return exam3_not_do;
    }

    public void setExam3_not_do(int exam3_not_do) {
        this.exam3_not_do = exam3_not_do;
    }

    public int getExam2_total() {
        return exam2_total;
    }

    public void setExam2_total(int exam2_total) {
        this.exam2_total = exam2_total;
    }

    public int getExam2_do() {
        return exam2_do;
    }

    public void setExam2_do(int exam2_do) {
        this.exam2_do = exam2_do;
    }

    public int getExam2_not_do() {
        return exam2_not_do;
    }

    public void setExam2_not_do(int exam2_not_do) {
        this.exam2_not_do = exam2_not_do;
    }
}
