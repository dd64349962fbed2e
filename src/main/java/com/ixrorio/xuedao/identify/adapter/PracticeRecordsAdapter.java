/*
 * Supplies a list widget with one row per practice record, showing a typed title, elapsed time,
 * submit time and, for some records, a score. The numeric type picks a bracketed label that is
 * shown in one color before the title, which uses another. The object_type decides whether the
 * score line is shown. Rows are recycled through a holder kept in the view tag, and the record
 * list passed to the constructor is read on each call.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.PracticeRecords.PracticeRecordsList;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.text.DecimalFormat;
import java.util.List;

public class PracticeRecordsAdapter extends BaseAdapter{

	private DecimalFormat df;
	private Context mContext;
	private List<PracticeRecordsList> mPracticeRecordsList;
	

	public PracticeRecordsAdapter(Context mContext,
			List<PracticeRecordsList> mPracticeRecordsList) {
		this.mContext = mContext;
		this.mPracticeRecordsList = mPracticeRecordsList;
		df = new DecimalFormat("#.0");  
	}

	@Override
	public int getCount() {
		return mPracticeRecordsList.size();
	}

	@Override
	public Object getItem(int position) {
		return mPracticeRecordsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The four text views are looked up only when a row is first inflated. Recycled rows supply
	 * them through the holder stored in their tag.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_practice_records, parent, false);
			holder.examtTitle = (TextView) convertView.findViewById(R.id.exam_title);
			holder.useTime = (TextView) convertView.findViewById(R.id.exam_use_time);
			holder.examTime = (TextView) convertView.findViewById(R.id.exam_time);
			holder.score = (TextView) convertView.findViewById(R.id.exam_score);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PracticeRecordsList PracticeRecordsList = mPracticeRecordsList.get(position);
		String examType = "";
		// Types 1 and 2 both map to the chapter-practice label. Types 3 to 7 map to past papers,
		// mock exam, saved questions, wrong-question redo and assembled-paper practice. Any other
		// type leaves the prefix empty, so only the title is shown.
		switch (PracticeRecordsList.getType()) {
		case 1:
			examType = "[章节练习] ";
			break;
		case 2:
			examType = "[章节练习] ";
			break;
		case 3:
			examType = "[历年真题] ";
			break;
		case 4:
			examType = "[模拟考试] ";
			break;
		case 5:
			examType = "[收藏题目] ";
			break;
		case 6:
			examType = "[错题重做] ";
			break;
		case 7:
			examType = "[组卷练习] ";
			break;
		default:
			break;
		}
		
		// For type 4 and title "A", the result is the grey-blue text "[模拟考试] " followed by "A" in
		// dark grey.
		holder.examtTitle.setText(Html.fromHtml("<font color='#7b8f9a'>"+examType+"</font>"+
		    "<font color='#333333'>"+PracticeRecordsList.getExam_title()+"</font>"));
		// object_type 为 1 或 2 时隐藏得分
		if (PracticeRecordsList.getObject_type() == 1||PracticeRecordsList.getObject_type() == 2) {
			holder.score.setVisibility(View.GONE);
		} else {
			// Visibility is set back to VISIBLE here because a recycled row may have been hidden
			// by an earlier item with object_type 1 or 2. A score of 80 then reads 得分：80分.
			holder.score.setVisibility(View.VISIBLE);
			holder.score.setText(Html.fromHtml("<font color='#999999'>得分：</font>"+
				    "<font color='#ff7173'>"+PracticeRecordsList.getScore()+"分</font>"));
		}
		
		// The addtime string is parsed and multiplied by 1000 before TimeUtil.getTime4 formats it,
		// so "1500000000" becomes 1500000000000. Non-numeric input makes parseLong throw.
		holder.examTime.setText(TimeUtil.getTime4(Long.parseLong(PracticeRecordsList.getAddtime())*1000));
		// The spend time is appended to 用时： exactly as the record supplies it, with no formatting.
		holder.useTime.setText("用时："+PracticeRecordsList.getSpend_time());
		return convertView;
	}


	 class ViewHolder {
		    private TextView examtTitle; // 考试标题
		    private TextView useTime; //用时
		    private TextView score; //得分
		    private TextView examTime; //考试时间
	}
}
