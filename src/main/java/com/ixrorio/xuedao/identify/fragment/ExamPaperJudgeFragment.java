package com.ixrorio.xuedao.identify.fragment;

/**
 * 这是试卷视图的判断题模块：与单选题一样作答（一个选项），答案记在 chooseHashMap
 */
public class ExamPaperJudgeFragment extends ExamPaperSingleFragment {
}
