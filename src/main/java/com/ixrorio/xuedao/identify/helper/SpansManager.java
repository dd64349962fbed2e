/*
 * doFillBlank builds the spanned question text and the span list. Afterwards a tap on a blank
 * reaches the fragment through BlankClickSpan and its ReplaceSpan. The EditText's text is stored
 * with setData or setLastCheckedSpanText, the EditText is moved with drawSpanRect and setEtXY, and
 * the new blank is made current with setSpanChecked. getMyAnswer reads the answers back from the
 * spans. mContent is the one text every redraw shows, so a changed mText appears only after
 * refresh.
 */
package com.ixrorio.xuedao.identify.helper;

import android.content.Context;
import android.graphics.RectF;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixrorio.xuedao.identify.widget.ReplaceSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns a fill-in-the-blank question into a TextView with one ReplaceSpan per blank and moves a
 * single EditText over the blank being answered.
 * <p>
 * A blank in the question HTML is a run of three or more underscores ("______"). The answers of
 * all blanks travel as one string, joined with "," in blank order (see StringUtils.ListToString).
 * While a blank is edited its text is held by the EditText; mOldSpan is the index of that blank,
 * or -1 when the question has no blank, in which case the EditText holds the whole answer.
 */
public class SpansManager {

    /**
     * Three or more underscores in a row count as one blank, while one or two stay as plain text.
     */
    private static final Pattern BLANK = Pattern.compile("_{3,}");

    private Context mContext;
    /**
     * Null when the fragment does not implement the interface, and the spans then get a null
     * listener.
     */
    private ReplaceSpan.OnClickListener mOnClickListener;
    private TextView mTextView;
    private EditText mEditText;
    private SpannableStringBuilder mContent;
    private List<ReplaceSpan> mSpans = new ArrayList<>();
    /**
     * The answer of a question with no blanks, used only while mSpans is empty.
     */
    private String mFreeAnswer = "";
    public int mOldSpan = -1;

    /**
     * The fragment receives the blank clicks when it implements ReplaceSpan.OnClickListener.
     */
    public SpansManager(Fragment fragment, TextView textView, EditText editText) {
        if (fragment instanceof ReplaceSpan.OnClickListener) {
            mOnClickListener = (ReplaceSpan.OnClickListener) fragment;
        }
        mContext = textView.getContext();
        mTextView = textView;
        mEditText = editText;
    }

