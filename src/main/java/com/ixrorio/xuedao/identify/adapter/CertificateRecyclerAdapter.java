/*
 * Binds the same certificate records as CertificateListAdapter, but into the subject card layout.
 * It fills only the title and image and hides the learner-count and learning-state views that this
 * layout carries. Clicks work the same way: the adapter is each card's click listener, the bound
 * position is kept in the view tag, and onClick passes it to the optional OnItemClickLitener.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.CertificateList;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;

import java.util.List;

/**
 * RecyclerView的适配器
 */
public class CertificateRecyclerAdapter extends RecyclerView.Adapter<CertificateRecyclerAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<CertificateList.CertificateListInfo> mCertificateListInfo;


    public CertificateRecyclerAdapter(Context context, List<CertificateList.CertificateListInfo> data) {
        this.mContext = context;
        this.mCertificateListInfo = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The subject layout is reused here, which is why the holder looks up subject view ids.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_subject_recycle, parent, false);
        ViewHolder viewHolder= new ViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CertificateList.CertificateListInfo certificateListInfo = mCertificateListInfo.get(position);
        holder.subjectTitle.setText(certificateListInfo.getCertificate_title());
        // This uses the setCourseImageProperty options rather than the Property2 variant used by
        // CertificateListAdapter.
        ImageLoader.getInstance().displayImage(certificateListInfo.getCertificate_image_url(),holder.subjectImage, ImageLoaderProperty.setCourseImageProperty(), new AnimateFirstDisplayListener());
        // These views are hidden on every bind, so certificate cards never show the subject-only
        // fields.
        holder.learningNum.setVisibility(View.GONE);
        holder.learningState.setVisibility(View.GONE);
        // This is read back in onClick to report the bound position.
        holder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        return mCertificateListInfo.size();
    }


    /**
     * As an inner non-static class, each holder keeps a reference to the adapter that created it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView subjectType,subjectTitle, learningNum,learningState;
        private ImageView subjectImage;

        public ViewHolder(View view){
            super(view);
            subjectTitle = (TextView)view.findViewById(R.id.subject_title);
            subjectImage = (ImageView)view.findViewById(R.id.subject_image);
            learningNum = (TextView)view.findViewById(R.id.learning_num);
            learningState = (TextView)view.findViewById(R.id.learning_state);
            subjectType = (TextView)view.findViewById(R.id.subject_type_title);

        }
    }
    /**
     * Optional listener; when it is null, onClick does nothing.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickLitener != null){
            // The tag is unboxed to the position set by the latest onBindViewHolder for this view.
            mOnItemClickLitener.onItemClick(view,(int)view.getTag());
        }
    }

    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
    }

}
