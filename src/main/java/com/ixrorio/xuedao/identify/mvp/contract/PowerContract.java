package com.ixrorio.xuedao.identify.mvp.contract;

import android.content.Context;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Contract that checks whether the user may study a text, video or homework item; type is 0, 1 or
 * 2 in every method.
 */
public interface PowerContract {
    interface Presenter {
        /**
         * 判断试听信息
         *
         * @param type   0：文字，1：视频，2：作业
         * @param isBack 为试听，则返回，否则创建异步任务,异步任务学习权限
         */
        void learnPower(int type, boolean isBack, Map<String, Object> params);


        /**
         * 异步任务学习权限
         *
         * @param type   0：文字，1：视频，2：作业
         * @param params 请求参数
         */
        void learnPower(int type, Map<String, Object> params);

        /**
         * 获取有效期
         *
         * @param type 类型
         */
        void validityTime(int type);

        /**
         * 有效时间过期
         *
         * @param type                   类型
         * @param timeStart              开始时间
         * @param timeTable              课程时间聚合集合
         * @param homeworkId             作业ID
         * @param homeworkOriginalResult 作业
         */
        void validityHomeworkTime(int type, String timeStart, List timeTable, String homeworkOriginalResult, String homeworkId);

        /**
         * 超时需付款
         *
         * @param context   上下文
         * @param isNoFragm 页面实体
         */
        boolean neePayFunction(Context context, boolean isNoFragm);

        /**
         * 课程已关闭
         *
         * @param context 上下文
         */
        boolean closedFunction(Context context, boolean flag);

        /**
         * 无损自由人/旁听生控制
         *
         * @param context 上下文
         */
        boolean informalFunction(Context context);
    }

    /**
     * The view receives the same type value that was passed in, so it knows which kind of item
     * passed.
     */
    interface View extends IBaseView {
        /**
         * 学习审核通过
         */
        void learnPassed(int type);
    }

    interface Model extends IBaseModel {

        Observable<ResponseBody> requestLearnPower(Map<String, Object> params);
        Observable<ResponseBody> requestvalidityTime(String courseKey, String classId);
    }
}
