/*
 * Declares the course comment contract for listing and saving comments. The Presenter loads
 * comments from a Map and saves one with course id, text, user name, phone, email and score passed
 * separately from the Map. The Model's two requests return Observable<ResponseBody>, and the View
 * shows the list, fills the input and starts load and save tasks.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.LearnCourseComment;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 课堂评价
 */
public interface LearnCourseCommentContract {
    interface View extends IBaseView {
        /**
         * 显示课堂评价
         * @param list
         */
        void showCourseComment(List<LearnCourseComment.LearnCourseCommentList> list);

        /**
         * 设置评论输入框
         * @param comment
         */
        void setCommentEdit(String comment);

        void showAddCourseCommentTask();

        /**
         * 存储课程评论
         */
        void showAdSaveCommentTask();
    }

    interface Presenter {
        void getCourseComment(Map<String, Object> map);

        /**
         *  保存评论
         * @param map
         * @param courseId
         * @param comment
         * @param username
         * @param phone
         * @param email
         * @param score
         */

        void saveCourseComment(Map<String, Object> map, int courseId, String comment, String username, String phone, String email, int score);
    }

    interface Model extends IBaseModel {
        Observable<ResponseBody> requestCourseComment(Map<String, Object> map);

        /**
         * 保存评论
         * @param map
         */
        Observable<ResponseBody> requestSaveCourseComment(Map<String, Object> map);
    }
}
