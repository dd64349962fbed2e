package com.ixrorio.xuedao.identify.utils;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.UserProtocolActivity;

import java.util.List;

public class StringUtils {

    /**
     * Joins the items with ",", e.g. ["a", "b"] gives "a,b"; null items count as "".
     */
    public static String ListToString(List list) {
        StringBuilder sb = new StringBuilder();
        if (list == null) {
            return sb.toString();
        }
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            if (list.get(i) != null) {
                sb.append(list.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * The consent text with its two document names as links: 《使用协议》 opens UserProtocolActivity
     * with type 1 and 《隐私政策》 with type 2.
     */
    public static SpannableString getClickableSpan(final Context context) {
        String agreement = "《使用协议》";
        String privacy = "《隐私政策》";
        String content = "请阅读并同意" + agreement + "和" + privacy;
        SpannableString spannableString = new SpannableString(content);
        int agreementStart = content.indexOf(agreement);
        int privacyStart = content.indexOf(privacy);
        spannableString.setSpan(new ProtocolSpan(context, 1), agreementStart, agreementStart + agreement.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ProtocolSpan(context, 2), privacyStart, privacyStart + privacy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Drops the JSON array marks and quotes, e.g. "[\"1\",\"3\"]" gives "1,3"; null gives "".
     */
    public static String getTransform(String str) {
        if (str == null) {
            return "";
        }
        return str.replace("[", "").replace("]", "").replace("\"", "").replace(" ", "");
    }

    private static class ProtocolSpan extends ClickableSpan {
        private Context mContext;
        private int type;

        ProtocolSpan(Context context, int type) {
            this.mContext = context;
            this.type = type;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(mContext, UserProtocolActivity.class);
            intent.putExtra("type", type);
            mContext.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mContext.getResources().getColor(R.color.common_green));
            ds.setUnderlineText(false);
        }
    }
}
