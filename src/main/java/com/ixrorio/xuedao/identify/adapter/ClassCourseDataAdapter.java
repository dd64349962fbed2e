/*
 * Lists course documents with an icon chosen from the document type. Each row shows one of three
 * states, looked up by title in two DAOs: finished (label plus share button), in progress (label
 * only), or not downloaded (download button). A download click first asks PermissExplainUtils
 * whether a storage-permission explanation is shown; only when it is not does the position and the
 * row's state views go to the host's dataDownlaod. The host comes from dataType: 1 casts the
 * context to ClassDetailsActivity and uses its mClassCourseDataFragment, any other value casts it
 * to MyDocumentDownloadActivity. The context passed in must therefore match dataType.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.yanzhenjie.permission.Permission;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.ClassDetailsActivity;
import com.ixrorio.xuedao.identify.activity.MyDocumentDownloadActivity;
import com.ixrorio.xuedao.identify.db.VideoDownloadFinishedDao;
import com.ixrorio.xuedao.identify.db.VideoDownloadingDao;
import com.ixrorio.xuedao.identify.domain.TextbookList;
import com.ixrorio.xuedao.identify.helper.PermissionRequest;
import com.ixrorio.libcommon.utils.PermissExplainUtils;

import java.util.List;

public class ClassCourseDataAdapter extends BaseAdapter {
    private Context mContext;
    private List<TextbookList> mTextbookList;
    /**
     * Queried by document title in getView. The finished DAO is checked first, so a title present
     * in both shows as downloaded.
     */
    private VideoDownloadingDao downloadingDao;
    private VideoDownloadFinishedDao finishedDao;
    private PermissionRequest mPermissionRequest;

    /**
     * Chooses where clicks go: 1 routes to ClassDetailsActivity's data fragment, any other value
     * routes to MyDocumentDownloadActivity.
     */
    private int dataType;

    public ClassCourseDataAdapter(Context mContext, List<TextbookList> mTextbookList, VideoDownloadingDao downloadingDao, VideoDownloadFinishedDao finishedDao, int dataType) {
        this.mContext = mContext;
        this.mTextbookList = mTextbookList;
        this.downloadingDao = downloadingDao;
        this.finishedDao = finishedDao;
        this.dataType = dataType;
        // permissionCallback is already set here, because field initializers run before the
        // constructor body.
        mPermissionRequest = new PermissionRequest(mContext, permissionCallback);
    }

    @Override
    public int getCount() {
        return mTextbookList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTextbookList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_class_course_data, viewGroup, false);
            viewHolder.dataTitle = convertView.findViewById(R.id.data_title);
            viewHolder.dataDescribe = convertView.findViewById(R.id.data_describe);
            viewHolder.downloadState = convertView.findViewById(R.id.download_state);
            viewHolder.downloadBtn = convertView.findViewById(R.id.data_download);
            viewHolder.moreBtn = convertView.findViewById(R.id.operate_more);
            viewHolder.textbookIcon = convertView.findViewById(R.id.docment_type_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TextbookList mTextbook = mTextbookList.get(position);
        viewHolder.dataTitle.setText(mTextbook.getD_title());
        viewHolder.dataDescribe.setText(mTextbook.getD_desc());

        // These are ordered substring checks, so a type such as "pptx" gets the PPT icon and
        // "docx" the Word icon. A type matching none of them falls through to the generic icon.
        if (mTextbook.getD_document_type().contains("ppt")) {
            viewHolder.textbookIcon.setImageResource(R.drawable.icon_docment_ppt);
        } else if (mTextbook.getD_document_type().contains("pdf")) {
            viewHolder.textbookIcon.setImageResource(R.drawable.icon_docment_pdf);
        } else if (mTextbook.getD_document_type().contains("doc")) {
            viewHolder.textbookIcon.setImageResource(R.drawable.icon_docment_word);
        } else {
            viewHolder.textbookIcon.setImageResource(R.drawable.icon_docment_other);
        }


        //判断资料是否已经下载
        if (finishedDao.isHasdownloadFinishedVideo(mTextbook.getD_title())) {
            // Every branch sets the text and visibility of all three views, because a recycled row
            // keeps whatever the previous row left.
            viewHolder.downloadState.setText("已下载");
            viewHolder.moreBtn.setVisibility(View.VISIBLE);
            viewHolder.downloadState.setVisibility(View.VISIBLE);
            viewHolder.downloadBtn.setVisibility(View.GONE);
        }
        //判断资料是否正在下载
        else if (downloadingDao.isHasdownloadingVideo(mTextbook.getD_title())) {
            viewHolder.downloadState.setText("正在下载");
            viewHolder.moreBtn.setVisibility(View.INVISIBLE);
            viewHolder.downloadState.setVisibility(View.VISIBLE);
            viewHolder.downloadBtn.setVisibility(View.GONE);
        } else {
            viewHolder.downloadState.setText("");
            viewHolder.downloadState.setVisibility(View.GONE);
            viewHolder.downloadBtn.setVisibility(View.VISIBLE);
            viewHolder.moreBtn.setVisibility(View.GONE);
        }

        // A final local is needed so the anonymous listener can hand this row's state label and
        // button to the host.
        final ViewHolder finalViewHolder = viewHolder;
        // The listener is reassigned on every bind, so a recycled button acts on its new position
        // rather than the old one.
        viewHolder.downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //若未授权弹出授权提示dialog
                if (PermissExplainUtils.showPermissExplain(mContext, mContext.getResources().getString(R.string.permission_explain4), Permission.Group.STORAGE)) {
                    return;//已弹出提示
                } else {
                    // Passes the row's own views so the host can update this row's state directly
                    // when the download starts.
                    if (dataType == 1) {
                        ((ClassDetailsActivity) mContext).mClassCourseDataFragment.dataDownlaod(position, finalViewHolder.downloadState, finalViewHolder.downloadBtn);
                    } else {
                        ((MyDocumentDownloadActivity) mContext).dataDownlaod(position, finalViewHolder.downloadState, finalViewHolder.downloadBtn);
                    }

                }
            }
        });
        // The share button is visible only in the finished state; INVISIBLE and GONE views take no
        // clicks, so this runs only for downloaded rows.
        viewHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataType == 1) {
                    ((ClassDetailsActivity) mContext).mClassCourseDataFragment.dataShare(position);
                } else {
                    ((MyDocumentDownloadActivity) mContext).dataShare(position);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        private TextView dataTitle;//资料名称
        private TextView dataDescribe;//资料描述
        private TextView downloadState;//下载状态描述
        private TextView downloadBtn;//点击下载按钮
        private ImageButton moreBtn;//分享按钮
        private ImageView textbookIcon;//资料类型
    }

    //请求权限回调
    PermissionRequest.PermissionCallback permissionCallback = new PermissionRequest.PermissionCallback() {
        // Each of the three callbacks has an empty body, so permission results reported here
        // change nothing in the adapter.
        @Override
        public void onSucceed(List<String> permissions) {

        }

        @Override
        public void onFailed(List<String> permissions) {

        }

        @Override
        public void onComeback(List<String> permissions) {

        }
    };
}
