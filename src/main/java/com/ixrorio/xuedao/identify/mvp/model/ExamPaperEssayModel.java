package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.mvp.contract.ExamPaperEssayContract;

/**
 * 考试/练习Essay模型交互类
 */
public class ExamPaperEssayModel implements ExamPaperEssayContract.Model {

}
