/*
 * Renders chat messages in a ListView by giving each Message a holder with the row's left, right
 * and center panels, and letting Message.showMessage decide what to fill. After that, every row
 * loads the signed-in user's avatar from the application's user info into the right-side avatar.
 * Inflated rows keep their holder in the view tag for reuse.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;
import com.ixrorio.xuedao.identify.model.Message;

import java.util.List;

public class ChatAdapter extends ArrayAdapter<Message> {

    /**
     * The same layout id is passed to ArrayAdapter and used when rows are inflated here.
     */
    private int resourceId;// 这个是对应Item所在xml的ID
    private final String TAG = "ChatAdapter";

    /**
     * viewHolder and view are fields, not locals, so each getView call overwrites them; they refer
     * to the row being built only during that call.
     */
    private ViewHolder viewHolder;
    private View view;
    private MyApplication mMyApplication;

    public ChatAdapter(Context context, int textViewResourceId,
                       List<Message> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
        // The application context is cast to MyApplication, so the adapter needs that application
        // class; the cast instance supplies the avatar URL.
        mMyApplication = (MyApplication)context.getApplicationContext();
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        if (convertView != null) {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // The row is inflated with no parent, so the layout_ attributes on the XML root are
            // not applied.
            view = LayoutInflater.from(getContext())
                    .inflate(resourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.leftMessage = (RelativeLayout) view
                    .findViewById(R.id.leftMessage);
            viewHolder.rightMessage = (RelativeLayout) view
                    .findViewById(R.id.rightMessage);
            viewHolder.leftPanel = (RelativeLayout) view
                    .findViewById(R.id.leftPanel);
            viewHolder.rightPanel = (RelativeLayout) view
                    .findViewById(R.id.rightPanel);
            viewHolder.sending = (ProgressBar) view.findViewById(R.id.sending);
            viewHolder.error = (ImageView) view
                    .findViewById(R.id.sendError);
            viewHolder.sender = (TextView) view
                    .findViewById(R.id.sender);
            viewHolder.rightDesc = (TextView) view
                    .findViewById(R.id.rightDesc);
            viewHolder.systemMessage = (TextView) view.findViewById(R.id.systemMessage);
            viewHolder.leftAvatar = (ImageView) view.findViewById(R.id.leftAvatar);
            viewHolder.rightAvatar = (ImageView) view.findViewById(R.id.rightAvatar);
            viewHolder.centerMessage = (RelativeLayout) view.findViewById(R.id.centerMessage);
            viewHolder.centerPanel = (RelativeLayout) view.findViewById(R.id.centerPanel);
            view.setTag(viewHolder);
        }

        // Positions at or past the item count skip message binding, and the row only gets the
        // avatar below.
        if(position < getCount()){
            getItem(position).showMessage(viewHolder, getContext());
        }
        // Every row loads the user image into rightAvatar whatever the message kind; this requires
        // getUserInfo to return a non-null object.
        ImageLoader.getInstance().displayImage(mMyApplication.getUserInfo().getUser_image(),viewHolder.rightAvatar, ImageLoaderProperty.setUserImageProperty(), new AnimateFirstDisplayListener());

        return view;
    }

    /**
     * The fields are public so that Message.showMessage, in another package, can fill and toggle
     * them directly.
     */
    public class ViewHolder {

        public RelativeLayout leftMessage;
        public RelativeLayout rightMessage;
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public TextView sender;
        public TextView rightDesc;
        public ImageView error;
        public ProgressBar sending;
        public TextView systemMessage;
        public ImageView leftAvatar;
        public ImageView rightAvatar;
        public RelativeLayout centerMessage;
        public RelativeLayout centerPanel;
    }

}
