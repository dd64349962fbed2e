/*
 * Fetches the admission-ticket print status for one student and subject and shows one of two
 * messages depending on that status. onCreate reads the student record from the intent extras,
 * binds the views and starts the request. Once any attempt has finished, the same request can be
 * re-run from a reload view.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.app.RequestUrl;
import com.ixrorio.xuedao.identify.domain.StudentDetails;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.domain.TicketPrint;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import org.xutils.common.Callback;

public class TicketPrintActivity extends BaseActivity {

    private ImageButton backBtn;
    private StudentDetails mStudentDetails;
    private StudentDetailsInfo mStudentDetailsInfo;
    private TextView printInfo;
    private LinearLayout printInfoLayout;
    private TicketPrint mTicketPrint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_print);
        initBaseData();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The "student_details" extra supplies the id and subject id used in the request URL, so
        // it must be present before requestTicketPrint is called.
        mStudentDetailsInfo = (StudentDetailsInfo) bundle.get("student_details");

        backBtn = (ImageButton) findViewById(R.id.ticket_print_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
        mParentLayout = findViewById(R.id.ticket_print_parent_layout);
        printInfo = (TextView) findViewById(R.id.print_info);
        printInfoLayout = (LinearLayout) findViewById(R.id.print_info_layout);

        // Runs after the views are bound, because the callback writes into printInfo and
        // printInfoLayout.
        requestTicketPrint();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.reload) {
                requestTicketPrint();
            } else if (id == R.id.ticket_print_back_btn) {
                finish();
            }
        }
    };

    private void requestTicketPrint() {
        // RequestUrl.TICKER_PRINT is formatted with the student id, then the subject id. The
        // callback also receives mUnusualView and an empty string.
        XUtil.Get(String.format(RequestUrl.TICKER_PRINT, mStudentDetailsInfo.getId(),
                mStudentDetailsInfo.getSubjectId()), null, new MyCallBack(this, mParentLayout, true, true, mUnusualView, ""){
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                Gson gson = new Gson();
                mTicketPrint = gson.fromJson(result, TicketPrint.class);

                // The result area stays hidden until a response has been parsed, and it is then
                // shown for either status.
                printInfoLayout.setVisibility(View.VISIBLE);
                // Status 0 shows "no admission ticket to print yet". Any other value tells the
                // user to log in on a computer to continue.
                if (mTicketPrint.getStatus()==0){
                    printInfo.setText("暂无准考证打印");
                }else {
                    printInfo.setText("请登录电脑端进行操作");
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
                // The reload listener is set in onFinished, which xUtils calls after success,
                // error or cancellation. The reload view therefore starts retrying only after the
                // first attempt has ended, and each later call replaces the listener with the same
                // one.
                reload.setOnClickListener(mOnClickListener);
            }
        });
    }
}
