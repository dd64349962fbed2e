/*
 * Declares the contract for choosing a college and major. The Presenter loads the college list,
 * then details for a picked entry, then saves the choice, while the Model makes the requests and
 * persists a SelectedMajor. The View shows the list and a major dialog built from student entries,
 * then moves on to the main screen.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.CollegeChoose;
import com.ixrorio.xuedao.identify.domain.SelectedMajor;
import com.ixrorio.xuedao.identify.domain.UserInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

public interface CollegeChooseContract {
    interface View extends IBaseView {
        void showCollegeList(List<CollegeChoose.CollegeChooseInfo> data);

        void showMajorDialog(List<UserInfo.StudentInfo> data);

        void navigatetoMainActivity();
    }

    interface Model extends IBaseModel {

        Observable<ResponseBody> requestCollegeList();

        Observable<ResponseBody> requestDetails(String courseId, int courseType);

        void saveSelectedMajor(SelectedMajor selectedMajor);

        int getProjectType();
    }

    interface Presenter {

        void getCollegeList();

        void getUserDetails(CollegeChoose.CollegeChooseInfo info);

        /**
         * Takes two domain objects, while the Model's save takes a single SelectedMajor, so the
         * Presenter has to build that object from them.
         */
        void saveSelectedMajor(CollegeChoose.CollegeChooseInfo collegeChooseInfo, UserInfo userInfo);

        int getProjectType();
    }
}
