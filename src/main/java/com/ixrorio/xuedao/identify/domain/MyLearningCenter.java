/*
 * Groups four result lists: live entries, playback and course entries of
 * CourseSeriesDetails.CourseDetails, and exam results. Each sits behind a getter that replaces a
 * null field with a stored empty ArrayList, so callers can add to or loop over any list without a
 * null check, and their additions go straight into this object. Playback and course share one
 * element type but are separate lists. Exam results use the non-static inner class
 * MyLearningCenterExam, so each one needs an enclosing MyLearningCenter to be created.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyLearningCenter implements Serializable{

    private static final long serialVersionUID = -4707592883360819303L;
    private List<LivingList.LivingListInfo> live;
    private List<CourseSeriesDetails.CourseDetails> playback;
    private List<CourseSeriesDetails.CourseDetails> course;
    private List<MyLearningCenterExam> exam_result;

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller are visible to
     * later getLive() calls.
     */
    public List<LivingList.LivingListInfo> getLive() {
        if(live == null)
            live = new ArrayList<>();
        return live;
    }

    public void setLive(List<LivingList.LivingListInfo> live) {
        this.live = live;
    }

    public List<CourseSeriesDetails.CourseDetails> getPlayback() {
        if(playback == null)
            playback = new ArrayList<>();
        return playback;
    }

    public void setPlayback(List<CourseSeriesDetails.CourseDetails> playback) {
        this.playback = playback;
    }

    public List<CourseSeriesDetails.CourseDetails> getCourse() {
        if(course == null)
            course = new ArrayList<>();
        return course;
    }

    public void setCourse(List<CourseSeriesDetails.CourseDetails> course) {
        this.course = course;
    }

    public List<MyLearningCenterExam> getExam_result() {
        if(exam_result == null)
            exam_result = new ArrayList<>();
        return exam_result;
    }

    /**
     * Setting null only resets the field; the next getExam_result() call builds a fresh empty
     * list.
     */
    public void setExam_result(List<MyLearningCenterExam> exam_result) {
        this.exam_result = exam_result;
    }

    /**
     * Plain holder of one exam result; its int ids default to 0 when never set, so a 0 cannot be
     * told apart from a missing value.
     */
    public class MyLearningCenterExam implements Serializable{

        private static final long serialVersionUID = -7283020109667723200L;

        private int subject_id;
        private String subject_title;
        private int exam_id;
        /**
         * exam_id, exam2_id and exam3_id are three independent values, and nothing here relates or
         * checks them.
         */
        private int exam2_id;
        private int exam3_id;
        private String exam_title;
        private String exam_addtime;

        public int getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public String getSubject_title() {
            return subject_title;
        }

        public void setSubject_title(String subject_title) {
            this.subject_title = subject_title;
        }

        public int getExam_id() {
            return exam_id;
        }

        public void setExam_id(int exam_id) {
            this.exam_id = exam_id;
        }

        public int getExam2_id() {
            return exam2_id;
        }

        public void setExam2_id(int exam2_id) {
            this.exam2_id = exam2_id;
        }

        public int getExam3_id() {
            return exam3_id;
        }

        public void setExam3_id(int exam3_id) {
            this.exam3_id = exam3_id;
        }

        public String getExam_title() {
            return exam_title;
        }

        public void setExam_title(String exam_title) {
            this.exam_title = exam_title;
        }

        public String getExam_addtime() {
            return exam_addtime;
        }

        public void setExam_addtime(String exam_addtime) {
            this.exam_addtime = exam_addtime;
        }
    }
}
