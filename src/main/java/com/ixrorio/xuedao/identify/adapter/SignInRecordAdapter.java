/*
 * Shows one row per sign-in record, with the subject title, the class time range and the class
 * site, plus a marker for whether the user signed in. The list passed in is read directly by
 * position. The sign-in button view is hidden on every row, and exactly one of the signed-in or
 * not-signed-in labels is shown.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.SignInRecord;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.util.List;

/**
 * 签到记录
 *
 */
public class SignInRecordAdapter extends BaseAdapter {

    private Context mContext;
    private List<SignInRecord> mSignInRecord;

    public SignInRecordAdapter(Context mContext, List<SignInRecord> mSignInRecord) {
        super();
        this.mContext = mContext;
        this.mSignInRecord = mSignInRecord;
    }

    @Override
    public int getCount() {
        return mSignInRecord.size();
    }

    @Override
    public Object getItem(int position) {
        return mSignInRecord.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        private TextView subjectTitle;
        private TextView classTime;
        private TextView classSite;
        private TextView signinAleady;
        private TextView signinUndone;
        private TextView signinBtn;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_class_schedule, parent, false);
            holder.subjectTitle = (TextView) convertView.findViewById(R.id.subject_title);
            holder.classTime = (TextView) convertView.findViewById(R.id.class_time);
            holder.classSite = (TextView) convertView.findViewById(R.id.class_site);
            holder.signinAleady = (TextView) convertView.findViewById(R.id.signin_aleady);
            holder.signinUndone = (TextView) convertView.findViewById(R.id.signin_undone);
            holder.signinBtn = (TextView) convertView.findViewById(R.id.signin_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SignInRecord signInRecord = mSignInRecord.get(position);
        holder.subjectTitle.setText(signInRecord.getSc_title());
        // Both times are parsed with Long.parseLong and passed to the formatter unscaled; a
        // non-numeric string throws NumberFormatException.
        holder.classTime.setText(TimeUtil.getTime4(Long.parseLong(signInRecord.getSc_begin_time())) + "-" + TimeUtil.getTime5(Long.parseLong(signInRecord.getSc_end_time())));
        holder.classSite.setText(signInRecord.getSc_class_addres());
        // The button is hidden for every record, whatever its sign-in status.
        holder.signinBtn.setVisibility(View.GONE);
        // Only the exact string "1" counts as signed in. Each branch sets all three status views,
        // so a recycled row cannot keep the previous record's marker.
        if (signInRecord.getSign_status().equals("1")) {//签到状态 1-已签到
            holder.signinBtn.setVisibility(View.GONE);
            holder.signinAleady.setVisibility(View.VISIBLE);
            holder.signinUndone.setVisibility(View.GONE);
        }else {
            holder.signinUndone.setVisibility(View.GONE);
            holder.signinBtn.setVisibility(View.GONE);
            holder.signinAleady.setVisibility(View.GONE);
            holder.signinUndone.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
