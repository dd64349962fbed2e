/*
 * Backs an expandable list for exam registration. Each group is an exam sitting with its date and
 * time, and each child is a subject with a check box and a status label. Check state lives in
 * chooseHashMap, keyed by subject name. Selected subjects are kept as "code,name,date,time"
 * strings in a list shared with the caller. The constructor seeds both from subjects whose status
 * is "ybk". chooseRefresh, given a tapped child's check box, toggles that subject, clears the
 * other subjects of its group when selecting, and redraws. Because keys are names, two subjects
 * with the same name share one check state.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.ExamApply;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 考试报名的ExpandListView适配器
 */
public class ExamApplyExpandAdapter extends BaseExpandableListAdapter {

    /**
     * Context for inflating group and child rows and for reading color resources.
     */
    private Context mContext;
    /**
     * Source data for groups and children; the constructor may also set group check flags on it.
     */
    private ExamApply mExamApply;
    /**
     * The caller's list, filled by the constructor and later replaced by the list passed to
     * chooseRefresh.
     */
    private List<String> applySubject;
    /**
     * Maps a subject name to whether its box shows checked; the constructor puts an entry for
     * every subject, which getChildView relies on when unboxing.
     */
    public HashMap<String, Boolean> chooseHashMap;

    /**
     * Holds a group row's time label, stored in the row's tag for reuse.
     */
    class GroupViewHolder {
        private TextView examTime;
    }

    /**
     * Holds a child row's title, status label and check box, stored in the row's tag for reuse.
     */
    class ChildViewHolder {
        private TextView courseCode;
        private TextView examTitle;
        private TextView examState;
        private CheckBox checkBox;
    }

    public ExamApplyExpandAdapter(Context context, ExamApply obj, List<String> list) {
        mContext = context;
        mExamApply = obj;
        applySubject = list;

        // Walks every subject of every group once: status "ybk" marks it checked and appends its
        // string to the caller's list, and any other status marks it unchecked.
        chooseHashMap = new HashMap<String, Boolean>();
        for (int j = 0; j < obj.getList().size(); j++) {
            for (int i = 0; i < obj.getList().get(j).getSubject().size(); i++) {
                if (obj.getList().get(j).getSubject().get(i).getStatus().equals("ybk")) {
                    chooseHashMap.put(obj.getList().get(j).getSubject().get(i).getCurName(), true);
                    // For example, code C1 and name N in a group with date D and time T give
                    // "C1,N,D,T", the same format chooseRefresh builds when removing it.
                    applySubject.add(obj.getList().get(j).getSubject().get(i).getCurCode()
                            + "," + obj.getList().get(j).getSubject().get(i).getCurName() + "," + mExamApply.getList().get(j).getKsDate() + "," + mExamApply.getList().get(j).getKsTime());
                    // A group is flagged when any of its "ybk" subjects has ischeck 1; nothing
                    // here resets the flag to 0.
                    if (obj.getList().get(j).getSubject().get(i).getIscheck() == 1) {
                        obj.getList().get(j).setIscheck(1);
                    }
                } else {
                    chooseHashMap.put(obj.getList().get(j).getSubject().get(i).getCurName(), false);
                }
            }
        }
    }

