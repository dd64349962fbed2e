/*
 * Binds subject list entries to ListView rows, each showing the subject's title, and recycles rows
 * through a ViewHolder stored in the view's tag.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.SubjectList;

import java.util.List;

public class MyQuestionBankAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Held by reference, so the caller's changes to the list appear once the adapter is refreshed.
     */
    private List<SubjectList.SubjectListInfo> mSubjectListInfo;

    public MyQuestionBankAdapter(Context context, List<SubjectList.SubjectListInfo> subjectListInfo) {
        mContext = context;
        mSubjectListInfo = subjectListInfo;
    }

    @Override
    public int getCount() {
        return mSubjectListInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mSubjectListInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so it is not stable when entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated once and
        // its views are cached in a tagged holder.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_question_bank, parent,false);
            holder.questionBankTitle = (TextView) convertView.findViewById(R.id.question_bank_title);
            holder.startLearn = (TextView) convertView.findViewById(R.id.start_learn);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        SubjectList.SubjectListInfo subjectListInfo = mSubjectListInfo.get(position);
        // Only the title changes from row to row; the other cached view keeps the text it has in
        // the layout.
        holder.questionBankTitle.setText(subjectListInfo.getSubject_title());
        return convertView;
    }

    /**
     * Caches the row's child views so recycled rows skip repeated findViewById lookups.
     */
    class ViewHolder{
        private TextView questionBankTitle;
        private TextView startLearn;
    }
}
