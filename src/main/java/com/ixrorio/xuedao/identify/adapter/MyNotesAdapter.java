/*
 * Lists a user's notes and deletes one after the user confirms. A tap on a row's delete button
 * calls submitConfirm, which shows a confirmation dialog. Its confirm button calls deleteNote,
 * which posts the note id through XUtil.Post to an endpoint whose query carries userId,
 * collegeType and subjectId. If the server's reply counts as success, the item at the position
 * captured when the row was bound is removed from the adapter's list and the list is redrawn. One
 * progress dialog, built in the constructor, is reused for every request. The confirmation dialog
 * field is replaced each time a dialog is shown.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.dialog.CustomAlertDialog;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.domain.MyNotes;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.utils.TimeUtil;
import com.ixrorio.xuedao.identify.widget.NiftyDialogBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class MyNotesAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyNotes.MyNotesList> mMyNotesList;

    /**
     * These three fields come from one progress dialog that is created once in the constructor and
     * then shown and dismissed around each delete request.
     */
    private ImageView progressBar;
    private AnimationDrawable animationDrawable;
    private Dialog mDialog;

    private TextView remindWords;

    /**
     * Public, and written into the delete request's query string.
     */
    public  int userId;

    private int subjectId;
    private int collegeType;
    /**
     * Holds the most recently built confirmation dialog, and both button listeners dismiss through
     * it.
     */
    private NiftyDialogBuilder niftyDialogBuilder;

    public MyNotesAdapter(Context context, List<MyNotes.MyNotesList> myNotesList, int userid, int subjectid, int collegeType) {
        mContext = context;
        mMyNotesList = myNotesList;
        userId = userid;
        this.subjectId = subjectid;
        this.collegeType = collegeType;
        // The dialog's layout must contain both looked-up ids, and the progress image's background
        // must be an AnimationDrawable; otherwise the cast below throws.
        mDialog = CustomProgressDialog.createDialogType4(context);
        remindWords = (TextView) mDialog.findViewById(R.id.progress_dialog_type2_content);
        progressBar = (ImageView) mDialog.findViewById(R.id.progress_dialog_type2_progressbar);
        animationDrawable = (AnimationDrawable) progressBar.getBackground();
    }

    @Override
    public int getCount() {
        return mMyNotesList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMyNotesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_notes, parent,false);
            holder.noteContent = (TextView) convertView.findViewById(R.id.note_content);
            holder.noteTime = (TextView) convertView.findViewById(R.id.note_time);
            holder.noteSource = (TextView) convertView.findViewById(R.id.note_source);
            holder.noteDelete = (ImageButton) convertView.findViewById(R.id.note_delete);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final MyNotes.MyNotesList myNotesList = mMyNotesList.get(position);
        holder.noteContent.setText(myNotesList.getNote_content());
        // Seconds are converted to milliseconds before TimeUtil.getTime formats them; a value that
        // is not numeric throws NumberFormatException.
        holder.noteTime.setText(TimeUtil.getTime(Long.parseLong(myNotesList.getNote_addtime())*1000));
        holder.noteSource.setText("来源："+myNotesList.getExam_title());
        final int noteId = myNotesList.getNote_id();
        // The listener is rebound on every bind, so a recycled row deletes the note it currently
        // shows.
        holder.noteDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitConfirm(position,noteId,mMyNotesList);
            }
        });
        return convertView;
    }

    /**
     * chapterId receives the note id from getView, and position is the row index used to remove
     * the item after a successful reply.
     */
    private void deleteNote(final int position, int chapterId, final List<MyNotes.MyNotesList> myNotesList) {

        // %s formats each int as decimal text, e.g. userId 12, collegeType 1 and subjectId 3 give
        // user_id=12&project_type=1&subject_id=3.
        String url = String.format("https://www.learning-portal.example/api/college/exam_bank/exam_note_delete.php?user_id=%s&project_type=%s&subject_id=%s",userId,collegeType,subjectId);

        Map<String,Object> params = new HashMap<String, Object>();
        // The note id travels in the POST body under the key note_id.
        params.put("note_id", chapterId);

        XUtil.Post(url, params, new MyCallBack() {

            @Override
            public void onStarted() {
                super.onStarted();
                // The dialog is shown and its animation started when the request begins, and it
                // stays up until onSuccess or onError dismisses it.
                mDialog.show();
                remindWords.setText("正在删除，请稍后...");
                progressBar.setVisibility(View.VISIBLE);
                animationDrawable.start();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mDialog.dismiss();
                animationDrawable.stop();
                // Replies are checked in a fixed order. First comes the empty-user marker, then
                // any reply containing "error:", then the exact reply "0" as failure. Anything
                // else counts as success.
                if (result.contains("user id is empty")) {
                    // no user session: nothing to show
                } else if (result.contains("error:")) {
                    // substring(6) drops the first six characters, which is the length of
                    // "error:", so "error:bad id" shows "bad id".
                    Toast.makeText(mContext, result.substring(6),Toast.LENGTH_LONG).show();
                } else {
                    if (result.equals("0")) {
                        Toast.makeText(mContext, "删除失败",Toast.LENGTH_LONG).show();
                    } else {
                        // Removes by the position captured at bind time from the same list that
                        // getCount reads; notifyDataSetChanged then redraws the rows.
                        mMyNotesList.remove(position);
                        notifyDataSetChanged();
                        Toast.makeText(mContext, "删除成功",Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mDialog.dismiss();
                animationDrawable.stop();
                // The exception message is appended to the failure text, so a timeout shows the
                // failure text followed by that message.
                Toast.makeText(mContext, "删除失败"+ex.getMessage(),Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // Neither cancel nor finish touches the progress dialog; only onSuccess and
                // onError dismiss it.
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * Builds a new confirmation dialog and wires its buttons by their ids. Confirm starts the
     * delete request and then closes the dialog; cancel only closes it.
     */
    private void submitConfirm(final int position,final int chapterId, final List<MyNotes.MyNotesList> myNotesList) {

        niftyDialogBuilder = CustomAlertDialog.niftyDialogType1(mContext, "确认删除笔记？", "笔记删除", "确定", "取消", false, true);
        Button button1 = (Button) niftyDialogBuilder.findViewById(R.id.alert_dialog_ensure);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteNote(position, chapterId, myNotesList);
                niftyDialogBuilder.dismiss();
            }
        });
        Button button2 = (Button) niftyDialogBuilder.findViewById(R.id.alert_dialog_cancle);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                niftyDialogBuilder.dismiss();
            }
        });
    }

    /**
     * Caches each row's child views so recycled rows skip repeated lookups.
     */
    class ViewHolder{
        private TextView noteContent;
        private TextView noteTime;
        private TextView noteSource;
        private ImageButton noteDelete;
    }
}
