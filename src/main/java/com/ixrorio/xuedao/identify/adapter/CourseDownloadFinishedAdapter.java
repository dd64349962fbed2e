/*
 * Lists downloaded courses; each row shows the course title, a cover image, a count of cached
 * lessons and a delete button. Delete asks for confirmation in a dialog. On confirm, the row
 * leaves the list and the hosting CourseDownloadFinishedFragment is told when none remain. Every
 * finished lesson stored under that course title then has its file removed from
 * DownloadMember.savePath and its record deleted through VideoDownloadFinishedDao. The fragment
 * passed in must be a CourseDownloadFinishedFragment, since it is cast to one.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.app.DownloadMember;
import com.ixrorio.xuedao.identify.db.VideoDownloadFinishedDao;
import com.ixrorio.xuedao.identify.dialog.CustomAlertDialog;
import com.ixrorio.xuedao.identify.domain.DownloadInfo;
import com.ixrorio.xuedao.identify.domain.DownloadList;
import com.ixrorio.xuedao.identify.fragment.CourseDownloadFinishedFragment;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;
import com.ixrorio.xuedao.identify.widget.NiftyDialogBuilder;

import java.io.File;
import java.util.List;

public class CourseDownloadFinishedAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Public and held by reference, so the caller's list loses the same rows that deletes remove
	 * here.
	 */
	public List<DownloadList> mDownloadList;
	
	private boolean isVisible;
	private VideoDownloadFinishedDao finishedDao;
	/**
	 * Passed in as checkType, the type of the last course listed; a delete goes by the row's
	 * title instead, as several courses can share a type.
	 */
	private int courseType;
	private DisplayImageOptions mDisplayImageOptions;
	private ImageLoadingListener animateFirstListener;
	private Fragment mFragment;
	
	public CourseDownloadFinishedAdapter(Context context,List<DownloadList> mDownloadList, VideoDownloadFinishedDao finishedDao,int checkType, Fragment fragment) {
		this.mContext = context;
		this.mDownloadList = mDownloadList;
		this.finishedDao=finishedDao;
		this.courseType=checkType;
		this.mFragment=fragment;
	}

	@Override
	public int getCount() {
		return mDownloadList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mDownloadList.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int location, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_course_download_finished, parent, false);
			mViewHolder.videoTitle = (TextView) convertView.findViewById(R.id.download_finished_video_title);
			mViewHolder.courseImage = (ImageView) convertView.findViewById(R.id.download_finished_course_image);
			mViewHolder.courseMenuNum = (TextView) convertView.findViewById(R.id.download_finished_course_menu_num);
			mViewHolder.deleteBtn = (ImageButton) convertView.findViewById(R.id.download_finished_delete);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		final DownloadList downloadList = mDownloadList.get(location);
		mViewHolder.videoTitle.setText(downloadList.getFatherTitle());

		String imageUrl=downloadList.getImagePath();
		ImageLoader.getInstance().displayImage(imageUrl, mViewHolder.courseImage, ImageLoaderProperty.setCourseImageProperty(), new AnimateFirstDisplayListener());
		// The count goes between the two fixed text parts; for example, 3 gives 已缓存3个.
		mViewHolder.courseMenuNum.setText("已缓存"+downloadList.getCourseMenuNum()+"个");
		
		// A new listener is attached on each bind, so it captures this row's location and
		// DownloadList rather than those of the row the view last showed.
		mViewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is built with its title, message and button texts; its confirm and
				// cancel buttons are looked up by id and wired below.
				final NiftyDialogBuilder niftyDialogBuilder = CustomAlertDialog.niftyDialogType1(mContext, "确定要删除所选课程？",
						"删除", "确定", "取消", false, true);
				Button confirmButton = (Button)niftyDialogBuilder.findViewById(R.id.alert_dialog_ensure);
				confirmButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						niftyDialogBuilder.dismiss();
						// location is the index captured when this row was bound;
						// notifyDataSetChanged right after rebinds the remaining rows with their
						// new indexes.
						mDownloadList.remove(location);
						notifyDataSetChanged();
						// The fragment's empty-state tips run only when the last row has been
						// removed.
						if(mDownloadList.size()==0){
							((CourseDownloadFinishedFragment)mFragment).noCourseTips();
						}
						// 删除已下载好的文件: only this row's course, found by its title
						List<DownloadInfo> finishedVideos = finishedDao.getDownloadInfos(downloadList.getFatherTitle());
						// downloadList was captured before the row was removed, so the title
						// lookup still works afterwards. Each lesson's file is its md5 file name
						// plus .zh under savePath, and it is deleted before the record.
						for (DownloadInfo finishedVideo : finishedVideos) {
							File file = new File(DownloadMember.savePath + finishedVideo.getMd5FileName() + ".zh");
							file.delete();
							// The record goes after its file, the same as one lesson's delete.
							finishedDao.deleteFinishedCourse(finishedVideo.getFileName());
						}
					}
				});
				// Cancel only closes the dialog; the list, files and records are left as they
				// were.
				Button cancleBtn = (Button)niftyDialogBuilder.findViewById(R.id.alert_dialog_cancle);
				cancleBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						niftyDialogBuilder.dismiss();
					}
				});
			}
		});
		
		return convertView;
	}

	
	/**
	 * Flips isVisible and redraws every row.
	 */
	public void dealCheckBox(){
		isVisible=!isVisible;
		notifyDataSetChanged();
	}
	
	class ViewHolder {
		private TextView videoTitle;
		private ImageView courseImage;
		private TextView courseMenuNum;
		private ImageButton deleteBtn;
	}

}
