/*
 * Binds enrolled subjects to rows showing the subject code, a cover image loaded asynchronously by
 * Universal Image Loader, and a title that drops everything before its first space. Each row is
 * inflated once and recycled through a ViewHolder kept in the view's tag. The texts and the image
 * are set again on every getView call.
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

public class MyLearningSubjectAdapter extends BaseAdapter {
    private Context mContext;
    private  List<MyLearningList.MyLearningListInfo> mMyLearningListInfo;

    public MyLearningSubjectAdapter(Context context, List<MyLearningList.MyLearningListInfo> myLearningListInfo) {
        mContext = context;
        mMyLearningListInfo = myLearningListInfo;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A freshly inflated row caches its three child views in the tag, and later calls reuse
        // them without lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_my_learning_subject, parent, false);
            viewHolder.subjectCode = convertView
                    .findViewById(R.id.subject_code);
            viewHolder.subjectTitle = convertView
                    .findViewById(R.id.subject_title);
            viewHolder.subjectImage = convertView
                    .findViewById(R.id.subject_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //获取各组件对应的数据集合
        MyLearningList.MyLearningListInfo myLearningListInfo = mMyLearningListInfo.get(position);
        // The subject code is shown exactly as the record supplies it, without a label.
        viewHolder.subjectCode.setText(myLearningListInfo.getObject_code());
        // The image loads asynchronously and needs ImageLoader to have been set up with init()
        // beforehand.
        ImageLoader.getInstance().displayImage(myLearningListInfo.getObject_image_cos(), viewHolder.subjectImage,
                ImageLoaderProperty.setCourseImageProperty(), new AnimateFirstDisplayListener());
        // A title without a space is shown whole.
        if (myLearningListInfo.getObject_title().contains(" ")) {
            int index = myLearningListInfo.getObject_title().indexOf(" ");
            // Cutting at the first space keeps the space itself. Example: "00015 English" gives
            // index 5 and shows " English". Only the first space splits, so "A B C" shows " B C".
            viewHolder.subjectTitle.setText(myLearningListInfo.getObject_title().substring(index));
        } else {
            viewHolder.subjectTitle.setText(myLearningListInfo.getObject_title());
        }

        return convertView;
    }

    class ViewHolder {
        private TextView subjectCode; // 科目代码
        private TextView subjectTitle; // 科目标题
        private ImageView subjectImage; // 封面图片
    }
}
