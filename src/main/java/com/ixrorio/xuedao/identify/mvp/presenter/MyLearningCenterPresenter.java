/*
 * Fills the learning-center screen from two requests. getLearnScore first lays the page out
 * through bulidLayout, whether the request succeeds or fails, and then shows or hides the score
 * depending on rule_id. getDegreeEnglishRight reads an id from the response and sends the view to
 * the question bank or the live page according to requestType. bulidLayout asks the view for its
 * own flags to decide which parts to show.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.google.gson.reflect.TypeToken;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.domain.DegreeEnglishRight;
import com.ixrorio.xuedao.identify.mvp.contract.MyLearningCenterContract;
import com.ixrorio.xuedao.identify.mvp.model.MyLearningCenterModel;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLearningCenterPresenter extends BasePresenter<MyLearningCenterContract.Model,MyLearningCenterContract.View> implements MyLearningCenterContract.Presenter {
    @Override
    protected MyLearningCenterContract.Model createModule() {
        return new MyLearningCenterModel();
    }

    @Override
    public void getLearnScore(Map<String, Object> map) {
        // No type is given here; onSuccess parses its first argument as JSON itself.
        addSubscribe(mModel.requestLearnScore(map), new ApiCallBack<String>(getView(),1,null,true) {
            @Override
            public void onSuccess(String errcode, BaseModel<String> bms) {

                // These defaults remain if parsing fails. An unparsable body or a missing rule_id
                // leaves 0 and hides the score. With
                // {"rule_id":3,"score":"80","count_score":"100"} the score 80 of 100 is shown. If
                // only rule_id parses, the score is shown with empty strings.
                int rule_id = 0;
                String score = "";
                String count_score = "";
                // The layout is built before parsing, so the page appears even when the score is
                // hidden or the JSON is bad.
                bulidLayout();
                JSONObject jsonObject1;
                try {
                    jsonObject1 = new JSONObject(errcode);
                    rule_id = jsonObject1.getInt("rule_id");
                    score = jsonObject1.getString("score");
                    count_score = jsonObject1.getString("count_score");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(rule_id!=0){
                    getView().showLearnScore(score,count_score);
                }else{
                    getView().hideLearnScore();
                }
            }

            @Override
            public void onError(int errcode, String description) {
                // A failed request still lays the page out but neither shows nor hides the score.
                bulidLayout();
            }
        });
    }

    @Override
    public void getDegreeEnglishRight(Map<String, Object> map, int requestType) {
        addSubscribe(mModel.requestDegreeEnglishRight(map), new ApiCallBack<DegreeEnglishRight>(getView(),2,new TypeToken<BaseModel<DegreeEnglishRight.RightResult>>(){}.getType(),true) {
            @Override
            public void onSuccess(String errcode, BaseModel<DegreeEnglishRight> bms) {
                // A non-zero errorcode shows errormsg. Only a zero code reads xwyy_id from the
                // nested result.
                if(bms.getErrorcode()!=0){
                    getView().showError(1,bms.getErrormsg());
                }else{
                    int xwyy_id = bms.getResult().getResult().getXwyy_id();
                    // requestType 1 navigates to the question bank; any other value navigates to
                    // the live page.
                    if(requestType==1){
                        getView().navigatetoQuestionBank(xwyy_id);
                    }else{
                        getView().navigatetoLive(xwyy_id);
                    }
                }
            }

            @Override
            public void onError(int errcode, String description) {
                getView().showError(1,description);
            }
        });
    }

    /**
     * The scroll view is shown every time, and the top layout only when the view is not in degree
     * English mode. The order button is explicitly shown or hidden on each call, so it follows
     * isNeedOrder on every response.
     */
    private void bulidLayout(){
        getView().showScollview();
        if(!getView().isDegreeEnglish()){
            getView().showTopLayout();
        }
        if(getView().isNeedOrder()){
            getView().showOrderBtn();
        }else{
            getView().hideOrderBtn();
        }
    }

}
