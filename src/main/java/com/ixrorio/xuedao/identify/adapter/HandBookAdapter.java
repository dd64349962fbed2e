/*
 * Lists past exams in a ListView, one row per HandBookListInfo showing the exam title and how many
 * people took part. getView reuses recycled rows through a ViewHolder kept in the row tag. The
 * TextViews are looked up only when item_hand_book is first inflated.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.HandBook;
import com.ixrorio.xuedao.identify.utils.TextUtil;

import java.util.List;

/**
 * 往年考试列表
 *
 */
public class HandBookAdapter extends BaseAdapter {
    private Context mContext;
    private List<HandBook.HandBookListInfo> mHandBookListInfo;

    public HandBookAdapter(Context context, List<HandBook.HandBookListInfo> mHandBookListInfo) {
        this.mContext = context;
        this.mHandBookListInfo = mHandBookListInfo;
    }

    @Override
    public int getCount() {
        return mHandBookListInfo.size();
    }

    @Override
    public Object getItem(int i) {
        return mHandBookListInfo.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hand_book, viewGroup, false);
            viewHolder.oldExamtTitle = (TextView) convertView.findViewById(R.id.old_exam_title);
            viewHolder.doExamPeople = (TextView) convertView.findViewById(R.id.do_exam_people);
            viewHolder.averageScore = (TextView) convertView.findViewById(R.id.average_score);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HandBook.HandBookListInfo handBookListInfo = mHandBookListInfo.get(i);
        // Titles whose cost type is anything but 2 go through TextUtil.setDrawableInTxt with one
        // leading space prepended; cost type 2 sets the plain title. Each branch writes the title,
        // so a recycled row never keeps its old text.
        if (handBookListInfo.getCost_type() != 2) {
            TextUtil.setDrawableInTxt(mContext, " " + handBookListInfo.getExam_title(), viewHolder.oldExamtTitle);
        } else {
            viewHolder.oldExamtTitle.setText(handBookListInfo.getExam_title());
        }
        // A do_num of 12 renders as "已有12人参与".
        viewHolder.doExamPeople.setText("已有" + handBookListInfo.getDo_num() + "人参与");
        return convertView;
    }

    class ViewHolder {
        private TextView oldExamtTitle, doExamPeople, averageScore;
    }
}
