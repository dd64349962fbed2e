/*
 * Shows one row per exam period, using the year-item layout. Each row's text is built from that
 * period's entry in the list, and positions map directly to list indices.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.MyExamRegister;

import java.util.List;

public class RegisterPeriodsAdapter extends BaseAdapter {

    private Context mContext;
    List<MyExamRegister.ExamPeriods> mPeriodsList;
    public RegisterPeriodsAdapter(Context mContext, List<MyExamRegister.ExamPeriods> mPeriodsList) {
        super();
        this.mContext = mContext;
        this.mPeriodsList = mPeriodsList;
    }
    @Override
    public int getCount() {
        return mPeriodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPeriodsList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    class ViewHolder {
        private TextView examPeriod;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_old_exam_year, parent, false);
            holder.examPeriod = (TextView) convertView.findViewById(R.id.year);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The period's value is followed by a fixed suffix. It is turned into text by string
        // concatenation, so a null would show as "null".
        holder.examPeriod.setText(mPeriodsList.get(position).getBkNdm()+"考期");
        return convertView;
    }

}
