/*
 * Declares the contract for a college details screen. The Presenter takes request maps for
 * details, module usage, class lists, audition lists and certificate lists. It hands each to a
 * Model method of the same kind, which returns a raw ResponseBody stream, and the View shows each
 * list or detail block. A visit is recorded through saveBrowseCollege, which the Model declares as
 * void with no stream and which the View also exposes with no argument.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.CertificateList;
import com.ixrorio.xuedao.identify.domain.ClassListInfo;
import com.ixrorio.xuedao.identify.domain.CollegeDetails;
import com.ixrorio.xuedao.identify.domain.PlaybackList;
import com.ixrorio.xuedao.identify.domain.ProjectModule;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface CollegeDetailsContract {
    interface Presenter {
        void getCollegeDetails(Map<String, Object> requestMap);

        void getUseMoudule(Map<String, Object> requestMap);

        void getClassList(Map<String, Object> requestMap);

        void getAuditionList(Map<String, Object> requestMap);

        void getCertificateList(Map<String, Object> requestMap);

        void saveBrowseCollege(int id);

        /**
         * Unlike the other loaders here, this one has no Model request with a matching name.
         */
        void getListContent(Map<String, Object> requestMap);
    }

    interface Model extends IBaseModel {
        Observable<ResponseBody> requestCollegeDetails(Map<String, Object> requestMap);

        void saveBrowseCollege(int id);

        Observable<ResponseBody> requestUseMoudule(Map<String, Object> requestMap);

        Observable<ResponseBody> requestClassList(Map<String, Object> requestMap);

        Observable<ResponseBody> requestAuditionList(Map<String, Object> requestMap);

        Observable<ResponseBody> requestCertificateList(Map<String, Object> requestMap);
    }

    interface View extends IBaseView {
        void showCollegeDetails(CollegeDetails data);

        void showLiveList(CollegeDetails data);

        void showAddCollegeDetailsTask();

        void showMyMajor(CollegeDetails data);

        boolean isShowCertificate();

        void showCertificateList(List<CertificateList.CertificateListInfo> data);

        void hideLiveList();

        void showAuditionList(List<PlaybackList.PlaybackListInfo> data);

        void saveBrowseCollege();

        void showClassList(List<ClassListInfo> data);

        void showAddAuditionTask();

        /**
         * Takes a ProjectModule, unlike the other add-task methods here, which take no argument.
         */
        void showAddCertificateTask(ProjectModule projectModule);
    }
}
