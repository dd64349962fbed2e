package com.ixrorio.xuedao.identify.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.ChapterPracticePaperActivity;
import com.ixrorio.xuedao.identify.activity.QuestionNotesActivity;
import com.ixrorio.xuedao.identify.adapter.MultipleChoiceQuestionAdapter;
import com.ixrorio.xuedao.identify.domain.ExamPaper;
import com.ixrorio.xuedao.identify.mvp.contract.ExamPaperMultipleContract;
import com.ixrorio.xuedao.identify.mvp.presenter.ExamPaperMultiplePresenter;
import com.ixrorio.xuedao.identify.mvp.presenter.ExamPaperPagePresenter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 这是试卷视图的多选题基础模块
 */
public class ExamPaperMultipleFragment extends BaseFragment implements ExamPaperMultipleContract.View {

    private ExamPaper.ExamPaperModule.ExamPaperList mExamPaper;
    private List<ExamPaper.ExamPaperModule.ExamPaperList> mExamPaperList;
    private int paperModel;
    private int practiceMode;
    private boolean hasMaterial;
    private ListView mListView;
    private MultipleChoiceQuestionAdapter mAdapter;
    private ExamPaperMultiplePresenter mPresenter;
    private ExamPaperPagePresenter mPagePresenter;
    private TextView questionTitle;
    private TextView questionType;
    private TextView cuttentQuestionNo;
    private TextView totalQuestionNo;
    private View answerFooterView;
    private View checkFooterView;
    private boolean isAnswerFooter, isCheckFooter;
    private TextView checkAnswer;
    private LinearLayout referenceAnswerLayout;
    private LinearLayout answerStateLayout;
    private ImageView answerStateIv;
    private TextView answerState;
    private TextView rightAnswer;
    private TextView referenceAnswer;
    private TextView questionNotes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_paper_single, container, false);
        initMultipleChoice(inflater, view);
        return view;
    }

    private void initMultipleChoice(LayoutInflater inflater, View view) {
        Bundle bundle = getArguments();
        mExamPaper = (ExamPaper.ExamPaperModule.ExamPaperList) bundle.getSerializable("exam_paper");
        mExamPaperList = (List<ExamPaper.ExamPaperModule.ExamPaperList>) bundle.getSerializable("exam_paper_list");
        currentPage = bundle.getInt("current_page");
        paperModel = bundle.getInt("paper_model");
        practiceMode = bundle.getInt("practice_mode");
        hasMaterial = bundle.getBoolean("has_material");
        if (mExamPaper.getUser_answer() == null) {
            mExamPaper.setUser_answer("");
        }
        if (mExamPaper.getRight_answer() == null) {
            mExamPaper.setRight_answer("");
        }

        mParentLayout = (RelativeLayout) view.findViewById(R.id.choice_question_parent_layout);
        mListView = (ListView) view.findViewById(R.id.choice_question_list);
        View headerView = inflater.inflate(R.layout.header_exam_paper_question, mListView, false);
        questionTitle = (TextView) headerView.findViewById(R.id.question_title);
        questionType = (TextView) headerView.findViewById(R.id.question_type);
        cuttentQuestionNo = (TextView) headerView.findViewById(R.id.cuttent_question_no);
        totalQuestionNo = (TextView) headerView.findViewById(R.id.total_question_no);
        // 解析尾布局和“确认答案”尾布局按状态互换，同一时间最多只挂一个
        answerFooterView = inflater.inflate(R.layout.footer_exam_paper_answer, mListView, false);
        referenceAnswerLayout = (LinearLayout) answerFooterView.findViewById(R.id.reference_answer_layout);
        answerStateLayout = (LinearLayout) answerFooterView.findViewById(R.id.answer_state_layout);
        answerStateIv = (ImageView) answerFooterView.findViewById(R.id.answer_state_iv);
        answerState = (TextView) answerFooterView.findViewById(R.id.answer_state_tv);
        rightAnswer = (TextView) answerFooterView.findViewById(R.id.right_answer);
        referenceAnswer = (TextView) answerFooterView.findViewById(R.id.reference_answer);
        questionNotes = (TextView) answerFooterView.findViewById(R.id.question_notes);
        questionNotes.setOnClickListener(mOnClickListener);
        checkFooterView = inflater.inflate(R.layout.footer_multiple_check, mListView, false);
        checkAnswer = (TextView) checkFooterView.findViewById(R.id.check_answer);
        checkAnswer.setOnClickListener(mOnClickListener);
        checkAnswer.setEnabled(false);

        mListView.addHeaderView(headerView, null, false);
        mAdapter = new MultipleChoiceQuestionAdapter(getActivity(), mExamPaper, paperModel, practiceMode);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);

        mPagePresenter = new ExamPaperPagePresenter();
        mPagePresenter.attachView(this);
        mPresenter = new ExamPaperMultiplePresenter();
        mPresenter.attachView(this);
        bulidQuestion();
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            RadioButton radioButton = (RadioButton) view.findViewById(R.id.single_choice_sequence);
            mPresenter.dealClickListener(mListView, position, radioButton);
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.check_answer) {
                if (mPresenter.getCurrentAnswer().size() == 0) {
                    Toast.makeText(getActivity(), "请选择答案", Toast.LENGTH_SHORT).show();
                    return;
                }
                removeCheckFooterView();
                mPresenter.dealAnswer();
                notifyAdapter();
            } else if (id == R.id.question_notes) {
                navigatetoQuestionNotes();
            }
        }
    };

    @Override
    public void bulidQuestion() {
        mPresenter.bulidQuestion(paperModel, practiceMode, ((ChapterPracticePaperActivity) getActivity()).objectType, false, mExamPaper);
    }

    @Override
    public void setQuestionTitle() {
        mPagePresenter.setQuestionTitle(mExamPaper.getQuestion_type(), mExamPaper, questionTitle);
    }

    @Override
    public void showQuestion() {
        questionType.setText(mExamPaper.getModule_title());
        cuttentQuestionNo.setText("" + (mExamPaper.getQuestionNo() + 1));
        totalQuestionNo.setText("/" + ((ChapterPracticePaperActivity) getActivity()).mExamPaperList.size());
    }

    @Override
    public List<String> getCurrentAnswer() {
        return mPresenter.getCurrentAnswer();
    }

    @Override
    public void setAnswerContent(int questionId, String key, String value) {
        HashMap<String, String> options = ((ChapterPracticePaperActivity) getActivity()).multipChooseHashMap.get(questionId);
        if (options != null) {
            options.put(key, value);
        }
    }

    @Override
    public void setAnswerResult(String key, String result) {
        mAdapter.statusAnalysisHashMap.put(key, result);
    }

    @Override
    public void setAnswerState(String answer, String rightAnswerStr) {
        mAdapter.isCheckAnswer = true;
        addAnswerFooterView();
        referenceAnswerLayout.setVisibility(View.VISIBLE);
        char[] mine = answer.replaceAll(" ", "").toCharArray();
        char[] right = rightAnswerStr.toCharArray();
        Arrays.sort(mine);
        Arrays.sort(right);
        if (mine.length == 0) {
            answerState.setText("你未作答");
            answerStateLayout.setBackgroundResource(R.drawable.bg_answer_state_undone);
            answerStateIv.setImageResource(R.drawable.icon_no_answer);
        } else if (Arrays.equals(mine, right)) {
            answerState.setText("回答正确");
            answerStateLayout.setBackgroundResource(R.drawable.bg_answer_state_correct);
            answerStateIv.setImageResource(R.drawable.icon_right_answer);
        } else {
            answerState.setText("回答错误");
            answerStateLayout.setBackgroundResource(R.drawable.bg_answer_state_error);
            answerStateIv.setImageResource(R.drawable.icon_wrong_answer);
        }
        rightAnswer.setText(Html.fromHtml("正确答案：<font color='#19ae50'>" + rightAnswerStr
                + "</font>&emsp;你的答案：" + answer));
        setReferAnswer();
        notifyAdapter();
    }

    @Override
    public void setCheckOption(boolean answer) {
        checkAnswer.setEnabled(answer);
    }

    @Override
    public int getCheckAnswerVisibility() {
        return isCheckFooter ? checkAnswer.getVisibility() : View.GONE;
    }

    @Override
    public void addAnswerFooterView() {
        if (!isAnswerFooter) {
            mListView.addFooterView(answerFooterView, null, false);
            isAnswerFooter = true;
        }
    }

    @Override
    public void removeAnswerFooterView() {
        if (isAnswerFooter) {
            mListView.removeFooterView(answerFooterView);
            isAnswerFooter = false;
        }
        mAdapter.isCheckAnswer = false;
    }

    @Override
    public void addCheckFooterView() {
        if (!isCheckFooter) {
            mListView.addFooterView(checkFooterView, null, false);
            isCheckFooter = true;
        }
    }

    @Override
    public void removeCheckFooterView() {
        if (isCheckFooter) {
            mListView.removeFooterView(checkFooterView);
            isCheckFooter = false;
        }
    }

    @Override
    public void setWhetherAnswer(String questionId, boolean flag) {
        mAdapter.statusHashMap.put(questionId, flag);
    }

    @Override
    public void showNoReferAnswer() {
        referenceAnswer.setText("暂无解析内容");
    }

    @Override
    public void setOptionContent(String my_answer_result, TextView my_answer) {
        mPagePresenter.setOptionContent(my_answer_result, my_answer);
    }

    @Override
    public void notifyAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public Activity getMyContext() {
        return getActivity();
    }

    @Override
    public void setReferAnswer() {
        mPagePresenter.setReferAnswer(mExamPaper, referenceAnswer);
        if (((ChapterPracticePaperActivity) getActivity()).objectType != 10) {
            showQuestionNotes();
        }
    }

    @Override
    public void setDoSomething() {
        ((ChapterPracticePaperActivity) getActivity()).doSomething = true;
    }

    @Override
    public void navigatetoQuestionNotes() {
        ChapterPracticePaperActivity activity = (ChapterPracticePaperActivity) getActivity();
        Intent intent = new Intent();
        intent.putExtra("chapter_title", activity.chapterTitle);
        intent.putExtra("subject_id", activity.subjectId);
        intent.putExtra("question_id", mExamPaper.getQuestion_id());
        intent.putExtra("exam_result_id", mExamPaper.getResult_id());
        intent.putExtra("exam_module_id", mExamPaper.getModule_id());
        intent.putExtra("exam_type", activity.examType);
        intent.putExtra("exam_id", activity.examId);
        intent.putExtra("exam2_id", activity.exam2Id);
        intent.putExtra("object_id", activity.objectId);
        intent.putExtra("object_type", activity.objectType);
        intent.setClass(activity, QuestionNotesActivity.class);
        startActivity(intent);
    }

    @Override
    public void showQuestionNotes() {
        questionNotes.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAddExamRedisTask() {
        ((ChapterPracticePaperActivity) getActivity()).showAddExamRedisTask();
    }

    @Override
    public boolean hasMaterial() {
        return hasMaterial;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public int getQuestionTotal() {
        return mExamPaperList.size();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showLoadingDialog(String msg) {
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(int code, String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onErrorCode(BaseModel baseResponse) {
    }

    @Override
    public void showEmptyView(String msg) {
    }

    @Override
    public void showDataErrorView(String msg) {
    }

    @Override
    public void showNetErrorView() {
    }

    @Override
    public void onReload() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detachView();
        mPagePresenter.detachView();
    }
}