    @Override
    public int getGroupCount() {
        return mExamApply.getList().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mExamApply.getList().get(groupPosition).getSubject().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mExamApply.getList().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mExamApply.getList().get(groupPosition).getSubject().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids repeat across groups; the first child of every group has id 0.
     */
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
        GroupViewHolder viewHolder;
        // Inflates a row only when the list offers none to reuse; otherwise the holder comes from
        // the tag set at creation.
        if (convertView == null) {
            viewHolder = new GroupViewHolder();
            convertView = View.inflate(mContext, R.layout.item_exam_apply_group, null);
            viewHolder.examTime = (TextView) convertView.findViewById(R.id.exam_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        ExamApply.ExamApplyList examApplyList = mExamApply.getList().get(groupPosition);
        // Joins date and time with a single space.
        viewHolder.examTime.setText(examApplyList.getKsDate() + " " + examApplyList.getKsTime());

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ChildViewHolder();
            convertView = View.inflate(mContext, R.layout.item_exam_apply_child, null);
            viewHolder.examTitle = (TextView) convertView.findViewById(R.id.course_tile);
            viewHolder.examState = (TextView) convertView.findViewById(R.id.course_state);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.course_cb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        ExamApply.ExamApplyList.ExamApplySubject examApplySubject = mExamApply.getList().get(groupPosition).getSubject().get(childPosition);

        // The box state is set on every bind because a recycled row keeps the check state of the
        // child it last showed.
        if (chooseHashMap.get(examApplySubject.getCurName())) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }

        viewHolder.examTitle.setText(examApplySubject.getCurName());//设置标题

        //设置状态：0待审核，1审核通过，2审核不通过
        if (examApplySubject.getStatus().equals("pas")) {
            // For "pas", an empty cj shows the bare label; otherwise the score follows, so cj "75"
            // ends the text with "75分".
            if (examApplySubject.getCj().length() == 0) {
                viewHolder.examState.setText("已有合格成绩");
            } else {
                viewHolder.examState.setText("已有合格成绩  " + examApplySubject.getCj() + "分");
            }
            viewHolder.examState.setTextColor(mContext.getResources().getColor(R.color.common_red));
            viewHolder.examState.setVisibility(View.VISIBLE);
        } else if (examApplySubject.getStatus().equals("ybk")) {
            // For "ybk", the label is chosen by ischeck 0, 1 or 2; any other value leaves the text
            // from whatever child this row last showed.
            if (examApplySubject.getIscheck() == 0) {
                viewHolder.examState.setText("待审核");
            } else if (examApplySubject.getIscheck() == 1) {
                viewHolder.examState.setText("审核通过");
            } else if (examApplySubject.getIscheck() == 2) {
                viewHolder.examState.setText("审核不通过");
            }

            viewHolder.examState.setTextColor(mContext.getResources().getColor(R.color.common_green));
            viewHolder.examState.setVisibility(View.VISIBLE);
        } else {
            viewHolder.examState.setVisibility(View.VISIBLE);
            viewHolder.examState.setText("未报考");
            // 0xff999999 is an opaque grey in ARGB.
            viewHolder.examState.setTextColor(0xff999999);
        }

        return convertView;
    }

    /**
     * 刷新checkbox选中情况
     */
    public void chooseRefresh(int groupPosition, int childPosition, String mCur_name, CheckBox mCheckBox, List<String> mApplySubject) {
        // A box that is checked now is being unchecked: its map entry becomes false and its exact
        // "code,name,date,time" string is removed from the list.
        if (mCheckBox.isChecked()) {
            chooseHashMap.put(mCur_name, false);
            //撤回去掉
            mApplySubject.remove(mExamApply.getList().get(groupPosition).getSubject().get(childPosition).getCurCode()
                    + "," + mExamApply.getList().get(groupPosition).getSubject().get(childPosition).getCurName()
                    + "," + mExamApply.getList().get(groupPosition).getKsDate() + "," + mExamApply.getList().get(groupPosition).getKsTime());
        } else {
            //选中一门后把同组其他可能已选的删除
            List<String> temp = new ArrayList<>();
            // Builds the string of every subject in this group and sets all their map entries to
            // false, before the chosen one is set to true.
            for (int j = 0; j < mExamApply.getList().get(groupPosition).getSubject().size(); j++) {
                temp.add(mExamApply.getList().get(groupPosition).getSubject().get(j).getCurCode()
                        + "," + mExamApply.getList().get(groupPosition).getSubject().get(j).getCurName()
                        + "," + mExamApply.getList().get(groupPosition).getKsDate() + "," + mExamApply.getList().get(groupPosition).getKsTime());
                chooseHashMap.put(mExamApply.getList().get(groupPosition).getSubject().get(j).getCurName(), false);
            }
            chooseHashMap.put(mCur_name, true);
            //remove重复的考场
            Iterator<String> iterator = mApplySubject.iterator();
            // Drops every list entry that matches one of this group's strings, leaving other
            // groups' selections in place. For example, with A's string in the list, selecting B
            // in the same group removes A's string and then adds B's.
            while (iterator.hasNext()) {
                String tempStr = iterator.next();
                for (int a = 0; a < temp.size(); a++) {
                    if (tempStr.equals(temp.get(a))) {
                        iterator.remove();
                    }
                }
            }

            mApplySubject.add(mExamApply.getList().get(groupPosition).getSubject().get(childPosition).getCurCode()
                    + "," + mExamApply.getList().get(groupPosition).getSubject().get(childPosition).getCurName()
                    + "," + mExamApply.getList().get(groupPosition).getKsDate() + "," + mExamApply.getList().get(groupPosition).getKsTime());
        }
        // The adapter now holds the list the caller passed, and notifyDataSetChanged redraws every
        // row so each box shows its new map value.
        this.applySubject = mApplySubject;
        notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report themselves selectable so the list delivers child clicks.
        return true;
    }

}
