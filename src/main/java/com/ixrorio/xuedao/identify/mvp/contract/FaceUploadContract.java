/*
 * Declares the face photo contract. The Presenter queries the photo state by token and saves a new
 * photo from a Map. The Model exposes the matching two requests as Observable<ResponseBody>. The
 * View toggles the upload layout, shows a tips dialog and starts the upload, photo state and save
 * tasks.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 人脸识别契约类
 */
public interface FaceUploadContract {
    interface View extends IBaseView {
        void hideUploadLayout();

        void showUploadLayout();

        void showAddUploadTask();

        /**
         * 查询照片了状态
         */
        void showPhotoStateTask();

        /**
         * 提示框 显示
         */
        void showTipsDialog();

        void showPhotoState();
        /**
          * 更新用户照片任务
         */
        void showAddSaveTask();
    }

    interface Presenter {
        /**
         * 查询人脸状态
         * @param token
         */
        void getPhotoState(String token);

        void saveNewPhoto(Map<String, Object> map);
    }

    interface Model extends IBaseModel {
        /**
         * 查询照片状态
         * @param token
         */
        Observable<ResponseBody> requestPhotoState(String token);

        /**
         * 存储用户照片
         * @param map
         */
        Observable<ResponseBody> saveNewPhoto(Map<String, Object> map);
    }
}
