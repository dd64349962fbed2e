/*
 * Feeds an ExpandableListView with chapters as groups and each chapter's sections as children,
 * both read from the ChapterPracticeListInfo list. Group and child rows show a title and a
 * done/total question count. Titles of items whose cost_type is not 2 go through
 * TextUtil.setDrawableInTxt instead of a plain setText. Dividers close each chapter block: a
 * chapter with no sections shows its own divider, and otherwise only its last section row shows
 * one.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.ChapterPractice;
import com.ixrorio.xuedao.identify.utils.TextUtil;

import java.util.List;

public class ChapterPracticeAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<ChapterPractice.ChapterPracticeListInfo> mChapterPracticeListInfo;


    /**
     * Views of a chapter (group) row, kept in the tag of rows inflated from item_chapter_practice.
     */
    class ViewHolder{
        private TextView chapterTitle,questionNum;
        private View divider;
        private ImageView chapterIcon;
    }

    /**
     * Views of a section (child) row. It has the same fields but is a separate type, because child
     * rows come from item_section_practice.
     */
    class CourseChildViewHolder{
        private TextView sectionTitle,questionNum;
        private View divider;
        private ImageView chapterIcon;

    }

    public ChapterPracticeAdapter(Context context, List<ChapterPractice.ChapterPracticeListInfo> chapterPracticeListInfo) {
        this.mContext = context;
        this.mChapterPracticeListInfo = chapterPracticeListInfo;
    }


    @Override
    public int getGroupCount() {
        return mChapterPracticeListInfo.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the chapter's section list; a chapter with an empty list
        // expands to nothing.
        return mChapterPracticeListInfo.get(groupPosition).getSection().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mChapterPracticeListInfo.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChapterPracticeListInfo.get(groupPosition).getSection().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, and child ids below are positions within their own group only.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chapter_practice, parent,false);
            viewHolder.chapterTitle = (TextView)convertView.findViewById(R.id.chapter_title);
            viewHolder.questionNum = (TextView)convertView.findViewById(R.id.question_num);
            viewHolder.divider = (View)convertView.findViewById(R.id.divider);
            viewHolder.chapterIcon = (ImageView)convertView.findViewById(R.id.chapter_icon);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ChapterPractice.ChapterPracticeListInfo chapterPracticeListInfo = mChapterPracticeListInfo.get(groupPosition);
        // When cost_type is not 2, the title is prefixed with a space and handed with the view to
        // TextUtil.setDrawableInTxt; when it is 2, the title is set as plain text.
        if(chapterPracticeListInfo.getCost_type() != 2){
            TextUtil.setDrawableInTxt(mContext," "+chapterPracticeListInfo.getExam_title(),viewHolder.chapterTitle);
        }else {
            viewHolder.chapterTitle.setText(chapterPracticeListInfo.getExam_title());
        }
        // The count is done over total; for example, 3 done out of 10 shows "3/10题".
        viewHolder.questionNum.setText(chapterPracticeListInfo.getQuestion_do_num() +"/"+ chapterPracticeListInfo.getQuestion_num() +"题");
        // A chapter with zero questions hides both the count and the icon. Both branches set
        // visibility because group rows are recycled.
        if(chapterPracticeListInfo.getQuestion_num() == 0){
            viewHolder.questionNum.setVisibility(View.GONE);
            viewHolder.chapterIcon.setVisibility(View.GONE);
        }else {
            viewHolder.questionNum.setVisibility(View.VISIBLE);
            viewHolder.chapterIcon.setVisibility(View.VISIBLE);
        }
        // A chapter shows its own divider only when it has no sections; otherwise the divider is
        // left to its last section row.
        if(chapterPracticeListInfo.getSection().size() != 0){
            viewHolder.divider.setVisibility(View.GONE);
        }else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean b, View convertView, ViewGroup parent) {
        CourseChildViewHolder courseChildViewHolder;
        if (convertView == null){
            courseChildViewHolder = new CourseChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_section_practice, parent,false);
            courseChildViewHolder.sectionTitle = (TextView)convertView.findViewById(R.id.section_title);
            courseChildViewHolder.questionNum = (TextView)convertView.findViewById(R.id.question_num);
            courseChildViewHolder.divider = (View)convertView.findViewById(R.id.divider);
            courseChildViewHolder.chapterIcon = (ImageView)convertView.findViewById(R.id.chapter_icon);
            convertView.setTag(courseChildViewHolder);
        }else {
            courseChildViewHolder = (CourseChildViewHolder) convertView.getTag();
        }
        // This fetches the same element as getChild and casts it to the section type to read its
        // fields.
        ChapterPractice.ChapterPracticeListInfo.ChapterPracticeSection chapterPracticeSection = (ChapterPractice.ChapterPracticeListInfo.ChapterPracticeSection) mChapterPracticeListInfo.get(groupPosition).getSection().get(childPosition);
        if(chapterPracticeSection.getCost_type() != 2){
            TextUtil.setDrawableInTxt(mContext," "+chapterPracticeSection.getExam_title(),courseChildViewHolder.sectionTitle);
        }else {
            courseChildViewHolder.sectionTitle.setText(chapterPracticeSection.getExam_title());
        }
        // Uses the same done/total format as the group row.
        courseChildViewHolder.questionNum.setText(chapterPracticeSection.getQuestion_do_num() +"/"+ chapterPracticeSection.getQuestion_num() +"题");
        // Only the last child shows a divider. For example, in a chapter with 4 sections, only
        // childPosition 3 shows it, which marks the end of the expanded block.
        if(childPosition == mChapterPracticeListInfo.get(groupPosition).getSection().size() - 1){
            courseChildViewHolder.divider.setVisibility(View.VISIBLE);
        }else {
            courseChildViewHolder.divider.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every section row is selectable, so child clicks reach the list's child click listener.
        return true;
    }
}
