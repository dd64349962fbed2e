/*
 * Loads a course's comments and submits new comments and replies, keeping mLearnCourseCommentList
 * as the local copy the view displays. After a save succeeds, the new item is built from the
 * caller's arguments and inserted into that list instead of reloading from the server. A top-level
 * comment (level 1) is put at the front; a reply (level 2 or 3) is appended to the child list of
 * the comment at index changeParentComment.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.google.gson.reflect.TypeToken;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.domain.LearnCourseComment;
import com.ixrorio.xuedao.identify.mvp.contract.LearnCourseCommentContract;
import com.ixrorio.xuedao.identify.mvp.model.LearnCourseCommentModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LearnCourseCommentPresenter extends BasePresenter<LearnCourseCommentContract.Model, LearnCourseCommentContract.View> implements LearnCourseCommentContract.Presenter {
    /**
     * Shared between loading and saving; replies index into it, so it must already hold the loaded
     * comments.
     */
    private List<LearnCourseComment.LearnCourseCommentList> mLearnCourseCommentList = new ArrayList<>();
    @Override
    protected LearnCourseCommentContract.Model createModule() {
        return new LearnCourseCommentModel();
    }

    @Override
    public void getCourseComment(Map<String,Object> map) {
        addSubscribe(mModel.requestCourseComment(map), new ApiCallBack(getView(), 1, new TypeToken<BaseModel<List<LearnCourseComment.LearnCourseCommentList>>>() {
        }.getType(), true) {
            @Override
            public void onSuccess(String data, BaseModel model) {
                if(data.equals("0")){
                    getView().showEmptyView("讨论");
                    return;
                }
                //备份加载的评论
                mLearnCourseCommentList = (List<LearnCourseComment.LearnCourseCommentList>) model.getList();
                getView().showCourseComment(mLearnCourseCommentList);
            }

            @Override
            public void onError(int code, String errorMsg) {
                getView().showDataErrorView("");
            }
        });
    }

    @Override
    public void saveCourseComment(Map<String,Object> map, int commentLevel, String changeUserName, String changeReplyUserName, String headImg, String commentStr, int changeParentComment) {

        addSubscribe(mModel.requestSaveCourseComment(map), new ApiCallBack(getView(), 4, null, true) {
            @Override
            public void onSuccess(String data, BaseModel model) {
                // An error response is shown from its seventh character on.
                if(data.contains("error")){
                    getView().showError(1, data.substring(6));
                    return;
                }
                String status = "";
                String errorMsg = "";
                // A successful save returns the new comment id rather than JSON, so parsing
                // throws, status stays empty and the success branch runs. Only an explicit "fail"
                // status shows the message.
                try {
                    JSONObject obj = new JSONObject(data);
                    status = obj.getString("status");
                    errorMsg = obj.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(status.equals("fail")){
                    getView().showError(1, errorMsg+",提交失败");
                }else {
                    getView().hideLoading();
                    // Puts the new comment first: the existing entries are copied out, the list is
                    // cleared, then the new one is added followed by the copy, so [A, B] becomes
                    // [new, A, B].
                    if(commentLevel == 1){//评论
                        List<LearnCourseComment.LearnCourseCommentList> learnCourseCommentList = new ArrayList<>();
                        LearnCourseComment lc = new LearnCourseComment();
                        LearnCourseComment.LearnCourseCommentList lcc = lc.new LearnCourseCommentList(changeUserName, headImg, commentStr, true);
                        // The response text is used as the new comment's id and must be numeric.
                        lcc.setComment_id(Integer.parseInt(data));
                        learnCourseCommentList.addAll(mLearnCourseCommentList);
                        mLearnCourseCommentList.removeAll(mLearnCourseCommentList);
                        mLearnCourseCommentList.add(lcc);
                        mLearnCourseCommentList.addAll(learnCourseCommentList);
                    }
                    if(commentLevel == 2 || commentLevel == 3) {//回复
                        LearnCourseComment lc = new LearnCourseComment();
                        LearnCourseComment.LearnCourseCommentList.LearnCourseCommentReply lccr = lc.new LearnCourseCommentList().new LearnCourseCommentReply(changeUserName, commentStr, changeReplyUserName, true, commentLevel);
                        lccr.setComment_id(Integer.parseInt(data));
                        // changeParentComment is a position in the local list, so it must match
                        // the order the view shows.
                        mLearnCourseCommentList.get(changeParentComment).getChild().add(lccr);
                    }

                    getView().showCourseComment(mLearnCourseCommentList);
                    // Clears the input box only after a successful save.
                    getView().setCommentEdit("");
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                getView().showError(1,"提交失败!");
            }
        });
    }
}
