/*
 * Backs an expandable list in which each group is a top-level course comment and its children are
 * the replies under it. getGroupView shows the commenter, avatar, optional teacher tag and time;
 * getChildView formats each reply as an escaped HTML snippet naming the author and, when needed,
 * the user being replied to. Both views use ViewHolder tags for recycled rows and set dividers
 * from each item's position among groups and children. Taps on a comment or on a non-local reply
 * call prepareInput on the hosting OnlineVideoPlayerActivity's mLearnCourseCommentFragment,
 * passing ids and positions so the reply is attached to the right item.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.OnlineVideoPlayerActivity;
import com.ixrorio.xuedao.identify.domain.LearnCourseComment;
import com.ixrorio.xuedao.identify.helper.ImageLoaderProperty;
import com.ixrorio.xuedao.identify.listener.AnimateFirstDisplayListener;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.util.List;

public class LearnCourseCommentAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<LearnCourseComment.LearnCourseCommentList> mLearnCourseCommentList;


    public LearnCourseCommentAdapter(Context context, List<LearnCourseComment.LearnCourseCommentList> learnCourseCommentList) {

        mContext = context;
        mLearnCourseCommentList = learnCourseCommentList;
    }

    @Override
    public int getGroupCount() {
        return mLearnCourseCommentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads getChild() of the group directly, so every comment must carry a non-null reply
        // list, empty when it has none.
        return mLearnCourseCommentList.get(groupPosition).getChild().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mLearnCourseCommentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mLearnCourseCommentList.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions: a child's id is its index inside its group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int location, boolean isExpanded, View convertView, ViewGroup parent) {

        CourseGroupViewHolder holder = null;
        if (convertView == null) {
            holder = new CourseGroupViewHolder();
            convertView = View.inflate(mContext, R.layout.item_learn_course_comment_group, null);
            holder.commenterName = (TextView) convertView.findViewById(R.id.course_commenter_name);
            holder.commentContent = (TextView) convertView.findViewById(R.id.course_comment_content);
            holder.commentImage = (ImageView) convertView.findViewById(R.id.course_commenter_image);
            holder.commentTime = (TextView) convertView.findViewById(R.id.course_comment_time);
            holder.commentReplyBtn = (ImageButton) convertView.findViewById(R.id.course_comment_reply_btn);
            holder.divider = (View) convertView.findViewById(R.id.course_comment_divider);
            holder.teacherTag = (TextView) convertView.findViewById(R.id.teacher_tag);
            convertView.setTag(holder);
        } else {
            holder = (CourseGroupViewHolder) convertView.getTag();
        }

        LearnCourseComment.LearnCourseCommentList learnCourseCommentList = mLearnCourseCommentList.get(location);

        // Marks a comment that was added locally rather than loaded. It decides the unit of
        // comment_addtime below.
        boolean isLocalInsert = learnCourseCommentList.getIsInsert();

        holder.commenterName.setText(learnCourseCommentList.getUser_name());
        holder.commentContent.setText(learnCourseCommentList.getComment_content());
        ImageLoader.getInstance().displayImage(learnCourseCommentList.getUser_photo(), holder.commentImage, ImageLoaderProperty.setUserImageProperty(), new AnimateFirstDisplayListener());

        // 如果是老师评论，就显示老师图标
        if(learnCourseCommentList.getUser_type()==2){
            holder.teacherTag.setVisibility(View.VISIBLE);
        }else {
            holder.teacherTag.setVisibility(View.GONE);
        }
        // 本地插入的评论，时间以毫秒计

        if(isLocalInsert){
            holder.commentReplyBtn.setVisibility(View.VISIBLE);
            holder.commentTime.setVisibility(View.VISIBLE);
            holder.commentTime.setText(TimeUtil.getTime3(Long.parseLong(learnCourseCommentList.getComment_addtime())));
        }else {
            // 否则显示时间和评论按钮，时间以秒计
                holder.commentTime.setVisibility(View.VISIBLE);
                holder.commentReplyBtn.setVisibility(View.VISIBLE);
                holder.commentTime.setText(TimeUtil.getTime3(Long.parseLong(learnCourseCommentList.getComment_addtime())*1000));
        }

        // 设置底部分隔线
        if (getChildrenCount(location) == 0) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        // Replying to a top-level comment passes its comment_id as both the top and the parent id,
        // level 2, the commenter's id and name, the group position and child position 0.
        holder.commentReplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击评论按钮，显示输入框
                ((OnlineVideoPlayerActivity)mContext).mLearnCourseCommentFragment.prepareInput
                        (mLearnCourseCommentList.get(location).getComment_id(),
                        mLearnCourseCommentList.get(location).getComment_id(),
                        mLearnCourseCommentList.get(location).getUser_id(), 2,
                        mLearnCourseCommentList.get(location).getUser_name(), location, 0);
            }
        });

        // Tapping the comment text starts the same level-2 reply as the reply button, with
        // identical arguments.
        holder.commentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击评论内容，响应回复
                ((OnlineVideoPlayerActivity)mContext).mLearnCourseCommentFragment.prepareInput
                        (mLearnCourseCommentList.get(location).getComment_id(),
                                mLearnCourseCommentList.get(location).getComment_id(),
                                mLearnCourseCommentList.get(location).getUser_id(), 2,
                                mLearnCourseCommentList.get(location).getUser_name(), location, 0);
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int gPosition, final int cPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CourseChildViewHolder holder = null;
        if (convertView == null) {
            holder = new CourseChildViewHolder();
            convertView = View.inflate(mContext, R.layout.item_learn_course_comment_child, null);
            holder.commentReplyContent = (TextView) convertView.findViewById(R.id.course_comment_reply_content);
            holder.divider = (View) convertView.findViewById(R.id.course_comment_reply_divider);
            convertView.setTag(holder);
        } else {
            holder = (CourseChildViewHolder) convertView.getTag();
        }
        // Final so the click listener below can read isInsert for this reply.
        final LearnCourseComment.LearnCourseCommentList.LearnCourseCommentReply learnCourseCommentReply = mLearnCourseCommentList.get(gPosition).getChild().get(cPosition);

        // 直接回复顶层评论或 reply_level 为 2 时，只显示本条评论
        if((learnCourseCommentReply.getParent_id()==learnCourseCommentReply.getTop_id() && learnCourseCommentReply.getParent_id()!=0) || learnCourseCommentReply.getReply_level() == 2){
            // 如果是老师回复
            if(learnCourseCommentReply.getUser_type()==2){
                // Teacher replies get a red "[老师]" tag after the name. All user text goes through
                // htmlText first.
                holder.commentReplyContent.setText(Html.fromHtml("<font color='#7b8f9a'>"+htmlText(learnCourseCommentReply.getUser_name())+"</font><font color='#ff7173'>[老师]: </font></font><font color='#666666'>"+htmlText(learnCourseCommentReply.getComment_content())+"</font>"));
            }else {
                holder.commentReplyContent.setText(Html.fromHtml("<font color='#7b8f9a'>"+htmlText(learnCourseCommentReply.getUser_name())+": </font><font color='#666666'>"+htmlText(learnCourseCommentReply.getComment_content())+"</font>"));

            }

        }else{
            // 否则显示本条评论及父评论

            if(learnCourseCommentReply.getUser_type()==1 && learnCourseCommentReply.getParent_user_type()==1){
                holder.commentReplyContent.setText(Html.fromHtml("<font color='#7b8f9a'>"+htmlText(learnCourseCommentReply.getUser_name())+"</font><font color='#666666'> 回复 </font><font color='#7b8f9a'>"+htmlText(learnCourseCommentReply.getParent_user_name())+": </font></font><font color='#666666'>"+htmlText(learnCourseCommentReply.getComment_content())+"</font>"));
            }else if(learnCourseCommentReply.getUser_type()==1 && learnCourseCommentReply.getParent_user_type()==2){
                holder.commentReplyContent.setText(Html.fromHtml("<font color='#7b8f9a'>"+htmlText(learnCourseCommentReply.getUser_name())+"</font><font color='#666666'> 回复 </font><font color='#7b8f9a'>"+htmlText(learnCourseCommentReply.getParent_user_name())+"</font><font color='#ff7173'>[老师]: </font></font><font color='#666666'>"+htmlText(learnCourseCommentReply.getComment_content())+"</font>"));
            }else if(learnCourseCommentReply.getUser_type()==2 && learnCourseCommentReply.getParent_user_type()==1){
                holder.commentReplyContent.setText(Html.fromHtml("<font color='#7b8f9a'>"+htmlText(learnCourseCommentReply.getUser_name())+"</font><font color='#ff7173'>[老师]</font></font><font color='#666666'> 回复 </font><font color='#7b8f9a'>"+htmlText(learnCourseCommentReply.getParent_user_name())+": </font></font><font color='#666666'>"+htmlText(learnCourseCommentReply.getComment_content())+"</font>"));
            }else if(learnCourseCommentReply.getUser_type()==2 && learnCourseCommentReply.getParent_user_type()==2){
                holder.commentReplyContent.setText(Html.fromHtml("<font color='#7b8f9a'>"+htmlText(learnCourseCommentReply.getUser_name())+"</font><font color='#ff7173'>[老师]</font></font><font color='#666666'> 回复 </font><font color='#7b8f9a'>"+htmlText(learnCourseCommentReply.getParent_user_name())+"</font><font color='#ff7173'>[老师]: </font></font><font color='#666666'>"+htmlText(learnCourseCommentReply.getComment_content())+"</font>"));
            }else {
                holder.commentReplyContent.setText(Html.fromHtml("<font color='#7b8f9a'>"+htmlText(learnCourseCommentReply.getUser_name())+"</font><font color='#666666'> 回复 </font><font color='#7b8f9a'>"+htmlText(learnCourseCommentReply.getParent_user_name())+": </font></font><font color='#666666'>"+htmlText(learnCourseCommentReply.getComment_content())+"</font>"));

            }
        }

        // Only the last reply of a group shows a divider. In the final group it is INVISIBLE, so
        // it keeps its space without drawing a line. Earlier replies use GONE and take no space.
        if (cPosition == getChildrenCount(gPosition) - 1) {
            if (gPosition != getGroupCount() - 1) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.INVISIBLE);
            }

        } else {
            holder.divider.setVisibility(View.GONE);
        }

        holder.commentReplyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 点击回复评论，响应回复

                // 若评论是本地插入，点击不响应
                if (learnCourseCommentReply.getIsInsert()) {
                    return;
                }

                ((OnlineVideoPlayerActivity)mContext).mLearnCourseCommentFragment.prepareInput
                        (mLearnCourseCommentList.get(gPosition).getComment_id(),
                                mLearnCourseCommentList.get(gPosition).getChild().get(cPosition).getComment_id(),
                                mLearnCourseCommentList.get(gPosition).getChild().get(cPosition).getUser_id(), 3,
                                mLearnCourseCommentList.get(gPosition).getChild().get(cPosition).getUser_name(), gPosition, cPosition);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Escapes &, <, > and quotes so names and content show as literal text instead of becoming
     * part of the font markup. String.valueOf turns null into "null" rather than throwing.
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }


    /**
     * Caches the group row's child views on the row's tag so recycled group rows skip
     * findViewById.
     */
    class CourseGroupViewHolder {
        private TextView commenterName;
        private TextView commentContent;
        private TextView commentTime;
        private ImageView commentImage;
        private ImageButton commentReplyBtn;
        private TextView teacherTag;
        private View divider;

    }

    /**
     * Child rows hold only the formatted reply text and its divider.
     */
    class CourseChildViewHolder {

        private TextView commentReplyContent;
        private View divider;
    }

}
