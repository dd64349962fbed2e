/*
 * Supplies a list widget with one row per practice exam, showing its title, submit time and a
 * result line. The result line depends on exam2_id: when it is 0 the row shows completion as done
 * over total, and otherwise it shows the highest score. Both forms are colored spans built with
 * Html.fromHtml, with grey labels and a highlighted value. Rows are recycled through a tag-stored
 * holder, and the list passed to the constructor is read on each call.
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
import com.ixrorio.xuedao.identify.domain.PracticeHighestScore.PracticeHighestScoreList;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.util.List;

public class PracticeHighestScoreAdapter extends BaseAdapter{

	private Context mContext;
	private List<PracticeHighestScoreList> mPracticeHighestScoreList;
	

	public PracticeHighestScoreAdapter(Context mContext,
			List<PracticeHighestScoreList> mPracticeHighestScoreList) {
		this.mContext = mContext;
		this.mPracticeHighestScoreList = mPracticeHighestScoreList;
	}

	@Override
	public int getCount() {
		return mPracticeHighestScoreList.size();
	}

	@Override
	public Object getItem(int position) {
		return mPracticeHighestScoreList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The title, score and time views are looked up only for a freshly inflated row. Later binds
	 * read the same holder from the row's tag.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_practice_highest_score, parent, false);
			holder.examTitle = (TextView) convertView.findViewById(R.id.exam_title);
			holder.examHighestScore = (TextView) convertView.findViewById(R.id.exam_highest_score);
			holder.examTime = (TextView) convertView.findViewById(R.id.exam_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		PracticeHighestScoreList PracticeHighestScoreList = mPracticeHighestScoreList.get(position);
		holder.examTitle.setText(PracticeHighestScoreList.getExam_title());
		// The addtime string is parsed, multiplied by 1000 and formatted by TimeUtil.getTime4
		// after the 提交时间： prefix. Non-numeric input makes parseLong throw.
		holder.examTime.setText("提交时间："+TimeUtil.getTime4(Long.parseLong(PracticeHighestScoreList.getAddtime())*1000));
		// When exam2_id is 0 with do_num 8 and question_num 20, the row reads 完成度：8/20, with 8 in
		// the highlight color and the rest in grey. When exam2_id is anything else and the score
		// is 92, the row reads 最高分数：92分, with 92分 highlighted.
		if (PracticeHighestScoreList.getExam2_id() == 0) {
			holder.examHighestScore.setText("完成度:"+PracticeHighestScoreList.getDo_num());
			holder.examHighestScore.setText(Html.fromHtml("<font color='#999999'>完成度：</font>"+
				    "<font color='#ff7173'>"+PracticeHighestScoreList.getDo_num()+"</font>"+
				    "<font color='#999999'>/"+PracticeHighestScoreList.getQuestion_num()+"</font>"));
		} else {
			holder.examHighestScore.setText(Html.fromHtml("<font color='#999999'>最高分数：</font>"+
				    "<font color='#ff7173'>"+PracticeHighestScoreList.getScore()+"分</font>"));
		}
		
		return convertView;
	}


	 class ViewHolder {
		    private TextView examTitle; // 考试标题
		    private TextView examHighestScore; //最高分数
		    private TextView examTime; //提交时间
	}
}
