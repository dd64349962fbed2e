/*
 * Lists the subjects a user is learning, one row per entry, with the subject code and title joined
 * by a space. The adapter itself is the click listener of every row. onBindViewHolder stores each
 * row's position in the itemView tag, and onClick reads that tag back before calling the listener.
 * Because the listener field is checked at click time, setItemClickListener takes effect on
 * existing rows too.
 */
package com.ixrorio.xuedao.identify.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.MyLearningList;

import java.util.List;

/**
 * @description:科目
 */
public class MyLearnSubjectAdapter extends RecyclerView.Adapter<MyLearnSubjectAdapter.ViewHolder> implements View.OnClickListener{
    private Context mContext;
    private List<MyLearningList.MyLearningListInfo> mMyLearningListInfo;
    private boolean tryLearn;

    public MyLearnSubjectAdapter(Context context, List<MyLearningList.MyLearningListInfo> myLearningListInfo, boolean bool) {
        this.mContext = context;
        this.mMyLearningListInfo = myLearningListInfo;
        tryLearn = bool;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView subjectPrice;
        private TextView subjectTitle;
        private TextView learnStart;
        private View divider;

        /**
         * 加载布局文件
         *
         * @param itemView
         */
        public ViewHolder(View itemView) {
            super(itemView);
            subjectPrice = (TextView) itemView.findViewById(R.id.subject_price);
            subjectTitle = (TextView) itemView.findViewById(R.id.subject_title);
            learnStart = (TextView) itemView.findViewById(R.id.learn_start);
            divider = (View) itemView.findViewById(R.id.divider);
        }
    }

    //绑定new的布局文件
    @Override
    public MyLearnSubjectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_learn_subject, parent, false);
        // One shared listener is set on all rows, and the clicked row is identified by its tag,
        // not by the holder.
        view.setOnClickListener(this);
        MyLearnSubjectAdapter.ViewHolder holder = new MyLearnSubjectAdapter.ViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(MyLearnSubjectAdapter.ViewHolder holder, int position) {
        MyLearningList.MyLearningListInfo info = mMyLearningListInfo.get(position);
        // For example, code "00015" and title "英语" give "00015 英语"; a null part is shown as the
        // text "null".
        holder.subjectTitle.setText(info.getObject_code() + " " +info.getObject_title());
        holder.learnStart.setVisibility(View.VISIBLE);
        // Only the last row hides its divider. Both branches set the visibility, so a recycled
        // former last row gets its divider back.
        if(position == mMyLearningListInfo.size()-1){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }

        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mMyLearningListInfo.size();
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position from the row's most recent bind, which onBindViewHolder
        // always sets before the row is shown.
        if (mItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * 点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //声明监听接口
    private OnItemClickListener mItemClickListener;

    //从外界传入点击事件监听器，并绑定监听
    public void setItemClickListener(OnItemClickListener listener) {
        // Can be called before or after rows exist, since onClick reads this field on each click.
        mItemClickListener = listener;
    }
}
