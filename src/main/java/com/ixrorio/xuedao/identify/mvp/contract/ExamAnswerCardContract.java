/*
 * Declares View and Model roles that add no methods to their base types, and an empty Presenter.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;

public interface ExamAnswerCardContract {
    interface View extends IBaseView {

    }

    interface Model extends IBaseModel {

    }

    interface Presenter {

    }
}
