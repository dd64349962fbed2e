/*
 * Defines the main learning page's roles. The model requests learning data, the subject list,
 * subject types and notices as raw response streams, and it stores PE times by a String key, a
 * notice time and the selected major. The view shows the learning summary, subject lists, tab
 * layout, notices, live lists, major switching, permission explanations, login and function
 * modules. The presenter loads this data and decides what the page shows from a live flag, the
 * selected major and the user.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.LivingList;
import com.ixrorio.xuedao.identify.domain.MyLearning;
import com.ixrorio.xuedao.identify.domain.MyLearningList;
import com.ixrorio.xuedao.identify.domain.MyMajor;
import com.ixrorio.xuedao.identify.domain.NoticeList;
import com.ixrorio.xuedao.identify.domain.SelectedMajor;
import com.ixrorio.xuedao.identify.domain.UserInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface MyLearningPageContract {
    interface Model extends IBaseModel {
        Observable<ResponseBody> requestMyLearnData(Map<String, Object> parems);
        Observable<ResponseBody> requestLearnList(Map<String, Object> parems);
        Observable<ResponseBody> requestSubjectType(int type);
        Observable<ResponseBody> requestNotice(Map<String, Object> parems);
        /**
         * The PE time is keyed by a String here, while LoginContract's getter and setter take no
         * key.
         */
        long getPETime(String key);
        void savePETime(String key,long time);
        /**
         * The notice time has its own long setter and getter, with no key.
         */
        void saveNoticeTime(long time);
        long getNoticeTime();
        void saveSelectedMajor(SelectedMajor selectedMajor);
    }

    interface View extends IBaseView{
        void showAddLearnDataTask();
        void showMyLearnData(MyLearning myLearning);
        void showAddSubjectTask(int page);
        void showSubjectList(List<MyLearningList.MyLearningListInfo> learns);
        void isShowTablayout();
        void showTablayout(boolean isOrder);
        void showFiltrateSubjectTask();
        void showMajorTitle(String title);
        void showSubjectEmpty(boolean isShow);
        void showSystemNotice();
        void showOPenNotice();
        void showNotice(NoticeList.NoticeListInfo noticeInfo);
        void hideLiveList();
        void showLiveList(List<LivingList.LivingListInfo> lives);
        void showAddSubjectTypeTask();
        void showSwitchCollege();
        void showMajorSwitch(List<MyMajor.MyMajorList> list);
        void showMajorDialog();
        /**
         * Takes a message plus varargs of String arrays, so a single call can pass several
         * permission groups.
         */
        void showPermissionExplain(String ps, String[]... permissions);
        void showLogin();
        void showFunctionMoudle();
    }

    interface Presenter{
        void getMyLearnData(Map<String, Object> parems);
        /**
         * loadingType is an int that sits apart from the request map.
         */
        void getSubjectList(Map<String, Object> parems,int loadingType);
        /**
         * Takes both a typeId and a type, while MyLearningSubjectContract's filtrateCourse takes
         * only a typeId.
         */
        void filtrateCourse(int typeId, int type);
        void getSubjectType(int type);
        void getNotice(Map<String, Object> parems);
        void showOPenNotice();
        /**
         * Takes a MyMajor.MyMajorList, while the model's saveSelectedMajor takes a SelectedMajor,
         * so passing the value to the model needs a conversion.
         */
        void saveSelectedMajor(MyMajor.MyMajorList myMajorList);
        /**
         * Takes five int ids, so callers must keep this exact order of arguments.
         */
        void isShowTablayout(int typeid,int mainProjectId,  int subProjectId,int type,int batchId);
        void showPageData(boolean isShowLive, SelectedMajor myMajorList, UserInfo userInfo);
    }
}
