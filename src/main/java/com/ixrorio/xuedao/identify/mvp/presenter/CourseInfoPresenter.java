/*
 * Fetches subject data for a course info screen through CourseInfoModel and hands the parsed
 * subject list to the view.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.google.gson.reflect.TypeToken;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.domain.SubjectList;
import com.ixrorio.xuedao.identify.mvp.contract.CourseInfoContract;
import com.ixrorio.xuedao.identify.mvp.model.CourseInfoModel;

import java.util.List;
import java.util.Map;

public class CourseInfoPresenter extends BasePresenter<CourseInfoContract.Model, CourseInfoContract.View> implements CourseInfoContract.Presenter{

    @Override
    protected CourseInfoContract.Model createModule() {
        return new CourseInfoModel();
    }

    @Override
    public void getSubjectData(Map<String, Object> params) {
        // A "0" reply returns without touching the view. Otherwise the list comes from basemodel,
        // cast to match the type given to ApiCallBack. showSubjectList runs first, then
        // showTeacherList, which takes no data from this reply. Request errors are ignored.
        addSubscribe(mModel.requestSubjectData(params), new ApiCallBack(getView(), 1, new TypeToken<BaseModel<List<SubjectList.SubjectListInfo>>>() {
        }.getType(),true)  {
            @Override
            public void onSuccess(String json, BaseModel basemodel) {

                if (json.equals("0")){
                   return;
                }
                List<SubjectList.SubjectListInfo> subject = (List<SubjectList.SubjectListInfo>) basemodel.getList();

                    getView().showSubjectList(subject);

                getView().showTeacherList();

            }

            @Override
            public void onError(int errCode, String errMsg) {

            }
        });
    }
}
