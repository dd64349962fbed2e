/*
 * Lists a live course's documents, each with a title and a download button whose label reflects
 * whether the document is already recorded in the finished-downloads database. Tapping the button
 * checks connectivity and both download databases, and if the document is neither downloading nor
 * finished, starts DownloadService with the document's details plus the course title and image
 * given to the constructor, then relabels the button. Recycled rows keep the button's original
 * text and background in their holder so they can be restored.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.db.VideoDownloadFinishedDao;
import com.ixrorio.xuedao.identify.db.VideoDownloadingDao;
import com.ixrorio.xuedao.identify.domain.LiveDetails;
import com.ixrorio.xuedao.identify.service.DownloadService;
import com.ixrorio.xuedao.identify.utils.MD5;
import com.ixrorio.xuedao.identify.utils.MyHttpUtils;

import java.util.List;

public class LivingDataAdapter extends BaseAdapter {

    private Context mContext;
    private List<LiveDetails.LiveDocument> mLiveDocument;
    private VideoDownloadingDao downloadingDao;
    private VideoDownloadFinishedDao finishedDao;
    private String courseTitle;
    private String courseImage;

    public LivingDataAdapter(Context context, List<LiveDetails.LiveDocument> liveDocuments,
                             String courseTitle, String courseImage) {
        mContext = context;
        mLiveDocument = liveDocuments;
        this.courseTitle = courseTitle;
        this.courseImage = courseImage;
        // Both DAOs are created once per adapter and queried on every bind and click, so their
        // lookups run on the UI thread.
        downloadingDao = new VideoDownloadingDao(context);
        finishedDao = new VideoDownloadFinishedDao(context);
    }

    @Override
    public int getCount() {
        return mLiveDocument.size();
    }

    @Override
    public Object getItem(int position) {
        return mLiveDocument.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // 子项视图不存在，需要创建
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_living_data, parent, false);
            holder.dataTitle = convertView.findViewById(R.id.living_data_title);
            holder.dataDownload = convertView.findViewById(R.id.living_data_download);
            // The layout's original label and background are captured only at inflation, before
            // any bind rewrites them, so later binds can restore them.
            holder.defaultText = holder.dataDownload.getText();
            Drawable bg = holder.dataDownload.getBackground();
            // Kept as a constant state rather than the drawable itself so each restore creates its
            // own drawable; a missing background is stored as null.
            holder.defaultBackground = bg != null ? bg.getConstantState() : null;

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //将数据显示到子项视图的控件上
        LiveDetails.LiveDocument liveDocument = mLiveDocument.get(position);
        holder.dataTitle.setText(liveDocument.getDocument_title());

        // A new listener is attached on every bind so a click uses this bind's position and
        // holder, not those of the row the view showed before.
        holder.dataDownload.setOnClickListener(new MyClickListener(position, holder));

        // 判断是否已经下载
        if (finishedDao.isHasdownloadFinishedVideo(liveDocument.getDocument_id())) {
            // A finished document gets the done label and a fully transparent background (alpha 0
            // in 0x00ffffff).
            holder.dataDownload.setText("已下载");
            holder.dataDownload.setBackgroundColor(0x00ffffff);
        } else {
            // Otherwise the saved defaults are restored, undoing a done or downloading state the
            // recycled row may still carry.
            holder.dataDownload.setText(holder.defaultText);
            holder.dataDownload.setBackground(holder.defaultBackground != null ? holder.defaultBackground.newDrawable() : null);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView dataTitle;
        private TextView dataDownload;
        private CharSequence defaultText;
        private Drawable.ConstantState defaultBackground;
    }

    class MyClickListener implements View.OnClickListener {

        int position;
        ViewHolder holder;

        public MyClickListener(int position, ViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            LiveDetails.LiveDocument liveDocument = mLiveDocument.get(position);
            // Checks run in order and the first that fails shows a toast and returns, so no
            // service starts for an offline device or an in-progress or finished document.
            if (!MyHttpUtils.isConnectingToInternet(mContext)) {
                Toast.makeText(mContext, "请检查网络连接~", Toast.LENGTH_SHORT).show();
                return;
            } else if (downloadingDao.isHasdownloadingVideo(liveDocument.getDocument_id())){
                Toast.makeText(mContext, "此素材正在下载~", Toast.LENGTH_SHORT).show();
                return;
            } else if (finishedDao.isHasdownloadFinishedVideo(liveDocument.getDocument_id())) {
                Toast.makeText(mContext, "此素材已下载完成~", Toast.LENGTH_SHORT).show();
                return;
            }

            Intent mIntent = new Intent();
            mIntent.setClass(mContext, DownloadService.class);
            // The document URL is appended to a fixed host prefix; the file name is title, a dot,
            // then type, so title "notes" with type "pdf" gives "notes.pdf".
            mIntent.putExtra("download_Path",
                    "https://www.learning-site.example" + liveDocument.getDocument_url());
            mIntent.putExtra("file_name", liveDocument.getDocument_title() + "."
                    + liveDocument.getDocument_type());
            // Derived from the title only, so two documents with the same title produce the same
            // value.
            mIntent.putExtra("md5_file_name", MD5.getMD5Str(liveDocument.getDocument_title()));
            mIntent.putExtra("image_path", courseImage);
            // The document id fills the video, chapter and section id extras, and the title fills
            // both the chapter and section titles.
            mIntent.putExtra("video_id", liveDocument.getDocument_id());
            mIntent.putExtra("chapter_id", liveDocument.getDocument_id());
            mIntent.putExtra("chapter_title",liveDocument.getDocument_title());
            mIntent.putExtra("section_id",liveDocument.getDocument_id());
            mIntent.putExtra("section_title", liveDocument.getDocument_title());
            mIntent.putExtra("father_title", courseTitle);
            // The document size is sent as a string through the length extra.
            mIntent.putExtra("video_time_length", "" + liveDocument.getDocument_size());
            mIntent.putExtra("download_flag", "startDownload");
            mIntent.putExtra("course_type", 2);
            mIntent.setClass(mContext, DownloadService.class);
            mContext.startService(mIntent);

            // Relabelled at once without waiting for the service; the next bind replaces this with
            // the finished label or the saved defaults, depending on the finished database.
            holder.dataDownload.setBackgroundColor(0x00ffffff);
            holder.dataDownload.setText("正在下载");
        }
    }
}
