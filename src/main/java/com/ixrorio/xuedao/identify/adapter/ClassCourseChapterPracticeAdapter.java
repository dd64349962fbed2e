/*
 * Feeds a two-level expandable list. Each group is a ChapterPractice shown by its subject title,
 * and each child is a ChapterPracticeListInfo shown with its chapter title and a "done/total"
 * question count. Both group and child rows reuse views through small holder objects kept as the
 * row's tag. Positions are used directly as indices into the list held by the adapter, and also as
 * ids.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.ChapterPractice;

import java.util.List;

public class ClassCourseChapterPracticeAdapter extends BaseExpandableListAdapter{
    private Context mContext;
    /**
     * Groups in display order. Group positions index straight into this stored list, so the caller
     * must call notifyDataSetChanged after changing it before the list reads it again.
     */
    private List<ChapterPractice> mChapterPracticeList;

    public ClassCourseChapterPracticeAdapter(Context mContext,List<ChapterPractice> mChapterPracticeList) {
        this.mContext=mContext;
        this.mChapterPracticeList =mChapterPracticeList;
    }

    @Override
    public int getGroupCount() {
        return mChapterPracticeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes from getChapter(), the same list that getChild and getChildView
        // read.
        return mChapterPracticeList.get(groupPosition).getChapter().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mChapterPracticeList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChapterPracticeList.get(groupPosition).getChapter().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is simply its position, so a group's id changes if items are inserted
        // before it.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is the position within its group only; the group index is not part of it.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CourseGroupViewHolder groupViewHorder;
        if (convertView==null){
            groupViewHorder=new CourseGroupViewHolder();
            // View.inflate is a static method, so calling it through the still-null convertView
            // does not throw. The group row is inflated with no parent.
            convertView=convertView.inflate(mContext, R.layout.item_class_course_live_chapter,null);
            groupViewHorder.subjectTitle=convertView.findViewById(R.id.class_course_live_chapter_title);
            convertView.setTag(groupViewHorder);
        }else {
            groupViewHorder=(CourseGroupViewHolder)convertView.getTag();
        }
        ChapterPractice chapterPractice=mChapterPracticeList.get(groupPosition);
        groupViewHorder.subjectTitle.setText(chapterPractice.getSubject_title());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CourseChildViewHolder childViewHolder;
        if (convertView==null){
            childViewHolder=new CourseChildViewHolder();
            // Same static View.inflate call as for groups: a fresh child row is inflated with no
            // parent and then gets a holder tag.
            convertView=convertView.inflate(mContext, R.layout.item_class_course_chapter_practice, null);
            childViewHolder.chapterTitle=convertView.findViewById(R.id.chapter_title);
            childViewHolder.questionNum=convertView.findViewById(R.id.question_num);
            convertView.setTag(childViewHolder);
        }else {
            childViewHolder=(CourseChildViewHolder)convertView.getTag();
        }
        // Looks up the child with the same group and child indices that getChildrenCount bounds
        // through getChapter().size().
        ChapterPractice.ChapterPracticeListInfo chapterPracticeListInfo=mChapterPracticeList.get(groupPosition).getChapter().get(childPosition);
        childViewHolder.chapterTitle.setText(chapterPracticeListInfo.getChapter_title());
        // Shows progress as done over total by string concatenation. For example, 3 done out of 10
        // reads "3/10".
        childViewHolder.questionNum.setText(chapterPracticeListInfo.getQuestion_do_num()+"/"+chapterPracticeListInfo.getQuestion_num());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class CourseGroupViewHolder{
        private TextView subjectTitle;
    }

    class CourseChildViewHolder{
        private TextView chapterTitle;
        private TextView questionNum;
    }
}
