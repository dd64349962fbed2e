/*
 * Binds certificate records to RecyclerView cards that show a title, a remote image loaded through
 * Universal Image Loader and a price label for paid items. In onCreateViewHolder, each card's root
 * view gets this adapter as its click listener. onBindViewHolder stores the bound position in that
 * view's tag, and onClick reads the tag back to report the position to the optional
 * OnItemClickLitener.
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
public class CertificateListAdapter extends RecyclerView.Adapter<CertificateListAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<CertificateList.CertificateListInfo> mCertificateListInfo;


    public CertificateListAdapter(Context context, List<CertificateList.CertificateListInfo> data) {
        this.mContext = context;
        this.mCertificateListInfo = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_certificate_recycler, parent, false);
        ViewHolder viewHolder= new ViewHolder(view);
        // The listener is registered once per created view. Because the position is read from the
        // tag at click time, a recycled card reports the position it is currently bound to.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CertificateList.CertificateListInfo certificateListInfo = mCertificateListInfo.get(position);
        holder.certificateTitle.setText(certificateListInfo.getCertificate_title());
        // The image loads asynchronously with the setCourseImageProperty2 options, and a new
        // AnimateFirstDisplayListener is created on every bind.
        ImageLoader.getInstance().displayImage(certificateListInfo.getCertificate_image_url(),holder.certificateImage, ImageLoaderProperty.setCourseImageProperty2(), new AnimateFirstDisplayListener());


       // The price shows only when cost_type is 2 and price is neither empty nor "0". For example,
       // cost_type 2 with "19.9" shows "¥19.9", while "0", "" or any other cost_type hides the
       // label. Both visibilities are set so a recycled card cannot keep the previous card's
       // price.
       if(certificateListInfo.getCost_type() == 2 && certificateListInfo.getPrice().length() != 0 && !certificateListInfo.getPrice().equals("0")){
           holder.certificatePrice.setVisibility(View.VISIBLE);
           holder.certificatePrice.setText("¥"+certificateListInfo.getPrice());
       }else {
           holder.certificatePrice.setVisibility(View.GONE);
       }

        // This must run on every bind, because onClick casts this tag to int to get the position.
        holder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        return mCertificateListInfo.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView certificateTitle, certificatePrice;
        ImageView certificateImage;

        public ViewHolder(View view){
            super(view);
            certificateTitle = (TextView) view.findViewById(R.id.certificate_title);
            certificateImage = (ImageView)view.findViewById(R.id.certificate_image);
            certificatePrice = (TextView)view.findViewById(R.id.certificate_price);


        }
    }
    /**
     * The listener is optional; while it is null, taps are ignored.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickLitener != null){
            // The Integer position stored during binding is unboxed here, so a view clicked before
            // it was bound would have no tag.
            mOnItemClickLitener.onItemClick(view,(int)view.getTag());
        }
    }

    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
    }

}
