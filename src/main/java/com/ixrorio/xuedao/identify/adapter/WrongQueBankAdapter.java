/*
 * Lists question banks from WrongQueBankList in item_wrong_que_bank rows, each showing the exam
 * title and a question count whose wording depends on the type given to the constructor. Rows are
 * recycled through a ViewHolder kept as the view's tag.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.WrongQueBank.WrongQueBankList;

import java.util.List;

/**
 * 高频错题库和我的题库适配器
 * 
 * 
 */

public class WrongQueBankAdapter extends BaseAdapter {
	private Context mContext;

	private List<WrongQueBankList> mWrongQueBankList;
	/**
	 * Only the value 4 changes what getView shows; every other value gets the total-count wording.
	 */
	private int type;
	
	/**
	 * 高频错题库和我的题库适配器构造函数
	 * @param context ：上下文
	 * @param wrongQueBankList :题库列表
	 * @param type :分类标记
	 */
	public WrongQueBankAdapter(Context context, List<WrongQueBankList> wrongQueBankList,int type) {
		mContext = context;
		mWrongQueBankList = wrongQueBankList;
		this.type = type;
	}

	@Override
	public int getCount() {
		return mWrongQueBankList.size();
	}

	@Override
	public Object getItem(int position) {
		return mWrongQueBankList.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The id is the position itself.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		ViewHolder mViewHolder;
		if (null == convertView) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wrong_que_bank, parent, false);
			mViewHolder.examtTitle = (TextView) convertView.findViewById(R.id.exam_title);
			mViewHolder.wrongQueNum = (TextView) convertView.findViewById(R.id.wrong_que_num);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		WrongQueBankList mWrongQueBank = mWrongQueBankList.get(position);
		mViewHolder.examtTitle.setText(mWrongQueBank.getExam_title());
		// With a question_num of 12, type 4 shows "错题：12" and any other type shows "共12题".
		if(type == 4){
			mViewHolder.wrongQueNum.setText("错题：" + mWrongQueBank.getQuestion_num());
		}else{
			mViewHolder.wrongQueNum.setText("共" + mWrongQueBank.getQuestion_num() + "题");
		}

		return convertView;
	}

	/**
	 * Caches the title and count views of an inflated row.
	 */
	class ViewHolder {
		private TextView examtTitle;
		private TextView wrongQueNum;
	}

}
