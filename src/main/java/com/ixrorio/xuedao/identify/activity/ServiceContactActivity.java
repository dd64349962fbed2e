/*
 * Shows the service contact for the student's school. On creation it wires up the views and reads
 * the school id from the student details held by MyApplication. It then sends one GET request with
 * majorId and a fixed login type. When the parsed response has status 1, the success callback
 * fills the name, phone, chat-number and email views from the nested info object and reveals the
 * contact layout; otherwise the shared empty view shows a message. Taps on the phone and chat rows
 * read that same info object, so they depend on a successful response having arrived.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.app.RequestUrl;
import com.ixrorio.xuedao.identify.domain.MyMajor;
import com.ixrorio.xuedao.identify.domain.ServiceContact;
import com.ixrorio.xuedao.identify.domain.StudentDetails;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.StudentInfoHelper;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.myinterface.StudentLisenter;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class ServiceContactActivity extends BaseActivity {

    private ImageButton backBtn;
    private TextView contacter1,complaintHotline,complaintEmail,mobilePhone,contacterQq, email;
    private RelativeLayout serviceContactLayout;

    private SharedPreferences mShared;
    private String majorCode,studentIdcard;

    /**
     * Parsed response from the most recent successful request; a new Gson object replaces it on
     * every non-"0" body.
     */
    private ServiceContact mServiceContact;
    /**
     * Set only when a response has status 1, and it stays null until then; the phone and chat
     * click cases read their values from here.
     */
    private ServiceContact.ServiceContactInfo mServiceContactInfo;
    private StudentDetailsInfo mStudentDetailsInfo;
    private StudentInfoHelper mStudentInfoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_contact);

        // Order matters because requestServiceContact reads mStudentDetailsInfo, majorId and
        // mParentLayout, which initServiceContact assigns.
        initServiceContact();
        requestServiceContact();
    }

    private void initServiceContact(){
        // mParentLayout, mUnusualView and mUnusualTv are inherited fields. MyCallBack receives the
        // first two, and the status check writes its message into the third.
        mParentLayout = (RelativeLayout) findViewById(R.id.service_contact_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = (TextView)mUnusualView.findViewById(R.id.content_empty_tv);

        mMyApplication = (MyApplication) getApplication();
        collegeType = mMyApplication.getCollegeType();
        majorId = MyApplication.getInstance().getUserInfo().getMajor_id();
        collegeType = MyApplication.getInstance().getSelectedMajor().getSelected_project_type();
        userId = MyApplication.getInstance().getUserInfo().getUser_id();
        mShared = getSharedPreferences("permission", 0);
        studentIdcard = mShared.getString("student_id_card", "");
        majorCode = mShared.getString("user_major_code","");

        Intent intent = getIntent();
        // Source of the school id placed into the request URL; mStudentLisenter can replace it
        // before issuing a fresh request.
        mStudentDetailsInfo = MyApplication.getInstance().getStudentDetailsInfo();

        contacter1 = (TextView) findViewById(R.id.contacter_name);

        mobilePhone = (TextView) findViewById(R.id.phone_num);
        contacterQq = (TextView) findViewById(R.id.qq_num);
        email = (TextView) findViewById(R.id.email);

        // The three contact rows and the back button share one listener, which tells them apart by
        // view id.
        mobilePhone.setOnClickListener(mOnClickListener);
        contacterQq.setOnClickListener(mOnClickListener);
        email.setOnClickListener(mOnClickListener);

        backBtn = (ImageButton) findViewById(R.id.service_contact_back_btn);
        backBtn.setOnClickListener(mOnClickListener);

        serviceContactLayout = (RelativeLayout) findViewById(R.id.service_contact_layout);
    }

    private void requestServiceContact() {
        // RequestUrl.SERVICE_CONTACT is a format pattern whose placeholder receives the school id,
        // so a changed school id yields a different URL on the next request.
        String url = String.format(RequestUrl.SERVICE_CONTACT,mStudentDetailsInfo.getSchoolId());
        Map<String,String> map = new HashMap<>();
        map.put("login_type","zs");
        map.put("search_class_id_bj",majorId);

        // MyCallBack gets the parent layout and empty view so its base handlers can manage the
        // loading and failure display; the overrides below mostly defer to those base calls.
        XUtil.Get(url, map, new MyCallBack<String>(this,mParentLayout,true,true,mUnusualView,"") {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                // A body of exactly "0" ends handling before parsing, leaving the contact layout
                // hidden and mServiceContactInfo unchanged.
                if (result.equals("0")) {
                    return;
                }
                mServiceContact = new Gson().fromJson(result, ServiceContact.class);
                // Any status other than 1 shows the empty view with a no-contact message and makes
                // it non-clickable, so the contact layout stays hidden.
                if (mServiceContact.getStatus() != 1) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无服务联系人");
                    mUnusualView.setClickable(false);
                    return;
                }

                mServiceContactInfo = mServiceContact.getSchoolDO();

                serviceContactLayout.setVisibility(View.VISIBLE);
                contacter1.setText(mServiceContactInfo.getXmfzrName());
                // The labels are prefixed only for display, while the click handlers read the raw
                // values from mServiceContactInfo, so no prefix reaches the dial or chat URI.
                mobilePhone.setText("电话："+mServiceContactInfo.getXmfzrPhone());
                contacterQq.setText("Q  Q："+mServiceContactInfo.getXmfzrQq());
                email.setText("邮箱："+mServiceContactInfo.getXmfzrEmail());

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
                // reload is an inherited view. Attaching the listener after every finished request
                // lets a tap on it run requestServiceContact again through the R.id.reload case.
                reload.setOnClickListener(mOnClickListener);
            }



        });

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){

                case R.id.service_contact_back_btn:
                    finish();
                    break;

                case R.id.reload:
                    requestServiceContact();
                    break;

                case R.id.phone_num:
                    // A null phone shows a not-available toast instead of opening the dialer; an
                    // empty string still passes this check and yields a bare tel: URI.
                    if(mServiceContactInfo.getXmfzrPhone() == null){
                        Toast.makeText(ServiceContactActivity.this,"暂未开通",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call, so no call permission is involved.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(
                            "tel:" + mServiceContactInfo.getXmfzrPhone()));//使用Intent.ACTION_DIAL（拨号）来启动拨号器，Uri中的电话号码将显示在拨号器中
                    startActivity(intent);
                    break;

                case R.id.qq_num:
                    if(mServiceContactInfo.getXmfzrQq() == null){
                        Toast.makeText(ServiceContactActivity.this,"暂未开通",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The chat deep link fires only when the package lookup succeeds; otherwise a
                    // toast reports that the app is not installed.
                    if(checkApkExist(ServiceContactActivity.this, "com.tencent.mobileqq")) {

                        // The contact number travels as the uin parameter of the deep link. The
                        // email row has no case in this switch, so tapping it does nothing.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin="+mServiceContactInfo.getXmfzrQq()+"&version=1")));

                    }else{
                        Toast.makeText(ServiceContactActivity.this,"本机未安装QQ应用",Toast.LENGTH_SHORT).show();
                    }

                    break;

            }

        }
    };

    //判断手机是否安装某应用
    public boolean checkApkExist(Context context, String packageName) {
        // Null or empty names return false before the PackageManager is consulted.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // getApplicationInfo throws NameNotFoundException for an unknown package, and that
            // exception is mapped to false; any returned info counts as installed.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * On a successful student lookup, the exam details become the new source of the school id and
     * the contact request is repeated; a failure leaves the state unchanged.
     */
    private StudentLisenter mStudentLisenter = new StudentLisenter() {

        @Override
        public void onStudentSuccess(StudentDetails mStudentDetails, MyMajor major) {
            mStudentDetailsInfo = mStudentDetails.getExamDO();
            requestServiceContact();

        }

        @Override
        public void onStudentFailure() {

        }
    };



}
