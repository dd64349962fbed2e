/*
 * Binds the user's enrolled subjects to grid cells. Each cell shows the title, the counts of live
 * lessons, courses and exam papers, and a cover image. The image is loaded asynchronously through
 * Universal Image Loader's singleton, using course-image display options and a first-display
 * listener. Cells are inflated once and recycled through a ViewHolder kept in the view's tag.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.MyLearningList;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;

import java.util.List;

public class MyLearningAdapter extends BaseAdapter {
    private Context mContext;
    private  List<MyLearningList.MyLearningListInfo> mMyLearningListInfo;
    GridView mGridView;

    /**
     * The list is stored by reference, not copied. Changes made to it later by the caller are what
     * getCount and getView will read.
     */
    public MyLearningAdapter(Context context, List<MyLearningList.MyLearningListInfo> myLearningListInfo, GridView gridView) {
        mContext = context;
        mMyLearningListInfo = myLearningListInfo;
        mGridView = gridView;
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
        // Only a freshly inflated cell looks up its five child views. Recycled cells read them
        // back from the tag, so every cell must come from this adapter's layout.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_my_learning, parent, false);
            viewHolder.objectTitle = convertView
                    .findViewById(R.id.learning_title);
            viewHolder.liveNum = convertView
                    .findViewById(R.id.live_num);
            viewHolder.courseNum = convertView
                    .findViewById(R.id.course_num);
            viewHolder.examNum = convertView
                    .findViewById(R.id.exam_num);
            viewHolder.objectImage = convertView
                    .findViewById(R.id.course_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //获取各组件对应的数据集合
        MyLearningList.MyLearningListInfo myLearningListInfo = mMyLearningListInfo.get(position);
        viewHolder.objectTitle.setText(myLearningListInfo.getObject_title());
        // Each count is appended to its label with string concatenation. A null value from a
        // getter would therefore show as the text "null" rather than failing.
        viewHolder.liveNum.setText("直播课时:" + myLearningListInfo.getLive_num());
        viewHolder.courseNum.setText("课程:" + myLearningListInfo.getCourse_num());
        viewHolder.examNum.setText("试卷:" + myLearningListInfo.getExam_num());
        // displayImage runs asynchronously, so the picture may appear after getView returns.
        // ImageLoader must already have been set up with init(), or this call throws
        // IllegalStateException.
        ImageLoader.getInstance().displayImage(myLearningListInfo.getObject_image_cos(), viewHolder.objectImage,
                ImageLoaderProperty.setCourseImageProperty(), new AnimateFirstDisplayListener());
        return convertView;
    }

    class ViewHolder {
        private TextView objectTitle; // 专业标题
        private TextView liveNum; // 直播课时
        private TextView courseNum; // 课程
        private TextView examNum; // 试卷
        private ImageView objectImage; // 专业图片
    }
}
