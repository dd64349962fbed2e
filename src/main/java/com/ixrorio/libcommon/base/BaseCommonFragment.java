/*
 * Base fragment on RxFragment. onCreateView inflates getLayoutId without attaching and registers
 * with EventBusManager when useEventBus is true. It then runs initData, followed by initView with
 * the inflated root. EventBus unregistration happens in onDestroy.
 */
package com.ixrorio.libcommon.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.ixrorio.libcommon.event.EventBusManager;

/**
 *
 * @title BaseCommonFragment.java
 */
public abstract class BaseCommonFragment extends RxFragment {


  protected abstract int getLayoutId();

  protected abstract void initData();

  protected abstract void initView(View view);

  protected int userId;
  protected String userAccount;
  protected int studentId;
  public int projectType;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // attachToRoot is false because the fragment framework attaches the returned view to the
    // container itself.
    View view = inflater.inflate(getLayoutId(), container, false);
    if (useEventBus()) {
      EventBusManager.register(this);
    }
    // initData runs before initView, and initView receives the inflated root for its view lookups.
    initData();
    initView(view);
    return view;
  }

  public void showToast(String msg) {
    // Uses the hosting activity as the toast context.
    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
  }

  /**
   * 是否使用 EventBus
   *
   * @return
   */
  public boolean useEventBus() {
    return false;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Guarded by the same useEventBus flag as the registration in onCreateView.
    if (useEventBus()) {
      EventBusManager.unregister(this);
    }
  }
}
