package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.mvp.contract.ExamPaperSingleContract;

/**
 * 考试/练习模块SingleChoice模型交互类
 */
public class ExamPaperSingleModel implements ExamPaperSingleContract.Model {

}
