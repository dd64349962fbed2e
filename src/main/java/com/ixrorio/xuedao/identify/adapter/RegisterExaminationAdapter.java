/*
 * Lists exam sessions open for registration, one row each, with their registration state. Each row
 * also offers either a register button or, in batch mode, a checkbox. Row state follows from three
 * flags on each item, checked in a fixed order. The checked state of the checkboxes is kept by
 * position in statusHashMap, flipped by chooseRefresh and read back by getView. A single
 * registration clears the hosting activity's ID list, adds this session's ID and calls the
 * activity's submitConfirm. registerSuccess then marks the registered sessions so they redraw as
 * registered but unpaid.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.RegisterExaminationActivity;
import com.ixrorio.xuedao.identify.domain.RegisterExamination;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.util.HashMap;
import java.util.List;

public class RegisterExaminationAdapter extends BaseAdapter {

    private Context mContext;
    private List<RegisterExamination.RegisterExaminationList> mRegisterExaminationList;
    private boolean isShowCb;
    /**
     * Checked state of each row's checkbox, keyed by list position. It is public so the caller can
     * read the selection for batch registration.
     */
    public HashMap<Integer, Boolean> statusHashMap;

    public RegisterExaminationAdapter(Context mContext, List<RegisterExamination.RegisterExaminationList> mRegisterExaminationList) {
        super();
        this.mContext = mContext;
        this.mRegisterExaminationList = mRegisterExaminationList;
        statusHashMap = new HashMap<Integer, Boolean>();
        // Fills one false entry per position in the initial list. getView unboxes these values, so
        // a position without an entry would throw a NullPointerException there.
        for (int i = 0; i < this.mRegisterExaminationList.size(); i++) {
            statusHashMap.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return mRegisterExaminationList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRegisterExaminationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    class ViewHolder {
        private TextView subjectTitle;
        private TextView majorTitle;
        private TextView examNumber;
        private TextView examTime;
        private TextView registerBtn;
        private TextView registerState;
        private CheckBox registerCb;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_register_examination, parent, false);
            holder.registerCb = (CheckBox) convertView.findViewById(R.id.register_cb);
            holder.majorTitle = (TextView) convertView.findViewById(R.id.major_title);
            holder.subjectTitle = (TextView) convertView.findViewById(R.id.subject_title);
            holder.examNumber = (TextView) convertView.findViewById(R.id.exam_number);
            holder.examTime = (TextView) convertView.findViewById(R.id.exam_time);
            holder.registerBtn = (TextView) convertView.findViewById(R.id.register_btn);
            holder.registerState = (TextView) convertView.findViewById(R.id.register_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RegisterExamination.RegisterExaminationList registerExaminationList = mRegisterExaminationList.get(position);
        holder.subjectTitle.setText(registerExaminationList.getSubject_title());
        holder.majorTitle.setText("专业：" + registerExaminationList.getClass_title());
        holder.examNumber.setText("场次：" + registerExaminationList.getExam_plan_title());
        // The begin and end times are parsed from strings and multiplied by 1000 before
        // formatting. For example, "60" becomes 60000. A non-numeric value throws
        // NumberFormatException.
        holder.examTime.setText("考试时间：" + TimeUtil.getTime4(Long.parseLong(registerExaminationList.getExam_plan_begin_time()) * 1000) + "-" + TimeUtil.getTime5(Long.parseLong(registerExaminationList.getExam_plan_end_time()) * 1000));
        // The flags are checked in order: paid first, then registered but unpaid, then selectable.
        // An item matching an earlier check ignores the later ones.
        if (registerExaminationList.getExam_plan_status()==1) {//已缴费
            holder.registerBtn.setVisibility(View.GONE);
            holder.registerState.setVisibility(View.VISIBLE);
            holder.registerState.setText("已缴费");
            holder.registerState.setTextColor(mContext.getResources().getColor(R.color.common_blue));
        }else if(registerExaminationList.getExam_plan_do()==1){//已报考未缴费
            holder.registerBtn.setVisibility(View.GONE);
            holder.registerState.setVisibility(View.VISIBLE);
            holder.registerState.setText("已报考\n未缴费");
            holder.registerState.setTextColor(mContext.getResources().getColor(R.color.common_green));
        }else if (registerExaminationList.getExam_plan_select()==1) {//可报考未报考
            holder.registerBtn.setVisibility(View.VISIBLE);
            holder.registerBtn.setBackgroundResource(R.drawable.common_btn_bg_red_solid_normal);
            // In batch mode, no single-row listener is attached and the button is made
            // non-clickable, so rows are chosen through the checkboxes instead.
            if (!isShowCb) {
                holder.registerBtn.setOnClickListener(new ClickListener(1,registerExaminationList));
            }else{
                holder.registerBtn.setClickable(false);
            }
            holder.registerState.setVisibility(View.GONE);
        }else{//不可报考
            holder.registerBtn.setBackgroundResource(R.drawable.common_btn_bg_solid_unable);
            holder.registerBtn.setVisibility(View.VISIBLE);
            holder.registerState.setVisibility(View.GONE);
            // canRegister 0 makes a click only show a toast.
            holder.registerBtn.setOnClickListener(new ClickListener(0,registerExaminationList));
        }
        // The checkbox shows only in batch mode, for rows that are selectable and not yet
        // registered. Its state comes from statusHashMap, so a recycled view cannot carry over
        // another row's tick.
        if (isShowCb&&registerExaminationList.getExam_plan_select()==1&&registerExaminationList.getExam_plan_do()!=1) {
            holder.registerCb.setVisibility(View.VISIBLE);
            holder.registerCb.setChecked(statusHashMap.get(position));
        }else{
            holder.registerCb.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 批量报名，或者退出批量操作
     * @param isShowCb
     */
    public void batchRefresh(boolean isShowCb) {
        // Changes the mode, then redraws every row so buttons and checkboxes switch to match.
        this.isShowCb = isShowCb;
        notifyDataSetChanged();
    }
    /**
     * 选择或取消选择一项
     */
    public void chooseRefresh(int checkPosition, CheckBox cb) {
        // Stores the opposite of the checkbox's state at the time of the call. For example, an
        // unchecked box records true. The redraw then sets the box from the map.
        if (!cb.isChecked()) {
            statusHashMap.put(checkPosition, true);
        }else{
            statusHashMap.put(checkPosition, false);
        }
        notifyDataSetChanged();
    }

    /**
     * 报考成功
     */
    public void registerSuccess(List<String> subjectIdList) {
        // Compares each session ID, turned into a string, with every returned ID. Matches get
        // exam_plan_do set to 1, so the row redraws as registered but unpaid. IDs that match no
        // session are ignored.
        for (int i = 0; i < mRegisterExaminationList.size(); i++) {
            for (String string : subjectIdList) {
                if (string.equals(""+mRegisterExaminationList.get(i).getExam_plan_id())) {
                    mRegisterExaminationList.get(i).setExam_plan_do(1);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 报考点击事件
     *
     */
    class ClickListener implements View.OnClickListener {
        /**
         * Captures the row's item and whether registration is open, so each button acts on its own
         * session.
         */
        RegisterExamination.RegisterExaminationList registerExaminationList;
        int canRegister;
        public ClickListener(int canRegister,RegisterExamination.RegisterExaminationList registerExaminationList) {
            this.registerExaminationList = registerExaminationList;
            this.canRegister = canRegister;
        }
        @Override
        public void onClick(View v) {
            // mContext must be a RegisterExaminationActivity, or the casts throw
            // ClassCastException. The list is cleared first so that only this one session is
            // submitted.
            if (canRegister==1) {//当前在报考时间内，报考场次id添加到集合
                ((RegisterExaminationActivity)mContext).subjectIdList.clear();
                ((RegisterExaminationActivity)mContext).subjectIdList.add(""+registerExaminationList.getExam_plan_id());
                ((RegisterExaminationActivity)mContext).submitConfirm();
            }else{//不在报考时间内
                Toast.makeText(mContext, "不在报考时间内，无法报考", Toast.LENGTH_SHORT).show();
            }

        }
    }

}
