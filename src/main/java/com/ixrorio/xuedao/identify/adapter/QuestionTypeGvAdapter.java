/*
 * Fills a grid with question-type labels and highlights the selected one. Each cell can also show
 * a count taken from a parallel array at the same index. One constructor takes the count array.
 * The other takes a type value; with type 2, the count view is hidden and the label is centred.
 * notifyData moves the highlight and triggers a redraw.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.libcommon.utils.DensityUtil;

public class QuestionTypeGvAdapter extends BaseAdapter {

    private Context mContext;
    private String[] questionType;
    private String[] questionNum;
    /**
     * Starts at 0, so the first cell is highlighted until notifyData is called.
     */
    private int currentPosition;//当前选中的位置
    private int type; //type=2时不显示题目数量

    public QuestionTypeGvAdapter(Context mContext, String[] questionType, String[] questionNum) {
        this.mContext = mContext;
        this.questionType = questionType;
        this.questionNum = questionNum;
    }

    /**
     * This constructor leaves questionNum null. getView reads that array only when type is not 2.
     */
    public QuestionTypeGvAdapter(Context mContext, String[] questionType, int type) {
        this.mContext = mContext;
        this.questionType = questionType;
        this.type = type;
    }

    @Override
    public int getCount() {
        return questionType.length;
    }

    @Override
    public Object getItem(int position) {
        return questionType[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    class ViewHolder {
        private TextView questionType;
        private TextView questionNum;
        private LinearLayout parentLayout;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chapter_practice_filtrate,parent,false);
            holder.questionType = (TextView) convertView.findViewById(R.id.question_type);
            holder.questionNum = (TextView) convertView.findViewById(R.id.question_num);
            holder.parentLayout = (LinearLayout) convertView.findViewById(R.id.question_type_parent_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.questionType.setText(questionType[position]);
        // Type 2 hides the count view and styles the label alone. In every other case, questionNum
        // must have an entry for each position of questionType.
        if (type==2) {
            holder.questionNum.setVisibility(View.GONE);
            holder.questionType.setTextColor(0xff666666);
            holder.questionType.setGravity(Gravity.CENTER);
        }else{
            holder.questionNum.setText(""+questionNum[position]);
        }
        // Both branches set the padding again after changing the background, because assigning a
        // background drawable can replace the view's padding.
        if (position==currentPosition) {
            holder.parentLayout.setBackgroundResource(R.drawable.chapter_practice_filtrate_btn_bg_checked2);
            holder.parentLayout.setPadding(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 15),DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 15));
            holder.questionType.setTextColor(mContext.getResources().getColor(R.color.common_green));
            holder.questionNum.setTextColor(mContext.getResources().getColor(R.color.common_green));
        }else{
            holder.parentLayout.setBackgroundResource(R.drawable.chapter_practice_filtrate_btn_bg_normal2);
            holder.parentLayout.setPadding(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 15),DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 15));
            holder.questionType.setTextColor(0xff333333);
            holder.questionNum.setTextColor(0xff999999);
        }
        return convertView;
    }

    /**
     * Stores the new selected index and redraws, so the old cell loses its highlight and the new
     * one gains it.
     */
    public void notifyData(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }
}
