/*
 * Binds exam registration records to rows that show the subject name, the exam date and time, the
 * exam site, and a one-character badge cut from the subject name. Each row is inflated once and
 * recycled through a ViewHolder stored in its tag. getView then rebinds the texts and the divider
 * on every call. The divider under the final row is hidden so the list ends without a separator
 * line.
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

public class MyExamRegisterAdapter extends BaseAdapter {
    private Context mContext;
    List<MyExamRegister.MyExamRegisterList> mMyExamRegisterList;

    public MyExamRegisterAdapter(Context context, List<MyExamRegister.MyExamRegisterList> myExamRegisterList) {
        mContext = context;
        mMyExamRegisterList = myExamRegisterList;
    }

    @Override
    public int getCount() {
        return mMyExamRegisterList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMyExamRegisterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // With no recycled view, the layout is inflated and its six child views are cached in a
        // ViewHolder, so scrolling avoids repeated findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.itm_my_exam_register, parent, false);
            viewHolder.subjectTitle = convertView
                    .findViewById(R.id.subject_title);
            viewHolder.examTime = convertView
                    .findViewById(R.id.exam_time);
            viewHolder.examAddress = convertView
                    .findViewById(R.id.exam_address);
            viewHolder.shortTitle = convertView
                    .findViewById(R.id.short_title);
            viewHolder.examState = convertView
                    .findViewById(R.id.exam_state);
            viewHolder.divider = convertView
                    .findViewById(R.id.divider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //获取各组件对应的数据集合
        MyExamRegister.MyExamRegisterList register = mMyExamRegisterList.get(position);
        viewHolder.subjectTitle.setText(register.getCurName());
        // Date and time are joined with two spaces after the fixed label, exactly as the record
        // supplies them.
        viewHolder.examTime.setText("考试时间：" + register.getKsDate() + "  " + register.getKsTime());
        // The badge is the first character of the course name. An empty name makes substring(0, 1)
        // throw StringIndexOutOfBoundsException, so every record needs a name of at least one
        // character.
        viewHolder.shortTitle.setText(register.getCurName().substring(0, 1));
        viewHolder.examAddress.setText("考试地点：" +  "" + register.getKdmc());
        // Visibility is set in both branches because rows are recycled. A view that last showed
        // the final row would otherwise keep its divider GONE. Example: with 5 records, only
        // position 4 hides it.
        if (position == mMyExamRegisterList.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView subjectTitle; // 科目标题
        private TextView examTime; // 考试时间
        private TextView shortTitle; // 短标题
        private TextView examState; // 考试状态
        private TextView examAddress; // 考试地点
        private View divider; // 分割线
    }
}
