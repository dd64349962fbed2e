/*
 * Declares no behaviour beyond creating an ExamAnswerCardModel for BasePresenter.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.xuedao.identify.mvp.contract.ExamAnswerCardContract;
import com.ixrorio.xuedao.identify.mvp.model.ExamAnswerCardModel;

public class ExamAnswerCardPresenter extends BasePresenter<ExamAnswerCardContract.Model, ExamAnswerCardContract.View>
        implements ExamAnswerCardContract.Presenter {

    @Override
    protected ExamAnswerCardContract.Model createModule() {
        return new ExamAnswerCardModel();
    }
}
