/*
 * Binds question notes to rows that show the author's name, the note text, a formatted time and an
 * avatar. The ImageLoader singleton loads the avatar asynchronously. Child views are looked up
 * only for newly inflated rows; recycled rows reuse the ViewHolder kept in their tag.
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
import com.ixrorio.xuedao.identify.domain.QuestionNotes.QuestionNotesList;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.util.List;

/**
 * 功能：题目笔记界面列表适配器 
 */
public class QuestionNotesAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<QuestionNotesList> mQuestionNotesList;

	public QuestionNotesAdapter(Context context, List<QuestionNotesList> list) {
		mContext = context;
		mQuestionNotesList = list;
	}
	
	@Override
	public int getCount() {
		return mQuestionNotesList.size();
	}

	@Override
	public Object getItem(int position) {
		return mQuestionNotesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        
		// A new row is inflated and its four views are cached; otherwise the cached holder is
		// reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_question_notes, parent,
					false);
			holder.studentName = (TextView) convertView.findViewById(R.id.student_name);
			holder.noteTime = (TextView) convertView.findViewById(R.id.note_time);
			holder.noteContent = (TextView) convertView.findViewById(R.id.note_content);
			holder.studentImage = (ImageView) convertView.findViewById(R.id.student_photo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		QuestionNotesList questionNotesList = mQuestionNotesList.get(position);
		
		holder.studentName.setText(questionNotesList.getUser_name());
		holder.noteContent.setText(questionNotesList.getNote_content());
		// The note time arrives as a string of seconds. It is parsed and multiplied by 1000L, so
		// the multiplication stays in long, to give the milliseconds TimeUtil.getTime4 takes; for
		// example, "1500000000" becomes 1500000000000. A null or non-numeric string makes
		// Long.parseLong throw NumberFormatException.
		holder.noteTime.setText(TimeUtil.getTime4(Long.parseLong(questionNotesList.getNote_addtime()) * 1000L));
		
		// The avatar URL loads with the user image options, not the course image options used for
		// subject covers.
		ImageLoader.getInstance().displayImage(questionNotesList.getUser_image(), holder.studentImage,
				ImageLoaderProperty.setUserImageProperty(), new AnimateFirstDisplayListener());
		
		return convertView;
	}
	
	class ViewHolder {
		private TextView studentName;
		private TextView noteTime;
		private TextView noteContent;
		private ImageView studentImage;
	}
}
