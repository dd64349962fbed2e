/*
 * Lists TextbookList documents as rows showing a title and an icon chosen from the document type,
 * with a divider under every row except the last. The adapter can be built with the two download
 * DAOs, which also sets dataType to 1. It can also be built with the list alone, which leaves
 * those fields null and dataType 0; the binding code here reads none of them. Each row's root view
 * uses the adapter as its click listener. The bound position is kept in the view's tag, and
 * onClick passes it to the listener set through setItemClickListener.
 */
package com.ixrorio.xuedao.identify.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.db.VideoDownloadFinishedDao;
import com.ixrorio.xuedao.identify.db.VideoDownloadingDao;
import com.ixrorio.xuedao.identify.domain.TextbookList;

import java.util.List;

public class CoursewareRecyclerAdapter extends RecyclerView.Adapter<CoursewareRecyclerAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<TextbookList> mTextbookList;
    private VideoDownloadingDao downloadingDao;
    private VideoDownloadFinishedDao finishedDao;
    /**
     * Stays at the int default of 0 when the two-argument constructor is used.
     */
    private int dataType;//带下载记录构造时为1

    public CoursewareRecyclerAdapter(Context mContext, List<TextbookList> mTextbookList, VideoDownloadingDao downloadingDao, VideoDownloadFinishedDao finishedDao) {
        this.downloadingDao = downloadingDao;
        this.finishedDao = finishedDao;
        this.mTextbookList = mTextbookList;
        this.mContext = mContext;
        // Only this constructor assigns the DAOs; with the other one they remain null.
        dataType = 1;
    }

    public CoursewareRecyclerAdapter(Context mContext, List<TextbookList> mTextbookList) {
        this.mTextbookList = mTextbookList;
        this.mContext = mContext;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建ViewHolder
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_courseware_recycler,parent,false);
        inflate.setOnClickListener(this);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {//显示数据
        final TextbookList info = mTextbookList.get(position);
        holder.dataTitle.setText(info.getD_title());
        // The type is matched by substring in the order ppt, pdf, doc. So "pptx" gets the PPT
        // icon, "docx" gets the Word icon, and a type matching none of them, such as "txt", gets
        // the generic icon. The type string must not be null, or contains throws.
        if (info.getD_document_type().contains("ppt")) {
            holder.textbookIcon.setImageResource(R.drawable.icon_docment_ppt);
        } else if (info.getD_document_type().contains("pdf")) {
            holder.textbookIcon.setImageResource(R.drawable.icon_docment_pdf);
        } else if (info.getD_document_type().contains("doc")) {
            holder.textbookIcon.setImageResource(R.drawable.icon_docment_word);
        } else {
            holder.textbookIcon.setImageResource(R.drawable.icon_docment_other);
        }

        // Both branches set visibility, because a holder that once showed the last row can be
        // reused for a middle row. With 5 items, only position 4 hides its divider.
        if (position == mTextbookList.size()-1){
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // The position tag is rewritten on every bind so the shared onClick reports this row's
        // current position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mTextbookList.size();
    }


    /**
     * A non-static inner class, so each holder keeps a reference to its enclosing adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView dataTitle;
        private TextView downloadState;
        private TextView downloadBtn;
        private ImageButton moreBtn;
        private ImageView textbookIcon;
        private View divider;
        public ViewHolder(View itemView) {
            super(itemView);
            dataTitle = itemView.findViewById(R.id.data_title);
            downloadState = itemView.findViewById(R.id.download_state);
            downloadBtn = itemView.findViewById(R.id.data_download);
            moreBtn = itemView.findViewById(R.id.operate_more);
            textbookIcon = itemView.findViewById(R.id.docment_type_image);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * 定义接口
     */
    public interface OnItemClickListener{
        /**
         * @param position Recyclerview的位置
         */
        void onItemClick(View view,int position);
    }

    private OnItemClickListener mItemClickListener;

    @Override
    public void onClick(View view) {
        // If no listener has been set, the click is ignored; otherwise the Integer tag from
        // binding is unboxed and passed on.
        if (mItemClickListener != null){
            mItemClickListener.onItemClick(view,(int)view.getTag());
        }
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
