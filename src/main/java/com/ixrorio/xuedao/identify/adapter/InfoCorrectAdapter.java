/*
 * Shows information-correction entries, one row per MyApplyState.CorrectDetail with its title and
 * content text. getView inflates item_info_correct only when no row is recycled, keeping both
 * TextViews in a ViewHolder tag. It always rewrites both texts, so reused rows show the current
 * entry.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.MyApplyState;

import java.util.List;

/**
 * 信息纠正
 *
 */
public class InfoCorrectAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Stored by reference and must be non-null, since getCount calls size on it directly.
     */
    private List<MyApplyState.CorrectDetail> mCorrectDetail;

    public InfoCorrectAdapter(Context context, List<MyApplyState.CorrectDetail> mCorrectDetail) {
        this.mContext = context;
        this.mCorrectDetail = mCorrectDetail;
    }

    @Override
    public int getCount() {
        return mCorrectDetail.size();
    }

    @Override
    public Object getItem(int i) {
        return mCorrectDetail.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions serve as ids, so getItemId(3) returns 3.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_info_correct, viewGroup, false);
            viewHolder.correctTitle = (TextView) convertView.findViewById(R.id.correct_title);
            viewHolder.correctContent = (TextView) convertView.findViewById(R.id.correct_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyApplyState.CorrectDetail correctDetail = mCorrectDetail.get(i);
        viewHolder.correctTitle.setText(correctDetail.getCorrect_title());
        viewHolder.correctContent.setText(correctDetail.getCorrect_content());

        return convertView;
    }

    class ViewHolder {
        private TextView correctTitle, correctContent;
    }
}
