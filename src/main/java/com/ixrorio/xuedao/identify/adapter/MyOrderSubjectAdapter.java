/*
 * Shows a user's learning items as rows with an image, the code joined to the title, price and
 * start labels, and an optional type tag. Images load asynchronously through the Universal Image
 * Loader singleton with course image options. The price and start labels appear together when
 * either power or cost_type equals 1. The type tag is hidden when its text is null or empty and
 * padded with spaces when it is short. Rows are recycled through a ViewHolder stored in the tag.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.MyLearningList;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;

import java.util.List;

public class MyOrderSubjectAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, so the caller's changes to the list appear after a refresh.
     */
    private List<MyLearningList.MyLearningListInfo> mMyLearningListInfo;
    private boolean tryLearn;

    public MyOrderSubjectAdapter(Context context, List<MyLearningList.MyLearningListInfo> myLearningListInfo, boolean tryLearn) {
        mContext = context;
        mMyLearningListInfo = myLearningListInfo;
        this.tryLearn = tryLearn;
    }

    @Override
    public int getCount() {
        return mMyLearningListInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mMyLearningListInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so it does not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_order_subject, parent,false);
            holder.subjectPrice = (TextView) convertView.findViewById(R.id.subject_price);
            holder.subjectTitle = (TextView) convertView.findViewById(R.id.subject_title);
            holder.subjectImage = (ImageView) convertView.findViewById(R.id.subject_image);
            holder.learnStart = (TextView) convertView.findViewById(R.id.learn_start);
            holder.orderState = (TextView) convertView.findViewById(R.id.order_state);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final MyLearningList.MyLearningListInfo myLearningListInfo = mMyLearningListInfo.get(position);
        // displayImage loads asynchronously, and calling it on a recycled ImageView issues a new
        // request for the current item's image URL.
        ImageLoader.getInstance().displayImage(myLearningListInfo.getObject_image_cos(), holder.subjectImage, ImageLoaderProperty.setCourseImageProperty(),new AnimateFirstDisplayListener());
        // The code and the title are joined by one space, e.g. "A01" and "Math" give "A01 Math".
        holder.subjectTitle.setText(myLearningListInfo.getObject_code()+" "+myLearningListInfo.getObject_title());
        // Either flag equal to 1 shows both labels, and both are hidden otherwise; each branch
        // sets both, so a recycled row never keeps the earlier state.
        if((myLearningListInfo.getPower() == 1 || myLearningListInfo.getCost_type() == 1) ){
            holder.subjectPrice.setVisibility(View.VISIBLE);
            holder.learnStart.setVisibility(View.VISIBLE);
        }else{
            holder.subjectPrice.setVisibility(View.GONE);
            holder.learnStart.setVisibility(View.GONE);
        }


        // The null check comes first so that length() is never called on null.
        if(null == myLearningListInfo.getObject_type_title() || myLearningListInfo.getObject_type_title().length() == 0){
            holder.orderState.setVisibility(View.GONE);
        }else{
            // Text of one or two characters gets two spaces on each side, so "AB" becomes "  AB
            // "; longer text is shown unchanged.
            if(myLearningListInfo.getObject_type_title().length() > 2){
                holder.orderState.setText(myLearningListInfo.getObject_type_title());
            }else{
                holder.orderState.setText("  "+myLearningListInfo.getObject_type_title()+"  ");
            }
            // Visibility is set again here because a recycled row may have been hidden by the
            // empty-title branch.
            holder.orderState.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder{
        private TextView subjectPrice;
        private TextView subjectTitle;
        private ImageView subjectImage;
        private TextView learnStart;
        private TextView orderState;
    }
}
