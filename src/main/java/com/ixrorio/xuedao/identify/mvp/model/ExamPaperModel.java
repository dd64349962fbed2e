/*
 * Supplies the exam and practice paper screens with three kinds of data. Network calls fetch or
 * save a paper in each of six modes (chapter, mock, error, exam, test, organize), plus state,
 * collect, redis and discipline requests, and each returns the service's Observable unchanged.
 * Practice answers go to a local database through one PracticeDao that is created lazily from the
 * first Context passed in. Timer values live in the learn_data SPUtils store. The insert and
 * update methods use the DAO without creating it, so a lazy-creating method must run first.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import android.content.Context;

import com.ixrorio.xuedao.identify.db.PracticeDao;
import com.ixrorio.xuedao.identify.domain.PracticeAnswer;
import com.ixrorio.xuedao.identify.http.ApiManager;
import com.ixrorio.xuedao.identify.mvp.contract.ExamPaperContract;
import com.ixrorio.xuedao.identify.utils.SPUtils;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 考试/练习模块获取试卷模型交互类
 */
public class ExamPaperModel implements ExamPaperContract.Model {
    /**
     * Created by the first call to isPracticeInfo, getPracticeInfo or deletePracticeInfo and
     * reused after that, so a later Context argument never replaces the one it was built with.
     */
    private PracticeDao mPracticeDao;

    @Override
    public Observable<ResponseBody> requestExamPaperChapter(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getExamPagerChapter(params);
    }

    @Override
    public Observable<ResponseBody> requestExamPaperMock(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getExamPagerMock(params);
    }

    @Override
    public Observable<ResponseBody> requestExamPaperError(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getExamPagerError(params);
    }

    @Override
    public Observable<ResponseBody> requestExamPaperExam(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getExamPagerExam(params);
    }

    @Override
    public Observable<ResponseBody> requestExamPaperTest(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getExamPagerTest(params);
    }

    @Override
    public Observable<ResponseBody> requestExamPaperOrganize(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getExamPagerOrganize(params);
    }

    @Override
    public boolean isPracticeInfo(Context context, int userId, String pracType, int pracId) {
        if (mPracticeDao == null) {
            mPracticeDao = new PracticeDao(context);
        }
        return mPracticeDao.isPracticeInfo(userId, pracType, pracId);
    }

    @Override
    public PracticeAnswer getPracticeInfo(Context context, int pracId, String practiceType, int id) {
        if (mPracticeDao == null) {
            mPracticeDao = new PracticeDao(context);
        }
        return mPracticeDao.getPracticeInfo(pracId, practiceType, id);
    }

    /**
     * Uses mPracticeDao directly, so isPracticeInfo, getPracticeInfo or deletePracticeInfo must
     * already have run on this instance; if none has, mPracticeDao is still null and this call
     * throws a NullPointerException.
     */
    @Override
    public void savePracticeInfo(Context context, int practiceId, String practiceType, int id, String cardNo, String userId) {
        mPracticeDao.insertPracticeInfo(context,practiceId,practiceType,id,cardNo,"");
    }

    /**
     * Has the same precondition as savePracticeInfo, because only the lookup and delete methods
     * create the DAO.
     */
    @Override
    public void updatePracticeInfo(Context context, int practiceId, String practiceType, int id, String cardNo, String userId) {
        mPracticeDao.updatePracticeInfo(context,practiceId,practiceType,id,cardNo,"");
    }

    @Override
    public void deletePracticeInfo(Context context, int userId, String pracType, int pracId) {
        if (mPracticeDao == null) {
            mPracticeDao = new PracticeDao(context);
        }
        mPracticeDao.deletePractice(userId, pracType, pracId);
    }

    /**
     * Posts to postIdentifyResult, the same endpoint BdFaceModel.requestIdentifySave uses, so both
     * save through one request.
     */
    @Override
    public Observable<ResponseBody> requestSaveExamState(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().postIdentifyResult(params);
    }

    @Override
    public Observable<ResponseBody> requestCollect(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().saveExamCollect(params);
    }

    @Override
    public Observable<ResponseBody> requestSaveExamRedis(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().saveExamRedis(params);
    }

    @Override
    public Observable<ResponseBody> requestDiscipline(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().getDiscipline(params);
    }

    /**
     * The six save methods below match the six fetch methods above one for one, and each mode goes
     * to its own save endpoint.
     */
    @Override
    public Observable<ResponseBody> requestSaveExamPaperChapter(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().saveExamPaperChapter(params);
    }

    @Override
    public Observable<ResponseBody> requestSaveExamPaperMock(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().saveExamPaperMock(params);
    }

    @Override
    public Observable<ResponseBody> requestSaveExamPaperError(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().saveExamPaperError(params);
    }

    @Override
    public Observable<ResponseBody> requestSaveExamPaperExam(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().saveExamPaperExam(params);
    }

    @Override
    public Observable<ResponseBody> requestSaveExamPaperTest(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().saveExamPaperTest(params);
    }

    @Override
    public Observable<ResponseBody> requestSaveExamPaperOrganize(Map<String, Object> params) {
        return ApiManager.getInstance().getApiService().saveExamPaperOrganize(params);
    }

    /**
     * Both values go into learn_data in one put call, and getLeaveTime and getCurrentTime read
     * them back by the same keys, so all three methods must keep leave_time and current_time in
     * step.
     */
    @Override
    public void saveExamTime(long leaveTime,long currentTime) {
        SPUtils.getInstance("learn_data").put("leave_time", leaveTime,"current_time",currentTime);
    }

    /**
     * Returns the stored leave_time; the value returned before any saveExamTime call depends on
     * SPUtils.getLong.
     */
    @Override
    public long getLeaveTime() {
        return SPUtils.getInstance("learn_data").getLong("leave_time");
    }

    @Override
    public long getCurrentTime() {
        return SPUtils.getInstance("learn_data").getLong("current_time");
    }
}
