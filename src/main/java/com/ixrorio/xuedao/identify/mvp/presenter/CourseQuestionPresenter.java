/*
 * Loads the question bank list through CourseQuestionModel for the question screen and passes it
 * to the view.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.google.gson.reflect.TypeToken;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.domain.SubjectList;
import com.ixrorio.xuedao.identify.mvp.contract.CourseQuestionContract;
import com.ixrorio.xuedao.identify.mvp.model.CourseQuestionModel;

import java.util.List;
import java.util.Map;

/*
 *@function：问答界面获取数据
 */
public class CourseQuestionPresenter extends BasePresenter<CourseQuestionContract.Model, CourseQuestionContract.View> implements CourseQuestionContract.Presenter{

    @Override
    protected CourseQuestionContract.Model createModule() {
        return new CourseQuestionModel();
    }

    @Override
    public void getQuestionBank(Map<String, Object> params) {
        // A "0" body shows the empty view labelled for the question bank. Otherwise the list is
        // cast from basemodel to match the BaseModel<List<SubjectListInfo>> type handed to
        // ApiCallBack, then passed to showQuestionBank. Request errors show the data error view.
        addSubscribe(mModel.requestQuestionData(params), new ApiCallBack(getView(), 1, new TypeToken<BaseModel<List<SubjectList.SubjectListInfo>>>() {
        }.getType(),true) {
            @Override
            public void onSuccess(String json, BaseModel basemodel) {
                if (json.equals("0")){
                    getView().showEmptyView("题库");
                    return;
                }

                List<SubjectList.SubjectListInfo> subject = (List<SubjectList.SubjectListInfo>) basemodel.getList();
                getView().showQuestionBank(subject);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                getView().showDataErrorView("");

            }
        });
    }
}
