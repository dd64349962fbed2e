/*
 * Shows the answer card for an exam: the caller passes the paper's modules and three answer maps
 * (single choice, multiple choice, essay) as serializable extras, and the adapter lays them out as
 * numbered questions. The screen closes only through finish. Submitting sets result code 3 first,
 * while the back button leaves the result unset, so the caller sees the default cancelled result.
 * The submit button is hidden when paper_model is 2.
 */
package com.ixrorio.xuedao.identify.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.ChoiceQuestionCardAdapter;
import com.ixrorio.xuedao.identify.domain.ExamPaper;

import java.util.HashMap;
import java.util.List;

/**
 * 答题卡：按模块列出题号，已做的题标出；点题号返回(resultCode 2, current_no)，交卷返回 resultCode 3
 */
public class ChoiceQuestionCardActivity extends BaseActivity {

    private List<ExamPaper.ExamPaperModule> mExamPaperModule;
    /**
     * Answer maps keyed by an Integer index are handed to the adapter as they arrive; nothing in
     * this class modifies them.
     */
    private HashMap<Integer, String> chooseHashMap;
    private HashMap<Integer, HashMap<String, String>> multipChooseHashMap;
    private HashMap<Integer, String> essayQuestionHashMap;
    private ChoiceQuestionCardAdapter mChoiceQuestionCardAdapter;
    private ListView mListView;
    private TextView cardSubmit;
    private ImageButton backBtn;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons share this listener, so the view id alone decides the action.
            int id = v.getId();
            if (id == R.id.choice_question_card_back_btn) {
                finish();
            } else if (id == R.id.choice_question_card_submit) {
                // The result must be set before finish so that the caller receives code 3 in its
                // result callback.
                setResult(3);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_question_card);
        initChoiceQuestionCard();
    }

    @SuppressWarnings("unchecked")
    private void initChoiceQuestionCard() {
        // Every extra comes from this bundle. The casts are unchecked because getSerializable
        // returns a plain Serializable.
        Bundle bundle = getIntent().getExtras();
        mExamPaperModule = (List<ExamPaper.ExamPaperModule>) bundle.getSerializable("exam_module");
        chooseHashMap = (HashMap<Integer, String>) bundle.getSerializable("choose");
        multipChooseHashMap = (HashMap<Integer, HashMap<String, String>>) bundle.getSerializable("multiple_choose");
        essayQuestionHashMap = (HashMap<Integer, String>) bundle.getSerializable("essay_question");

        mListView = (ListView) findViewById(R.id.choice_question_card_list);
        mChoiceQuestionCardAdapter = new ChoiceQuestionCardAdapter(this, mExamPaperModule, chooseHashMap,
                multipChooseHashMap, essayQuestionHashMap);
        mListView.setAdapter(mChoiceQuestionCardAdapter);

        cardSubmit = (TextView) findViewById(R.id.choice_question_card_submit);
        cardSubmit.setOnClickListener(mOnClickListener);
        // 解析模式下不能交卷
        if (bundle.getInt("paper_model", 1) == 2) {
            cardSubmit.setVisibility(View.GONE);
        }
        backBtn = (ImageButton) findViewById(R.id.choice_question_card_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
    }
}
