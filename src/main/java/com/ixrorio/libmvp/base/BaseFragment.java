/*
 * Fragment base that inflates the subclass layout from getLayoutId, binds ButterKnife fields to
 * it, optionally registers with the event bus, then calls initData before initView. onDestroy
 * undoes the binding and the registration. The permission callbacks are empty so subclasses
 * override only the ones they need.
 */
package com.ixrorio.libmvp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hjq.permissions.OnPermissionCallback;
import com.ixrorio.libcommon.event.EventBusManager;

import java.util.List;

public abstract class BaseFragment extends Fragment implements OnPermissionCallback {

    private Unbinder unbinder;

    protected int userId;
    protected int projectType; // 项目类型

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binds this fragment's fields against the inflated fragment view.
        unbinder = ButterKnife.bind(this, view);
        if (useEventBus()) {
            EventBusManager.register(this);
        }
        // initData runs before initView, so data setup cannot depend on anything initView
        // configures, though bound fields are already set.
        initData();
        initView(view);
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    /**
     * onDestroy asks this again to decide on unregistering, so the result has to stay the same for
     * the fragment's whole life or registration and unregistration fall out of step.
     */
    public boolean useEventBus() {
        return false;
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is null when onCreateView never ran.
        if (unbinder != null)
            unbinder.unbind();
        if (useEventBus()) {
            EventBusManager.unregister(this);
        }
    }
}
