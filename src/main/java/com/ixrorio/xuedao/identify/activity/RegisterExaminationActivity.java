/*
 * Shows the exam plans this user can apply for and sends their applications. A GET request keyed
 * by user id and college type fills the list. A row can be applied for only when exam_plan_select
 * is 1 and exam_plan_do is not 1. isShowCb switches batch mode on. In batch mode, tapping a row
 * fills subjectIdList and sceneNumberList side by side, and two subjects from the same scene are
 * refused. A submit goes through a confirmation dialog and then postRegisterExamination, which
 * tells the adapter about the ids and clears both lists when the reply is "1". A promise dialog
 * opens over the screen, and declining it closes the screen.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.RegisterExaminationAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.dialog.CustomAlertDialog;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.domain.RegisterExamination;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.widget.NiftyDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 报考界面
 */
public class RegisterExaminationActivity extends BaseActivity {
    private ListView mListView;
    /**
     * Rows behind the list. They are appended from each parsed response and passed to a new
     * adapter on every successful load.
     */
    private List<RegisterExamination.RegisterExaminationList> mRegisterExaminationList;
    private RegisterExaminationAdapter mRegisterExaminationAdapter;
    private RegisterExamination mRegisterExamination;
    private TextView registerBatch;
    private TextView batchSubmit;
    /**
     * Exam plan ids held as strings, so that remove(Object) in the item click matches by value.
     * postRegisterExamination joins them with commas.
     */
    public List<String> subjectIdList;//报考科目的id
    /**
     * Kept in step with subjectIdList. Holds the exam_plan_title of each selected row so that a
     * second subject from the same scene can be refused.
     */
    public List<String> sceneNumberList;//场次号
    /**
     * Batch mode flag. While it is false, a failure or cancel clears subjectIdList. While it is
     * true, the selection is kept so the user can resubmit.
     */
    private boolean isShowCb=false;//是否显示cb,默认不显示
    /**
     * Progress dialog reused by every post. remindWords, progressBar and animationDrawable are
     * views taken from inside it.
     */
    private Dialog mDialog;
    private NiftyDialogBuilder niftyDialogBuilder;
    private TextView remindWords;
    private ImageView progressBar;
    private String subjectIdStr;
    private AnimationDrawable animationDrawable;
    private ImageButton backBtn;
    private MaterialDialog mMaterialDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_examination);
        // Setup comes first because the request reads userId, collegeType and the views it
        // assigns. The promise dialog is then shown while the list loads behind it.
        initRegisterExamination();
        requestRegisterExamination();
        initPromise();
    }

    private void initRegisterExamination() {
        // mMyApplication, userId, collegeType, mParentLayout and the mUnusual fields are
        // inherited, not declared in this class.
        mMyApplication=(MyApplication)getApplication();
        userId=mMyApplication.getUserInfo().getUser_id();
        collegeType=mMyApplication.getCollegeType();
        mListView=(ListView)findViewById(R.id.register_examination_list);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mRegisterExaminationList=new ArrayList<>();
        mParentLayout=(RelativeLayout)findViewById(R.id.register_examination_parent_layout);
        mUnusualView=findViewById(R.id.content_empty);
        mUnusualTv= (TextView) mUnusualView.findViewById(R.id.content_empty_tv);
        mUnusualView.setOnClickListener(mOnClickListener);
        backBtn=(ImageButton)findViewById(R.id.register_examination_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
        registerBatch=(TextView)findViewById(R.id.register_batch);
        registerBatch.setOnClickListener(mOnClickListener);
        batchSubmit=(TextView)findViewById(R.id.register_batch_submit);
        batchSubmit.setOnClickListener(mOnClickListener);
        subjectIdList=new ArrayList<>();
        sceneNumberList=new ArrayList<>();
        mDialog=CustomProgressDialog.createDialogType4(this);
        remindWords= (TextView) mDialog.findViewById(R.id.progress_dialog_type2_content);
        progressBar= (ImageView) mDialog.findViewById(R.id.progress_dialog_type2_progressbar);
        // The cast needs the progress image's background to be an AnimationDrawable; start and
        // stop are called on it around each post.
        animationDrawable= (AnimationDrawable)progressBar.getBackground();
    }

    private void initPromise() {
        // cancelable(false) means back or an outside tap cannot dismiss it, so the user must pick
        // one of the two buttons.
        new MaterialDialog.Builder(this).title(R.string.promise_title)
                .content(R.string.promise_content)
                .positiveText("同意")
                .negativeText("不同意")
                .cancelable(false)
                .titleGravity(GravityEnum.CENTER)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    //请求报考列表数据
    private void requestRegisterExamination() {
        // userId and collegeType are inserted through %s exactly as they are, with no URL
        // encoding.
        final String url= String.format("https://www.study-platform.example/api/business_school/exam_apply.php?user_id=%s&project_type=%s",userId,collegeType);
        XUtil.Get(url,null,new MyCallBack(this,mParentLayout,true){
            @Override
            public void onStarted() {
                super.onStarted();
                // The empty/error view is hidden on every attempt, retries included, before the
                // result decides whether it shows again.
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Replies containing "error:", "multi" or "nologin" change nothing on this screen.
                if(result.contains("error:")){
                    return;
                }else if(result.contains("multi")||result.contains("nologin")){
                }else{
                    // "0" means there are no plans. The view is made unclickable so that tapping
                    // the message does not refetch.
                    if(result.equals("0")){
                        mUnusualView.setVisibility(View.VISIBLE);
                        mUnusualTv.setText("暂无内容");
                        mUnusualView.setClickable(false);
                    }else{
                        mRegisterExamination=new Gson().fromJson(result,RegisterExamination.class);
                        // addAll appends rather than replaces. A refetch only happens through the
                        // retry view after onError, and a failed load adds no rows.
                        mRegisterExaminationList.addAll(mRegisterExamination.getList());
                        mRegisterExaminationAdapter=new RegisterExaminationAdapter(RegisterExaminationActivity.this,
                                mRegisterExaminationList);
                        mListView.setAdapter(mRegisterExaminationAdapter);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mUnusualView.setVisibility(View.VISIBLE);
                mUnusualTv.setText("加载失败，点击重试");
                // With the view clickable, a tap reaches the content_empty case, which calls
                // requestRegisterExamination again.
                mUnusualView.setClickable(true);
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

    private void registerExamination(){

    }

    //post数据到接口
    private void postRegisterExamination(){
        String url=String.format("https://www.study-platform.example/api/business_school/exam_apply_add.php?user_id=%s&project_type=%s",userId,collegeType);
        Map<String,Object> params=new HashMap<>();
        StringBuilder builder=new StringBuilder();
        // Each id is followed by a comma, so ["12","15"] builds "12,15,". The substring then drops
        // the last character, which gives "12,15".
        for(int i=0;i<subjectIdList.size();i++){
            builder.append(subjectIdList.get(i)).append(",");
        }
        // subjectIdList must be non-empty here; the batch submit button checks for that before the
        // confirmation dialog.
        params.put("exam_plan_id",builder.toString().substring(0,builder.toString().length()-1));
        XUtil.Post(url,params,new MyCallBack(){
            @Override
            public void onStarted() {
                super.onStarted();
                // The dialog is shown before its text and animation are set, and it is reused for
                // every post.
                mDialog.show();
                remindWords.setText("正在报考，请稍后...");
                progressBar.setVisibility(View.VISIBLE);
                animationDrawable.start();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mDialog.dismiss();
                animationDrawable.stop();
                // Checked first, so this reply ends the callback with no toast and keeps the lists
                // as they are.
                if(result.contains("user id is empty")){
                    return;
                }else if(result.contains("error:")){
                    if(!isShowCb){
                        subjectIdList.clear();
                    }
                    // substring(6) drops the six characters of the "error:" prefix, so
                    // "error:full" shows "full".
                    Toast.makeText(RegisterExaminationActivity.this,result.substring(6),Toast.LENGTH_SHORT).show();
                }else if(result.equals("0")){
                    if(!isShowCb){
                        subjectIdList.clear();
                    }
                    Toast.makeText(RegisterExaminationActivity.this,"报考失败",Toast.LENGTH_SHORT).show();
                }else if(result.equals("1")){
                    Toast.makeText(RegisterExaminationActivity.this,"报考成功",Toast.LENGTH_SHORT).show();
                    // The adapter is told about the submitted ids before the lists are cleared
                    // below, after a single application as after a batch.
                    mRegisterExaminationAdapter.registerSuccess(subjectIdList);//刷新adapter
                    // After a successful batch, batch mode is left the same way the back button
                    // leaves it.
                    if(isShowCb){
                        batchSubmit.setVisibility(View.GONE);
                        registerBatch.setText("批量报考");
                        isShowCb=false;
                        mRegisterExaminationAdapter.batchRefresh(isShowCb);
                    }
                    // Both lists are cleared only on success. This keeps them in step for the next
                    // selection.
                    subjectIdList.clear();
                    sceneNumberList.clear();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mDialog.dismiss();
                animationDrawable.stop();
                // A failed batch keeps its selection so the same rows can be resubmitted.
                if(!isShowCb){
                    subjectIdList.clear();
                }
                Toast.makeText(RegisterExaminationActivity.this,"报考失败"+ex.getMessage(),Toast.LENGTH_SHORT).show();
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
    //弹窗确认报考
    public void submitConfirm(){
        // The dialog is public and can be opened from outside this class. Its buttons are found by
        // id and given listeners after it is built.
        niftyDialogBuilder= CustomAlertDialog.niftyDialogType1(this,
                "确认报考该科目？",
                "报考","确定","取消",false,true);
        Button ensure= (Button) niftyDialogBuilder.findViewById(R.id.alert_dialog_ensure);
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post starts before the dialog is dismissed; its own progress dialog then
                // takes over.
                postRegisterExamination();
                niftyDialogBuilder.dismiss();
            }
        });
        Button cancle= (Button) niftyDialogBuilder.findViewById(R.id.alert_dialog_cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cancelled single application takes its id back; a batch keeps its selection.
                if(!isShowCb){
                    subjectIdList.clear();
                }
                niftyDialogBuilder.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same as the on-screen back button. A first press leaves batch
        // mode, and only a press outside batch mode finishes the screen.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(isShowCb){
                batchSubmit.setVisibility(View.GONE);
                registerBatch.setText("批量报考");
                isShowCb=false;
                mRegisterExaminationAdapter.batchRefresh(isShowCb);
            }else{
                finish();
            }
        }
        return false;
    }

    private View.OnClickListener mOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.register_batch:
                    // Looks for at least one eligible row, using the same test as the item click.
                    // If none is found, batch mode is not entered and the toast explains why.
                    boolean isShow=false;
                    for(int i=0;i<mRegisterExaminationList.size();i++){
                        if(!(mRegisterExaminationList.get(i).getExam_plan_select()==1
                                &&mRegisterExaminationList.get(i).getExam_plan_do()!=1)){
                            continue;
                        }else{
                            isShow=true;
                            break;
                        }
                    }
                    if(!isShow){
                        Toast.makeText(RegisterExaminationActivity.this,"暂无可报考的科目",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Toggles batch mode, updates the submit button and label to match, and tells
                    // the adapter to show or hide its checkboxes.
                    isShowCb=!isShowCb;
                    if(isShowCb){
                        batchSubmit.setVisibility(View.VISIBLE);
                        registerBatch.setText("取消");
                    }else{
                        batchSubmit.setVisibility(View.GONE);
                        registerBatch.setText("批量报考");
                    }
                    mRegisterExaminationAdapter.batchRefresh(isShowCb);
                    break;
                case R.id.register_batch_submit:
                    // Needs at least one selected id, which also keeps the comma join in
                    // postRegisterExamination from working on an empty string.
                    if(subjectIdList.size()==0){
                        Toast.makeText(RegisterExaminationActivity.this,"请选择需要报考的科目",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    submitConfirm();
                    break;
                case R.id.content_empty:
                    // Reached only through the error view, which is clickable after onError.
                    requestRegisterExamination();
                    break;
                case R.id.register_examination_back_btn:
                    if(isShowCb){
                        batchSubmit.setVisibility(View.GONE);
                        registerBatch.setText("批量报考");
                        isShowCb=false;
                        mRegisterExaminationAdapter.batchRefresh(isShowCb);
                    }else{
                        finish();
                    }
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position is used directly as the index into mRegisterExaminationList, the same list
            // the adapter shows.
            final RegisterExamination.RegisterExaminationList list=mRegisterExaminationList.get(position);
            // Taps are ignored on rows that are not eligible and on any row when batch mode is
            // off.
            if(!(list.getExam_plan_select()==1&&list.getExam_plan_do()!=1)){
                return;
            }else{
                if(!isShowCb){
                    return;
                }
                CheckBox cb=(CheckBox)view.findViewById(R.id.register_cb);
                // The checkbox state before the tap decides the action. If it is checked, the id
                // and title are removed by value; otherwise they are added.
                if(cb.isChecked()){
                    subjectIdList.remove(""+list.getExam_plan_id());
                    sceneNumberList.remove(list.getExam_plan_title());
                }else{
                    // If row A is selected with title "Scene 3", tapping row B with the same title
                    // finds it here, shows the toast, and adds nothing.
                    for(int i=0;i<sceneNumberList.size();i++){
                        if(list.getExam_plan_title().equals(sceneNumberList.get(i))){
                            Toast.makeText(RegisterExaminationActivity.this,"该场次已经勾选报考，同场次不能报考多个科目",Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    subjectIdList.add(""+list.getExam_plan_id());
                    sceneNumberList.add(list.getExam_plan_title());
                }
                // The adapter is updated only after both lists have changed. The button label then
                // shows the new count, for example "批量报考（2个）".
                mRegisterExaminationAdapter.chooseRefresh(position,cb);
                batchSubmit.setText("批量报考（"+subjectIdList.size()+"个）");
            }
        }
    };
}
