/*
 * Defines the playback screen's roles. The model requests the playback list and the playback types
 * from parameter maps as raw response streams. The view shows both lists, offers page-tagged "add
 * task" hooks for each, signals refresh completion and can move on to learning a course.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;
import com.ixrorio.xuedao.identify.domain.CourseSeries;
import com.ixrorio.xuedao.identify.domain.MyPlayback;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface PlaybackContract {
    interface Model extends IBaseModel{
        Observable<ResponseBody> requestMyPlayback(Map<String,Object> parems);
        Observable<ResponseBody> requestPlaybackType(Map<String,Object> parems);
    }
    interface View extends IBaseView{
        /**
         * Returns a boolean, unlike the view's other methods, so it serves as a query as well as a
         * display call.
         */
        boolean showProgress();
        void toLearnCourse();
        void showMyPlaybackList(List<MyPlayback.MyPlaybackList> playbackList);
        void showPlaybackType(List<CourseSeries.CourseSeriesList> typeList);
        /**
         * The list and type hooks each take a page number, so a hook knows which page it belongs
         * to.
         */
        void showAddListTask(int page);
        void completeRefresh();
        void showAddTypeTask(int page);
    }
    interface Presenter{
        /**
         * Both presenter loads take an int loadingType next to the map, while the view's hooks
         * take a page.
         */
        void getMyPlayback(Map<String,Object> parems,int loadingType);
        void getPlaybackType(Map<String,Object> parems,int loadingType);
    }
}
