/*
 * Requests a course's video catalogue and picks which entry to select: the index of the section
 * matching the last watched section id, or 0 when none matches. The caller's position is passed
 * through to ApiCallBack.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.domain.VideoCatalog;
import com.ixrorio.xuedao.identify.mvp.contract.LearnCourseCatalogueContract;
import com.ixrorio.xuedao.identify.mvp.model.LearnCourseCatalogueModel;
import com.ixrorio.xuedao.identify.utils.GsonUtils;

import java.util.Map;

public class LearnCourseCataloguePresenter extends BasePresenter<LearnCourseCatalogueContract.Model, LearnCourseCatalogueContract.View> implements LearnCourseCatalogueContract.Presenter {
    @Override
    protected LearnCourseCatalogueContract.Model createModule() {
        return new LearnCourseCatalogueModel();
    }

    @Override
    public void getCourseCatalogue(Map<String, Object> map, int position) {
        addSubscribe(mModel.requestCourseCatalogue(map), new ApiCallBack(getView(), position, null, true) {
            @Override
            public void onSuccess(String data, BaseModel model) {
                // A data value of "0" means the catalogue is empty, so the empty view is shown and
                // parsing is skipped.
                if(data.equals("0")){
                    getView().showEmptyView("目录");
                    return;
                }
                VideoCatalog videoCatalog = GsonUtils.GsonToBean(data, VideoCatalog.class);
                int EenClickMonth = 0;

                // Example: a watched section id of 15 with ccs_ids [10, 15, 20] selects index 1.
                // With no match, or an empty list, the index stays 0.
                for (int i = 0; i < videoCatalog.getList().size(); i++) {
                    if(videoCatalog.getVideo_watch_section_id() == videoCatalog.getList().get(i).getCcs_id()) {
                        EenClickMonth = i;
                        break;
                    }
                }

                getView().showCourseCatalogue(videoCatalog,EenClickMonth);
            }

            @Override
            public void onError(int code, String errorMsg) {

            }
        });
    }
}
