/*
 * Collects a student's registration form, checks it field by field and posts it to the
 * registration endpoint. onCreate builds the views and hooks every clickable one to a single
 * shared click listener. The sex and birthday fields are filled only through pickers, which store
 * the choice in sexCode and in the birthday text. The register button runs the checks in a fixed
 * order and calls RegisterUser only when all of them pass. That request shows a progress dialog
 * while it runs and closes the screen when the server reports success.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jaeger.library.StatusBarUtil;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.app.RequestUrl;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.utils.TextUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class RegisterUserActivity extends BaseActivity {

    /**
     * Stays 0 until a sex is picked, then holds the picked position plus one: the first entry
     * stores 1 and the second stores 2. Validation rejects 0, and RegisterUser sends the value as
     * its decimal string in userSex.
     */
    private int sexCode;
    private List<String> sexList;
    private EditText studentName;
    private TextView studentSex;
    private TextView studentBirthday;
    private DatePickerDialog mDatePickerDialog;
    private Calendar now;
    private EditText studentPhone;
    private EditText identityCard;
    private EditText identityCardAffirm;
    private Button registerBtn;
    private Dialog mDialog;
    private TextView remindWords;
    private ImageView progressBar;
    private AnimationDrawable animationDrawable;
    private ImageView backBtn;
    private TextView loginBtn;
    private TextView loginTips;
    private SharedPreferences mBaseShared;
    private String projectIdBj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user);
        StatusBarUtil.setColor(RegisterUserActivity.this, getResources().getColor(R.color.common_green),0);

        // Must run after setContentView, because every findViewById inside it looks up views in
        // that layout.
        initRegisterUser();
    }

    private void initRegisterUser() {
        studentName = (EditText) findViewById(R.id.student_name);
        studentSex = (TextView) findViewById(R.id.student_sex);
        studentSex.setOnClickListener(mOnClickListener);

        // The order of these two entries decides the code that is sent: index 0 becomes sexCode 1
        // and index 1 becomes sexCode 2.
        sexList = new ArrayList<>();
        sexList.add("男");
        sexList.add("女");

        studentBirthday = (TextView) findViewById(R.id.student_birthday);
        studentBirthday.setOnClickListener(mOnClickListener);

        identityCard =(EditText) findViewById(R.id.identity_card);
        identityCardAffirm =(EditText) findViewById(R.id.identity_card_affirm);
        studentPhone =(EditText) findViewById(R.id.student_phone);

        registerBtn = (Button) findViewById(R.id.register_btn);
        registerBtn.setOnClickListener(mOnClickListener);

        //初始化对话框
        mDialog = CustomProgressDialog.createDialogType5(this);
        // The same dialog, text view and animation are reused for every request, and onStarted
        // sets the text each time a request begins.
        remindWords = mDialog.findViewById(R.id.progress_dialog_type2_content);


        progressBar = mDialog.findViewById(R.id.progress_dialog_type2_progressbar);
        // The image's background must be an AnimationDrawable or this cast throws. onStarted
        // starts the animation and onFinished stops it.
        animationDrawable = (AnimationDrawable) progressBar.getBackground();

        backBtn = (ImageView) findViewById(R.id.register_back_btn);
        backBtn.setOnClickListener(mOnClickListener);

        loginBtn = (TextView) findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(mOnClickListener);
        loginTips = (TextView) findViewById(R.id.login_tips);
        loginTips.setOnClickListener(mOnClickListener);

        mBaseShared = getSharedPreferences("user_base_data", Context.MODE_PRIVATE);
        // Read once at startup. It is an empty string when the key is absent and is sent unchanged
        // as fzdwId.
        projectIdBj = mBaseShared.getString("project_id_bj", "");
    }

    /**
     * Sends the already-validated form as a POST form body, so the ID card number and phone stay
     * out of the URL. The request is only made from the register button after every check in the
     * click handler has passed.
     */
    private void RegisterUser(){
        final String url = String.format(RequestUrl.REGISTER_USER);
        // Each value is the widget text as typed, with no trimming, so leading or trailing spaces
        // reach the server.
        Map<String,String> StudentInfo = new HashMap<>();
        StudentInfo.put("userName",  studentName.getText().toString());
        StudentInfo.put("userSex",  "" + sexCode);
        StudentInfo.put("identityCard",  identityCard.getText().toString());
        // This is the year-month-day text written by the date picker callback, not a value parsed
        // here.
        StudentInfo.put("birthDay",  studentBirthday.getText().toString());
        StudentInfo.put("telphone",  studentPhone.getText().toString());
        StudentInfo.put("fzdwId",  projectIdBj);

        XUtil.Post(url, StudentInfo, new MyCallBack() {
            @Override
            public void onStarted() {
                super.onStarted();
                mDialog.show();
                remindWords.setText("正在注册~");
                progressBar.setVisibility(View.VISIBLE);
                animationDrawable.start();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing status or msg key makes getString throw. That lands in the catch
                    // block and shows the generic failure toast.
                    if (jsonObject.getString("status").equals("success")){
                        Toast.makeText(RegisterUserActivity.this, "注册成功", Toast.LENGTH_LONG).show();
                        // Finishing here removes this screen and returns to whatever is below it
                        // on the back stack.
                        finish();
                    }else {
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(RegisterUserActivity.this, ""+msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(RegisterUserActivity.this, "注册失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Toast.makeText(RegisterUserActivity.this, "注册失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                // Closes the dialog and stops the animation when the request ends, whichever of
                // the callbacks above ran.
                mDialog.dismiss();
                animationDrawable.stop();
            }
        });
    }

    /**
     * The field initializer runs when the activity is constructed, before onCreate, so the
     * listener already exists when initRegisterUser attaches it. A single listener serves all
     * clickable views and dispatches on the view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                // The back arrow and both login links only close this screen.
                case R.id.register_back_btn:
                case R.id.login_btn:
                case R.id.login_tips:
                    finish();
                    break;
                case R.id.student_sex:
                    new MaterialDialog.Builder(RegisterUserActivity.this)
                            .title("请选择性别")
                            .items(sexList)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                    studentSex.setText(sexList.get(position));
                                    // The list position is zero-based: tapping the second item
                                    // (position 1) shows that label and sets sexCode to 2.
                                    sexCode = position + 1;
                                }
                            })
                            .show();
                    break;
                case R.id.student_birthday:

                    final DatePicker picker = new DatePicker(RegisterUserActivity.this);
                    picker.setCanceledOnTouchOutside(true);
                    picker.setUseWeight(true);
                    picker.setOffset(3);
                    picker.setLineSpaceMultiplier(3.0f);
                    picker.setTopPadding(ConvertUtils.toPx(RegisterUserActivity.this, 10));
                    picker.setContentPadding(ConvertUtils.toPx(RegisterUserActivity.this, 10), ConvertUtils.toPx(RegisterUserActivity.this, 0));
                    // The selectable dates run from 1930-01-30 to 2030-12-30, and the wheel opens
                    // on 2019-01-01 until the user moves it.
                    picker.setRangeEnd(2030, 12, 30);
                    picker.setRangeStart(1930, 1, 30);
                    picker.setSelectedItem(2019, 1, 1);
                    picker.setResetWhileWheel(false);
                    picker.setCycleDisable(false);
                    picker.setCancelTextColor(0xff999999);
                    picker.setTitleText("请选择出生日期");
                    picker.setSubmitTextColor(getResources().getColor(R.color.common_green));
                    picker.setLabelTextColor(getResources().getColor(R.color.common_green));
                    picker.setTextColor(getResources().getColor(R.color.common_green), 0xff999999);
                    picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                        @Override
                        public void onDatePicked(String year, String month, String day) {
                            // Only this confirm callback fills the birthday field. The field
                            // therefore stays empty, and validation blocks submission, until the
                            // user confirms a date.
                            studentBirthday.setText(year + "-" + month + "-" + day);
                        }
                    });
                    // Moving a wheel only updates the title as a live preview of the current year,
                    // month and day. The form field changes only on confirm.
                    picker.setOnWheelListener(new DatePicker.OnWheelListener() {
                        @Override
                        public void onYearWheeled(int index, String year) {
                            picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
                        }

                        @Override
                        public void onMonthWheeled(int index, String month) {
                            picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
                        }

                        @Override
                        public void onDayWheeled(int index, String day) {
                            picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
                        }
                    });
                    picker.show();
                    break;
                case R.id.register_btn:
                    // The checks run top to bottom, and the first failure shows a toast and
                    // returns, so each tap shows at most one message. Length counts chars, so a
                    // two-character name passes.
                    if (studentName.getText().toString().length() == 0){
                        Toast.makeText(RegisterUserActivity.this, "请输入真实姓名", Toast.LENGTH_LONG).show();
                        return;
                    }else if (studentName.getText().toString().length() < 2){
                        Toast.makeText(RegisterUserActivity.this, "姓名输入字符太短", Toast.LENGTH_LONG).show();
                        return;
                    }

                    if (sexCode == 0){
                        Toast.makeText(RegisterUserActivity.this, "请选择性别", Toast.LENGTH_LONG).show();
                        return;
                    }

                    if (identityCard.getText().toString().length() == 0){
                        Toast.makeText(RegisterUserActivity.this, "请输入身份证号", Toast.LENGTH_LONG).show();
                        return;
                    }else if (!TextUtil.isLegalId(identityCard.getText().toString())){
                        Toast.makeText(RegisterUserActivity.this, "请输入有效的身份证号", Toast.LENGTH_LONG).show();
                        return;
                    }else if (identityCardAffirm.getText().toString().length() == 0){
                        Toast.makeText(RegisterUserActivity.this, "请再次输入身份证号", Toast.LENGTH_LONG).show();
                        return;
                    }else if (!identityCard.getText().toString().equals(identityCardAffirm.getText().toString())){
                        Toast.makeText(RegisterUserActivity.this, "两次身份证输入不一致", Toast.LENGTH_LONG).show();
                        return;
                    }

                    if (studentBirthday.getText().toString().length() == 0){
                        Toast.makeText(RegisterUserActivity.this, "请选择出生日期", Toast.LENGTH_LONG).show();
                        return;
                    }

                    if (studentPhone.getText().toString().length() == 0){
                        Toast.makeText(RegisterUserActivity.this, "请输入手机号", Toast.LENGTH_LONG).show();
                        return;
                    }else if (!TextUtil.isPhoneNumber(studentPhone.getText().toString())){
                        Toast.makeText(RegisterUserActivity.this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Reached only when every check above has passed. The network request and its
                    // dialog start from here.
                    RegisterUser();
                    break;
                default:
                    break;
            }
        }
    };


}
