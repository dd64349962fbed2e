/*
 * Shows a course's discussion as an expandable list, with top-level comments as groups and their
 * replies as children, and lets the user post comments and replies. The list loads once, the first
 * time the page becomes visible. `prepareInput` records who is being answered and at what level,
 * then opens the input bar and keyboard. The send button captures the text, posts it, and on
 * success inserts a local entry into the shared comment list instead of reloading. A layout-change
 * listener infers keyboard show and hide from the root layout's height, and swaps the input bar
 * back for the floating add button when the keyboard closes.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.LearnCourseCommentAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.LearnCourseComment;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.utils.AESUtils;
import com.ixrorio.xuedao.identify.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class LearnCourseCommentFragment extends BaseFragment{
    private EditText commentEdit;
    private String editContent;
    private int courseId;
    private ExpandableListView mListView;
    private List<LearnCourseComment.LearnCourseCommentList> mLearnCourseCommentList;
    private LearnCourseComment mLearnCourseComment;
    private LearnCourseCommentAdapter mLearnCourseCommentAdapter;
    /**
     * Set before the first request starts, so later visibility changes never refetch, even if that
     * request failed; the reload button is then the only way to reload.
     */
    private boolean isLoad;//是否已经加载数据
    private RelativeLayout inputBar;
    private FloatingActionButton floatingBtn;
    private InputMethodManager imm;

    private int parentId;//父评论Id
    private int topId;//顶级评论Id
    private int parentUserId;//父评论作者ID
    private String parentName;//回复的人名称
    private int groupPosition;//当前编辑条目的所在组
    private int childPosition;//当前编辑条目的所在子条目
    /**
     * Chooses how a successful post is shown: 1 prepends a new group, while 2 or 3 append a reply
     * under `groupPosition`.
     */
    public int replyLevel;//回复等级：1为评论，2、3为回复
    private ImageButton commentSentBtn;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //已经加载过就不再加载了
        if (isVisibleToUser && !isLoad) {
            isLoad = true;
            requestCourseComment();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when the page pauses; any exception from the helper is ignored.
        try {
            SoftKeyBoardUtil.hideKeyBoard(commentEdit);
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learn_course_comment, container, false);
        initLearnCourseComment(view);
        return view;
    }

    /**
     * 初始化Ui
     *
     * @param view 根布局
     */
    private void initLearnCourseComment(View view) {
        mMyApplication = (MyApplication) getActivity().getApplication();
        // Unlike the catalogue page, there is no login check here: the user info is read directly,
        // and `userId` goes into both the list and post requests.
        userId = mMyApplication.getUserInfo().getUser_id();
        // Page 1 with a page size of 1000 fetches the whole discussion in one request, normally
        // without using the load-more footer.
        currentPage = 1;
        //每次加载1000条评论
        perSize = 1000;
        Bundle bundle = getArguments();
        courseId = bundle.getInt("course_id");

        mListView = (ExpandableListView) view.findViewById(R.id.learn_course_comment_list);
        mListView.setOnChildClickListener(mOnChildClickListener);
        mListView.setOnGroupClickListener(mOnGroupClickListener);
        mLearnCourseCommentList = new ArrayList<>();

        //底部加载布局
        footerView = View.inflate(getActivity(), R.layout.footer_common_list, null);
        loadState = footerView.findViewById(R.id.common_list_footer_load_more_tv);
        loadImage = (ImageView) footerView.findViewById(R.id.common_list_footer_load_more_icon);
        animationDrawable = (AnimationDrawable) loadImage.getBackground();

        mParentLayout = (RelativeLayout) view.findViewById(R.id.learn_course_comment_layout);
        mUnusualView = (View) view.findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);
        floatingBtn = (FloatingActionButton) view.findViewById(R.id.learn_course_comment_add_btn);
        floatingBtn.setOnClickListener(mOnClickListener);
        inputBar = (RelativeLayout) view.findViewById(R.id.inputBar);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        commentEdit = (EditText) view.findViewById(R.id.course_comment_add_edit);
        commentEdit.addTextChangedListener(mTextWatcher);
        screenHeight = ScreenUtil.getScreenHeight(getActivity());
        // The keyboard threshold is a third of the screen height. For example, a 1920-pixel screen
        // gives 640, so only height changes larger than 640 pixels count as the keyboard opening
        // or closing.
        keyHeight = screenHeight / 3;
        mParentLayout.addOnLayoutChangeListener(mOnLayoutChangeListener);
        commentSentBtn = (ImageButton) view.findViewById(R.id.course_comment_add_btn);
        commentSentBtn.setOnClickListener(mOnClickListener);
    }

    /**
     * 请求课程评论
     */
    private void requestCourseComment() {
        final String url = String.format("https://www.course-service.example/api/online_learning/video_play_comment_list.php?user_id=%s&course_id=%s&page=%s&page_size=%s", userId, courseId, currentPage, perSize);
        XUtil.Get(url, null, new MyCallBack(getActivity(), mParentLayout, true, true, mUnusualView, "讨论") {

            @Override
            public void onStarted() {
                super.onStarted();
                // The load-more indicator only shows for pages after the first; a first-page load
                // relies on `MyCallBack`'s own loading layout.
                if (currentPage > 1) {
                    isLoadingMore = true;
                    loadState.setText("正在加载...");
                    loadImage.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (result.equals("0")) {
                    return;
                }
                // Each success replaces the whole list and builds a new adapter, so local
                // additions from earlier posts are dropped in favour of server data.
                mLearnCourseComment = new Gson().fromJson(result, LearnCourseComment.class);
                mLearnCourseCommentList.clear();
                mLearnCourseCommentList.addAll(mLearnCourseComment.getList());
                mLearnCourseCommentAdapter = new LearnCourseCommentAdapter(getActivity(), mLearnCourseCommentList);
                mListView.setAdapter(mLearnCourseCommentAdapter);
                //展开子条目
                for (int i = 0; i < mLearnCourseCommentList.size(); i++) {
                    mListView.expandGroup(i);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Wires the retry button after each finished request.
                reload.setOnClickListener(mOnClickListener);
            }
        });

    }

    /**
     * 发送评论
     */
    private void postComment(){
        // The user id is AES-encrypted in both the query string and the body, with `is_encrypt` 2
        // sent alongside.
        final String url = String.format("https://www.course-service.example/api/online_learning/video_play_comment_edit.php?user_id=%s", AESUtils.encrypt(userId+""));
        Map<String,Object> map = new HashMap<>();
        map.put("course_id", courseId);
        map.put("user_id", AESUtils.encrypt(userId + ""));
        // Values from the last `prepareInput` call. For a new top-level comment these are all 0
        // and the name is an empty string.
        map.put("parent_id",parentId);
        map.put("top_id",topId+"");
        map.put("parent_user_id",parentUserId+"");
        map.put("parent_user_name",parentName);
        map.put("content",commentEdit.getText().toString());
        map.put("is_encrypt",2);
        XUtil.Post(url,map,new MyCallBack(){
            @Override
            public void onStarted() {
                super.onStarted();
            }
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A post counts as accepted only when the response neither contains "error" nor
                // equals "0".
                if(!result.contains("error") && !result.equals("0")) {
                    String status = "";
                    String msg = "";
                    // If the body is not JSON with these keys, `status` stays empty. It then does
                    // not equal "fail", so the success path continues.
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        status = jsonObject.getString("status");
                        msg = jsonObject.getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //提交失败，终止
                    if (status.equals("fail")){
                        Toast.makeText(getActivity(),msg + "," + "提交失败",Toast.LENGTH_LONG).show();
                        return;
                    }
                    mUnusualView.setVisibility(View.GONE);
                    // The input is cleared only after acceptance; `editContent` still holds the
                    // sent text for the local entry.
                    commentEdit.getText().clear();
                    // A new top-level comment goes to the front by copying the list, emptying it,
                    // adding the new entry and re-adding the copy. For example, [A, B] becomes [N,
                    // A, B].
                    if (replyLevel == 1){
                        List<LearnCourseComment.LearnCourseCommentList> list = new ArrayList<>();
                        LearnCourseComment learnCourseComment = new LearnCourseComment();
                        LearnCourseComment.LearnCourseCommentList learnCourseCommentList = learnCourseComment.new LearnCourseCommentList(
                                mMyApplication.getUserInfo().getUser_true_name(),mMyApplication.getUserInfo().getUser_image(),editContent,System.currentTimeMillis()+"",true);
                        learnCourseCommentList.setComment_id(Integer.parseInt(result));
                        list.addAll(mLearnCourseCommentList);
                        mLearnCourseCommentList.removeAll(mLearnCourseCommentList);
                        mLearnCourseCommentList.add(learnCourseCommentList);
                        mLearnCourseCommentList.addAll(list);
                    }
                    // A reply is appended to the children of the group chosen in `prepareInput`,
                    // so `groupPosition` must still point at that group.
                    if (replyLevel == 2 || replyLevel == 3){
                        LearnCourseComment learnCourseComment = new LearnCourseComment();
                        LearnCourseComment.LearnCourseCommentList.LearnCourseCommentReply learnCourseCommentReply = learnCourseComment
                                .new LearnCourseCommentList().new LearnCourseCommentReply(mMyApplication.getUserInfo().getUser_true_name(),editContent
                                ,parentName,true,replyLevel);
                        learnCourseCommentReply.setComment_id(Integer.parseInt(result));
                        mLearnCourseCommentList.get(groupPosition).getChild().add(learnCourseCommentReply);
                    }
                    // The adapter is null when no list load has succeeded yet; otherwise the
                    // existing adapter just redraws the changed list.
                    if (mLearnCourseCommentAdapter == null){
                        mLearnCourseCommentAdapter = new LearnCourseCommentAdapter(getActivity(), mLearnCourseCommentList);
                        mListView.setAdapter(mLearnCourseCommentAdapter);
                    }else{
                        mLearnCourseCommentAdapter.notifyDataSetChanged();
                    }
                }else{
                    // A response of "0" gives a generic failure toast; other responses are shown
                    // from their seventh character onward.
                    Toast.makeText(getActivity(),result.equals("0") ? "提交失败" : result.substring(6),Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }
            @Override
            public void onFinished() {
                super.onFinished();
            }
        });

    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //点击事件监听
    /**
     * 点击事件
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
           switch (view.getId()){
               case R.id.reload:
                   requestCourseComment();
                   break;
               case R.id.learn_course_comment_add_btn:
                   // The floating button starts a level-1 comment with zero ids and an empty name,
                   // so the hint reads "回复:".
                   prepareInput(0,0,0,1,"",0,0);
                   break;
               case R.id.course_comment_add_btn://发送按钮
                   // The text is captured before posting so the success handler builds the local
                   // entry from exactly what was sent.
                   editContent = commentEdit.getText().toString();
                   postComment();
                   // The keyboard closes as soon as the post is issued, without waiting for the
                   // response.
                   hideMsgIputKeyboard();
                   break;
           }
        }
    };

    //判断输入法弹出还是收起的变量
    private int screenHeight = 0;
    private int keyHeight = 0;
    View.OnLayoutChangeListener mOnLayoutChangeListener = new View.OnLayoutChangeListener() {
        // Compares the root layout's old and new bottom edge, ignoring zero values that appear
        // before the first layout. A drop larger than `keyHeight` (for example 1800 to 1000 with a
        // threshold of 640) means the keyboard opened; a rise of the same size means it closed.
        @Override
        public void onLayoutChange(View v,
                                   int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {

            //onLayoutChange是软件盘弹出和收起的监听回调，监听上一次页面高度和本次页面高度
            //oldBottom - bottom > keyHeight，软件盘由隐藏状态，变为弹出状态
            //bottom - oldBottom > keyHeight，软件盘由弹出状态，变为隐藏状态
            if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
                //软件盘由隐藏状态，变为弹出状态
                mUnusualView.setVisibility(View.GONE);
            } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
                //软件盘由弹出状态，变为隐藏状态
                inputBar.setVisibility(View.GONE);
                // When the keyboard closes, the input bar is hidden and the add button is shown
                // again.
                floatingBtn.setVisibility(View.VISIBLE);
                // The empty view comes back only when there are no comments to show.
                if (mLearnCourseCommentList.size() == 0){
                    mUnusualView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    //编辑框发生变化时的事件监听
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The send button looks enabled when the box has any text and greyed out when it is
            // empty; clicks are not blocked either way.
            if (!commentEdit.getText().toString().equals("")){
                commentSentBtn.setBackgroundResource(R.drawable.btn_bg_send_msg_enable_selector);
                commentSentBtn.setImageResource(R.drawable.icon_send_msg_enable_selector);
            }else{
                commentSentBtn.setBackgroundResource(R.drawable.btn_bg_send_msg_unable);
                commentSentBtn.setImageResource(R.drawable.icon_send_msg_grey);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private ExpandableListView.OnGroupClickListener mOnGroupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Returning true consumes the group tap, so groups never collapse and replies stay
            // visible.
            return true;
        }
    };

    private ExpandableListView.OnChildClickListener mOnChildClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // Returning false leaves child taps to the list's default handling.
            return false;
        }
    };


    ////////////////////////////////////////////////////////////////////////////////////////////////
    //自定义方法
    /**
     * 准备输入
     *
     * @param parentId 父评论Id
     * @param parentName  评论者昵称
     */
    public void prepareInput(int topId,int parentId, int parentUserId,int replyLevel,String parentName, int groupPosition, int childPosition) {
        // These fields persist until the next call and are read by `postComment` and its success
        // handler to build the request and place the local entry.
        this.topId = topId;
        this.parentId = parentId;
        this.parentUserId = parentUserId;
        this.replyLevel = replyLevel;
        this.parentName = parentName;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        // The input bar replaces the floating button. The box takes focus before the forced show,
        // so the keyboard attaches to it, and the hint names the person being answered.
        inputBar.setVisibility(View.VISIBLE);
        floatingBtn.setVisibility(View.GONE);
        commentEdit.requestFocus();
        commentEdit.setHint("回复" + parentName + ":");
        //显示软键盘
        imm.showSoftInput(commentEdit, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏输入法
     */
    private void hideMsgIputKeyboard() {
        //如果输入法开着，则关闭输入法
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // Hides the keyboard only when the window's soft-input mode is not `STATE_HIDDEN` and
            // some view has focus to provide a window token.
            if (getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        }
    }
}
