/*
 * Declares the course catalogue contract. The Presenter requests a catalogue with a Map and a
 * catalog id, the Model returns the raw response, and the View shows the resulting VideoCatalog
 * with its course id.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.VideoCatalog;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 课程目录
 */
public interface LearnCourseCatalogueContract {
    interface View extends IBaseView {
        /**
         * 展示课程目录
         * @param commentInfo
         * @param courseId
         */
        void showCourseCatalogue(VideoCatalog commentInfo, int courseId);

        void showAddCatalogueTask(int courseId);
    }

    interface Presenter {
        void getCourseCatalogue(Map<String, Object> map,int mCatalogId);
    }

    interface Model extends IBaseModel {
        Observable<ResponseBody> requestCourseCatalogue(Map<String, Object> map);
    }
}
