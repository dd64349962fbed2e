/*
 * Abstracts swapping a target view for inflated state layouts and restoring it;
 * VaryViewHelperController drives it.
 */
package com.ixrorio.libcommon.widget.loading;

import android.content.Context;
import android.view.View;

/**
 * loading布局帮助类接口
 */
public interface IVaryViewHelper {

    View getView();

    View getCurrentLayout();

    Context getContext();

    void restoreView();

    void showLayout(View view);

    View inflate(int layoutId);
}
