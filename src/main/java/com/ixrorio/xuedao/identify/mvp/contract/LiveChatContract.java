/*
 * Defines the live chat screen's three roles: a model that fetches a chat signature for a numeric
 * user id as a raw OkHttp response stream, a view told when room entry succeeds, and a presenter
 * that covers chat login, self info, group create, join and quit, room entry and exit messages,
 * and paged member loading.
 */
package com.ixrorio.xuedao.identify.mvp.contract;

import com.ixrorio.libmvp.base.IBaseModel;
import com.ixrorio.libmvp.base.IBaseView;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public interface LiveChatContract {
    interface Model extends IBaseModel{
        Observable<ResponseBody> requestLiveChatSig(int userId);
    }
    interface View extends IBaseView{
        void enterRoomSuccsee();
    }

    interface Presenter{
        /**
         * Takes the user id as a String, while the model's requestLiveChatSig takes an int, so
         * callers convert between the two forms.
         */
        void timLogin(int appid,String userId);
        void logout();
        void getLiveChatSig(String liveChatInfo);
        void setSelfInfo();
        void creatGroup();
        void joinGroup();
        void quitGroup();
        void sendEnterRoomMsg();
        void sendExitRoomMsg();
        /**
         * The offset is a long and is the only paging argument in this presenter.
         */
        void loadGroupMembers(long offset);
    }
}
