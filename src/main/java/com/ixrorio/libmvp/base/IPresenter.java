/*
 * Presenter lifecycle contract: attachView at setup and detachView at teardown. getView is guarded
 * by isViewAttached, and addSubscribe and unSubscribe tie Rx subscriptions to the presenter's
 * lifetime.
 */
package com.ixrorio.libmvp.base;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

public interface IPresenter<V extends IBaseView> {

    /**
     * 绑定view，一般在初始化中调用
     */
    void attachView(V view);

    /**
     * 解除绑定，一般在onDestroy中调用
     */
    void detachView();

    /**
     * View是否附着，防止空针
     */
    boolean isViewAttached();

    /**
     * 返回View
     */
    V getView();

    /**
     * 添加订阅
     *
     * @param observable 可观察者
     */
    @SuppressWarnings("unchecked")
    void addSubscribe(Observable<?> observable, DisposableObserver observer);

    /**
     * 取消订阅
     */
    void unSubscribe();

}