    /**
     * Shows the question with its blanks filled from answer and puts the first blank into the
     * EditText.
     */
    public void doFillBlank(String html, String answer) {
        // The -1 limit keeps empty answers, so "a,,c" gives three entries and "a," gives two. A
        // null or empty answer gives none, and any blank without an entry starts empty.
        String[] answers = (answer == null || answer.length() == 0) ? new String[0] : answer.split(",", -1);
        mSpans.clear();
        // Null HTML shows as empty text with no blanks.
        mContent = new SpannableStringBuilder(Html.fromHtml(html == null ? "" : html));
        List<int[]> blanks = new ArrayList<>();
        // Offsets are found on the builder's plain text, so they are positions in mContent.
        Matcher matcher = BLANK.matcher(mContent.toString());
        while (matcher.find()) {
            blanks.add(new int[]{matcher.start(), matcher.end()});
        }
        // Each run of underscores becomes one character carrying the span; replacing from the
        // last blank backwards keeps the earlier offsets valid.
        ReplaceSpan[] spans = new ReplaceSpan[blanks.size()];
        for (int i = blanks.size() - 1; i >= 0; i--) {
            int start = blanks.get(i)[0];
            // In "a ___ b ____" the run at 8 to 12 is replaced first, and the run at 2 to 5 still
            // starts at 2 afterwards.
            mContent.replace(start, blanks.get(i)[1], " ");
            ReplaceSpan span = new ReplaceSpan(mContext, mTextView.getPaint());
            span.id = i;
            span.mText = i < answers.length ? answers[i] : "";
            span.mOnClick = mOnClickListener;
            mContent.setSpan(span, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The ReplaceSpan draws the blank, and the ClickableSpan on the same character lets
            // LinkMovementMethod deliver taps.
            mContent.setSpan(new BlankClickSpan(span), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spans[i] = span;
        }
        // spans was filled back to front by index, so copying it in order makes each span's
        // position in mSpans equal its id.
        for (ReplaceSpan span : spans) {
            mSpans.add(span);
        }
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTextView.setText(mContent);

        // With no blank, the whole answer goes into the EditText and mFreeAnswer.
        if (mSpans.isEmpty()) {
            mOldSpan = -1;
            mFreeAnswer = answer == null ? "" : answer;
            mEditText.setText(mFreeAnswer);
            return;
        }
        mOldSpan = 0;
        final ReplaceSpan first = mSpans.get(0);
        mEditText.setText(first.mText);
        mEditText.setSelection(mEditText.getText().length());
        // Placing the EditText needs the TextView's layout, so it waits for a post. The check
        // drops the task when another question or blank became current meanwhile. The first
        // blank's own text is cleared because the EditText over it now shows that text.
        mTextView.post(new Runnable() {
            @Override
            public void run() {
                if (mOldSpan != 0 || mSpans.isEmpty() || mSpans.get(0) != first) {
                    return;
                }
                first.mText = "";
                setEtXY(drawSpanRect(first));
            }
        });
    }

    /**
     * Stores text as the answer of the blank being edited.
     */
    public void setLastCheckedSpanText(String text) {
        setLastCheckedSpanText2(mOldSpan, text);
    }

    /**
     * Stores text as the answer of the blank at index, without redrawing the question.
     */
    public void setLastCheckedSpanText2(int index, String text) {
        // An out-of-range index does nothing while blanks exist. With no blanks, any index writes
        // the free answer.
        if (index >= 0 && index < mSpans.size()) {
            mSpans.get(index).mText = text;
        } else if (mSpans.isEmpty()) {
            mFreeAnswer = text;
        }
    }

    /**
     * Every blank's answer in order; for a question without blanks, the EditText's text alone.
     */
    public List<String> getMyAnswer() {
        List<String> answers = new ArrayList<>();
        if (mSpans.isEmpty()) {
            answers.add(mFreeAnswer == null ? "" : mFreeAnswer);
            return answers;
        }
        for (ReplaceSpan span : mSpans) {
            answers.add(span.mText == null ? "" : span.mText);
        }
        return answers;
    }

    /**
     * Writes the EditText's text back into the blank at index and redraws the question, so the
     * blank shows its answer once the EditText moves on. A non-null spannableString is stored in
     * place of text.
     */
    public void setData(String text, SpannableString spannableString, int index) {
        // An out-of-range index is ignored and nothing is redrawn.
        if (index < 0 || index >= mSpans.size()) {
            return;
        }
        mSpans.get(index).mText = spannableString != null ? spannableString.toString() : text;
        refresh();
    }

    /**
     * Redraws the question and returns where span sits, in the TextView's own coordinates; an
     * empty rect when the TextView has not been laid out yet.
     */
    public RectF drawSpanRect(ReplaceSpan span) {
        // Redraws first so the span's offset and width come from the current text.
        refresh();
        Layout layout = mTextView.getLayout();
        CharSequence text = mTextView.getText();
        if (layout == null || !(text instanceof Spanned)) {
            return new RectF();
        }
        int start = ((Spanned) text).getSpanStart(span);
        // A span that is not in the shown text gives -1 and so an empty rect.
        if (start < 0) {
            return new RectF();
        }
        int line = layout.getLineForOffset(start);
        float left = layout.getPrimaryHorizontal(start) + mTextView.getTotalPaddingLeft();
        // The span's own getSize gives its width, so the rect is exactly as wide as the blank is
        // drawn.
        float right = left + span.getSize(mTextView.getPaint(), text, start, start + 1, null);
        float top = layout.getLineTop(line) + mTextView.getTotalPaddingTop();
        float bottom = layout.getLineBottom(line) + mTextView.getTotalPaddingTop();
        return new RectF(left, top, right, bottom);
    }

    /**
     * Lays the EditText over rect (given in the TextView's coordinates), as wide as the blank.
     */
    public void setEtXY(RectF rect) {
        // An empty rect, such as before layout, or a parent that is not a View leaves the EditText
        // where it is.
        if (rect == null || rect.isEmpty() || !(mEditText.getParent() instanceof View)) {
            return;
        }
        View parent = (View) mEditText.getParent();
        int[] textLocation = new int[2];
        int[] parentLocation = new int[2];
        mTextView.getLocationInWindow(textLocation);
        parent.getLocationInWindow(parentLocation);
        ViewGroup.LayoutParams params = mEditText.getLayoutParams();
        if (params != null) {
            params.width = (int) Math.ceil(rect.width());
            mEditText.setLayoutParams(params);
        }
        // Converts from TextView to parent coordinates through window positions. A TextView at
        // (40, 300), a parent at (0, 200) and a rect at (120, 50) put the EditText at (160, 150).
        mEditText.setX(textLocation[0] - parentLocation[0] + rect.left);
        mEditText.setY(textLocation[1] - parentLocation[1] + rect.top);
        mEditText.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the blank at index the one being answered: focus and cursor go to the EditText and
     * the soft keyboard opens.
     */
    public void setSpanChecked(int index) {
        if (index < 0 || index >= mSpans.size()) {
            return;
        }
        // Only the current index and focus change here; the EditText's text is not touched.
        mOldSpan = index;
        mEditText.requestFocus();
        mEditText.setSelection(mEditText.getText().length());
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void refresh() {
        if (mContent != null) {
            // Setting the same builder again makes the TextView redraw the spans with their
            // current text.
            mTextView.setText(mContent);
        }
    }

    /**
     * Passes a tap on a blank to its ReplaceSpan, which tells the listener.
     */
    private static class BlankClickSpan extends ClickableSpan {
        private final ReplaceSpan mSpan;

        BlankClickSpan(ReplaceSpan span) {
            mSpan = span;
        }

        @Override
        public void onClick(View widget) {
            // Taps from anything but a TextView are ignored.
            if (widget instanceof TextView) {
                mSpan.onClick((TextView) widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the blank gets neither the link colour nor an underline.
            ds.setUnderlineText(false);
        }
    }
}
