/*
 * Wraps a Tencent IM TIMMessage whose first element is a custom element carrying a small JSON
 * payload. For received messages, parse decodes that payload into a Type, an action text and an
 * optional money amount. The four-argument constructor builds the payload for an outgoing typing
 * notice, flower or red packet. showMessage renders only flower and red-packet messages, as one
 * styled TextView with both side panels hidden, the giver and teacher names coloured and an icon
 * drawn over the end of the text. The userName field carries over between showMessage calls.
 */
package com.ixrorio.xuedao.identify.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.ChatAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomMessage extends Message {
    /**
     * Values of the JSON userAction field. parse maps them back to a Type, and any other value
     * leaves the message INVALID.
     */
    private final int TYPE_TYPING = 14;
    private final int TYPE_FLOWER = 15;
    private final int TYPE_REDPACKET = 16;
    public enum Type{
        TYPING,
        INVALID,
        FLOWER,//送花
        REDPACKET//送红包
    }
    private Type type;
    private String data;
    private String desc;
    private String money;
    private String teacherName;
    private String TAG = getClass().getSimpleName();
    /**
     * Written by showMessage and by the sender-profile callback. In the received-message branches,
     * a name found earlier is kept while it is non-empty.
     */
    String userName;
    /**
     * Expects element 0 to be a TIMCustomElem; any other element type makes the cast throw
     * ClassCastException. With this constructor teacherName stays null.
     */
    public CustomMessage(TIMMessage message){
        this.message = message;
        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
        parse(elem.getData());
    }

    public CustomMessage(TIMMessage message, String teacherName) {
        this.message = message;
        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
        parse(elem.getData());
        this.teacherName=teacherName;
    }

    /**
     * Builds an outgoing message whose userAction code is chosen by the Type argument. For
     * example, REDPACKET with money "5" encodes
     * {"userAction":16,"actionParam":"送红包啦","money":"5"}. For INVALID, or if building the JSON
     * throws, no element is added. this.type is not set here, so getType returns null until
     * setType is called.
     */
    public CustomMessage(Type type, Context context, String money,String teacherName) {
        message = new TIMMessage();
        this.money = money;
        this.teacherName = teacherName;
        JSONObject dataJson = new JSONObject();
        TIMCustomElem elem = new TIMCustomElem();

        try {
            switch (type)
            {
                case TYPING:
                    dataJson.put("userAction", TYPE_TYPING);
                    dataJson.put("actionParam", "EIMAMSG_InputStatus_Ing");
                    // On Android, String.getBytes uses UTF-8, which matches the decoding in parse.
                    elem.setData(dataJson.toString().getBytes());
                    message.addElement(elem);
                    break;
                case FLOWER:
                    dataJson.put("userAction", TYPE_FLOWER);
                    dataJson.put("actionParam", "送花啦");
                    elem.setData(dataJson.toString().getBytes());
                    message.addElement(elem);
                    break;
                case REDPACKET:
                    dataJson.put("userAction", TYPE_REDPACKET);
                    dataJson.put("actionParam", "送红包啦");
                    dataJson.put("money", money);
                    elem.setData(dataJson.toString().getBytes());
                    message.addElement(elem);
            }
        } catch (JSONException e) {
            Log.e(TAG,"generate json error");
        }
    }

    public Type getType(){
        return type;
    }

    public void setType(Type type){
        this.type=type;
    }

    private void parse(byte[] data){
        // Starting from INVALID means an unknown action code, a missing userAction or malformed
        // JSON leaves the message INVALID; only a matching case changes it.
        this.type = Type.INVALID;
        try {
            String customStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(customStr);
            int action = jsonObj.getInt("userAction");
            switch (action){
                // A typing payload whose actionParam is the end-of-input marker becomes INVALID,
                // so only the in-progress status counts as TYPING.
                case TYPE_TYPING:
                    this.type= Type.TYPING;
                    this.data = jsonObj.getString("actionParam");
                    if(this.data.equals("EIMAMSG_InputStatus_End")){
                        this.type = Type.INVALID;
                    }
                    break;
                case TYPE_FLOWER:
                    this.type= Type.FLOWER;
                    this.data = jsonObj.getString("actionParam");
                    break;
                case TYPE_REDPACKET:
                    // type and data are set before money is read. A red-packet payload without
                    // money therefore stays REDPACKET with money null, and the JSONException is
                    // only logged.
                    this.type= Type.REDPACKET;
                    this.data = jsonObj.getString("actionParam");
                    this.money=jsonObj.getString("money");
                    break;
            }
        }catch (IOException | JSONException e){
            Log.e(TAG,"parse json error");
        }

    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        // For TYPING or INVALID nothing is drawn and the holder is left untouched. Both side
        // panels are hidden so that only the TextView added below shows.
        if(type==Type.FLOWER) {
            clearView(viewHolder);
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.GONE);
            Drawable drawable = null;
            // From Lollipop onward the icon is loaded from the resource variant for density 320.
            // The 70 by 70 pixel bounds set next give ImageSpan the size to draw it at.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = context.getResources().getDrawableForDensity(R.drawable.ico_flower, 320, null);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.ico_flower);
            }
            drawable.setBounds(0, 0, 70, 70);
            ImageSpan span = new ImageSpan(drawable);


            SpannableString spannable = null;
            // The text is name + " 送给 " + teacher + "老师  鲜花", of length u + t + 10 for name length
            // u and teacher length t. The icon covers the last two characters, and the second
            // colour span runs from u + 4, where the teacher name starts, to the end. For example,
            // u = 3 and t = 2 give length 15, icon 13–15 and colours 0–3 and 7–15.
            if (message.isSelf()) {
                userName = ((MyApplication) context.getApplicationContext()).getUserInfo().getUser_true_name();
                spannable = new SpannableString(userName + " 送给 " + teacherName + "老师  鲜花");

                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), spannable.length() - 2, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView textView = new TextView(MyApplication.getContext());
                textView.setTextSize(14);
                textView.setTextColor(0xff999999);
                // A null name returns after the holder was cleared, leaving the message blank.
                // teacherName must be non-null, because its length is read below.
                if (userName == null) return;
                spannable.setSpan(new ForegroundColorSpan(0xff545b61), 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(0xff545b61), spannable.length() - teacherName.length() - 6, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannable);
                getBubbleView(viewHolder).addView(textView);
            } else {
                // The nickname arrives through a callback, but the lines below read userName
                // straight away. They see only what it holds at that moment, which may be a value
                // from an earlier call. An error leaves it unchanged.
                message.getSenderProfile(new TIMValueCallBack<TIMUserProfile>() {

                    @Override
                    public void onSuccess(TIMUserProfile timUserProfile) {
                        userName = timUserProfile.getNickName();
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });
                // If the name is still null or empty, the group name card is tried first and then
                // getSender().
                if (message.getSenderGroupMemberProfile() != null) {
                    if (userName == null || userName.length() == 0) {
                        userName = message.getSenderGroupMemberProfile().getNameCard();
                    }

                }
                if (userName == null || userName.length() == 0) {
                    userName = message.getSender();
                }
                spannable = new SpannableString(userName + " 送给 " + teacherName + "老师  鲜花");
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), spannable.length() - 2, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView textView = new TextView(MyApplication.getContext());
                textView.setTextSize(14);
                textView.setTextColor(0xff999999);
                if (userName == null) return;
                spannable.setSpan(new ForegroundColorSpan(0xff545b61), 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(0xff545b61), spannable.length() - teacherName.length() - 6, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannable);
                getBubbleView(viewHolder).addView(textView);
            }
        }
        if(type==Type.REDPACKET){
            clearView(viewHolder);
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.GONE);
            Drawable drawable = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = context.getResources().getDrawableForDensity(R.drawable.ico_red_packet, 320, null);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.ico_red_packet);
            }
            drawable.setBounds(0, 0, 70, 70);
            ImageSpan span = new ImageSpan(drawable);


            SpannableString spannable = null;
            // The text is name + " 送给 " + teacher + "老师 " + money + "元   ", of length u + t + m +
            // 11. The icon covers the last two spaces. The dark span covers the teacher name and
            // 老师, from u + 4 to u + t + 6. The red span covers money, 元 and one space, from u + t
            // + 7 to the length minus 2. For example, u = 3, t = 2 and money "50" give length 18,
            // teacher span 7–11, red span 12–16 and icon 16–18.
            if (message.isSelf()) {
                userName = ((MyApplication) context.getApplicationContext()).getUserInfo().getUser_name();
                spannable = new SpannableString(userName + " 送给 " + teacherName + "老师 " + money + "元   ");

                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), spannable.length() - 2, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView textView = new TextView(MyApplication.getContext());
                textView.setTextSize(14);
                textView.setTextColor(0xff999999);
                // Same null-name early return as in the flower branch. The offsets below depend on
                // the exact spacing in the text, so changing the literal means changing them too.
                if (userName == null) return;
                spannable.setSpan(new ForegroundColorSpan(0xff545b61), 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(0xff545b61), userName.length() + 2 + 2, userName.length() + 2 + 2+2 + teacherName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(0xFFff7173), userName.length() + teacherName.length()+2+2+1+2, spannable.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannable);
                getBubbleView(viewHolder).addView(textView);
            } else {
                // Same name lookup and fallbacks as in the flower branch.
                message.getSenderProfile(new TIMValueCallBack<TIMUserProfile>() {

                    @Override
                    public void onSuccess(TIMUserProfile timUserProfile) {
                        userName = timUserProfile.getNickName();
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });
                if (message.getSenderGroupMemberProfile() != null) {
                    if (userName == null || userName.length() == 0) {
                        userName = message.getSenderGroupMemberProfile().getNameCard();
                    }

                }
                if (userName == null || userName.length() == 0) {
                    userName = message.getSender();
                }
                spannable = new SpannableString(userName + " 送给 " + teacherName + "老师 " + money + "元   ");
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), spannable.length() - 2, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView textView = new TextView(MyApplication.getContext());
                textView.setTextSize(14);
                textView.setTextColor(0xff999999);
                if (userName == null) return;
                spannable.setSpan(new ForegroundColorSpan(0xff545b61), 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(0xff545b61), userName.length() + 2 + 2, userName.length() + 2+2+2 + teacherName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(0xFFff7173), userName.length() + teacherName.length()+2+2+1+2, spannable.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannable);
                getBubbleView(viewHolder).addView(textView);
            }
        }
    }

    @Override
    public String getSummary() {
        return null;
    }

    @Override
    public void save() {

    }
}
