/*
 * Shows one RecyclerView row per entry in the given V2TIMGroupMemberFullInfo list, with the
 * member's nickname and a face image loaded by the shared ImageLoader using the user image
 * options. Each holder looks up its two views once at creation, and onBindViewHolder only refills
 * them for each position.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;

import java.util.List;

public class LivingStudentsAdapter extends RecyclerView.Adapter<LivingStudentsAdapter.ViewHolder> {

    private Context mContext;

    /**
     * Backing list read on every bind and count. It is kept by reference, so the owner must notify
     * the adapter after changing it.
     */
    private List<V2TIMGroupMemberFullInfo> mV2TIMGroupMemberFullInfo;

    public LivingStudentsAdapter(Context context, List<V2TIMGroupMemberFullInfo> V2TIMGroupMemberFullInfo){
        this.mContext = context;
        this.mV2TIMGroupMemberFullInfo = V2TIMGroupMemberFullInfo;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_living_students, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        V2TIMGroupMemberFullInfo info = mV2TIMGroupMemberFullInfo.get(position);

        holder.userName.setText(info.getNickName());

        ImageLoader.getInstance().displayImage(info.getFaceUrl(),holder.userFace,ImageLoaderProperty.setUserImageProperty());
        // Stores the bound position as the row view's tag. It is overwritten on each rebind, so a
        // holder reused for another position reports the new one.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mV2TIMGroupMemberFullInfo.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView userName;

        private ImageView userFace;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            userName = itemView.findViewById(R.id.user_name);
            userFace = itemView.findViewById(R.id.user_face);

        }
    }

}
