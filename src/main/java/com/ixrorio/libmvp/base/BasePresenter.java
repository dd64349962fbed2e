/*
 * Base presenter that keeps a weak reference to its view, a lazily created model and a
 * CompositeDisposable of Rx subscriptions. attachView must run before getView returns anything.
 * addSubscribe runs work on the io scheduler and delivers results on the main thread. detachView
 * drops the view and disposes all subscriptions at once.
 */
package com.ixrorio.libmvp.base;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<M extends IBaseModel, V extends IBaseView> implements IPresenter<V> {

    /**
     * Weak so the presenter does not keep a destroyed Activity or Fragment reachable; getView
     * returns null once it is cleared or collected.
     */
    public WeakReference<V> mWeakReference;
    private CompositeDisposable mCompositeDisposable;
    protected M mModel;

    @Override
    public void attachView(V v) {
        mWeakReference = new WeakReference<>(v);
        // The model is created once and kept across re-attaches.
        if (mModel == null) {
            mModel = createModule();
        }
        // A disposed CompositeDisposable disposes anything later added to it, so it is dropped
        // here and addSubscribe builds a new one after a re-attach.
        if (mCompositeDisposable != null && mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = null;
        }
    }

    protected abstract M createModule();

    @Override
    public void detachView() {
        // Guarding on the reference makes a second detachView a no-op, including the unsubscribe.
        if (mWeakReference != null) {
            mWeakReference.clear();
            mWeakReference = null;
            unSubscribe();
        }
    }

    @Override
    public boolean isViewAttached() {
        return mWeakReference != null && mWeakReference.get() != null;
    }

    @Override
    public V getView() {
        if (!isViewAttached()) {
            return null;
        }
        return mWeakReference.get();
    }

    @Override
    public void addSubscribe(Observable<?> observable, DisposableObserver disposableObserver) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // subscribeWith returns the observer itself, which is the Disposable tracked for
        // unSubscribe.
        mCompositeDisposable.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(disposableObserver));
    }

    @Override
    public void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

}
