/*
 * Activity base for the MVP layer. onCreate creates and attaches the main presenter from
 * createPresenter, then creates and attaches every field marked @InjectPresenter, and finally
 * builds a VaryViewHelperController from the target-view and padding hooks. Presenters drive the
 * screen through IBaseView, answered here with a lazily built progress dialog, in-place state
 * layouts and toasts. Reload buttons on the error layouts call onReload, and onDestroy detaches
 * every presenter and dismisses the dialog.
 */
package com.ixrorio.libmvp.base;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrorio.libcommon.base.BaseCommonActivity;
import com.ixrorio.libcommon.utils.TextUtil;
import com.ixrorio.libcommon.widget.dialog.CustomProgressDialog;
import com.ixrorio.libcommon.widget.loading.VaryViewHelperController;
import com.ixrorio.libmvp.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseCommonActivity implements IBaseView {
    protected P mPresenter;
    /**
     * Holds only presenters made by the annotation scan, so onDestroy can detach them; mPresenter
     * is tracked separately.
     */
    private List<BasePresenter> mInjectPresenters;
    protected VaryViewHelperController mVaryViewHelperController;
    protected CustomProgressDialog mLoadDialogView;
    protected TextView remindWords;
    private ImageView mLoginProgressBar;
    protected AnimationDrawable mAnimationDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        // Created after the presenters from the two overridable hooks; with the defaults the
        // target is null and the padding 0.
        mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView(), getTargetViewPadding());
    }

    private void initPresenter() {
        mPresenter = createPresenter();
        // createPresenter may return null for screens without a main presenter; annotated fields
        // still get theirs.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        mInjectPresenters = new ArrayList<>();
        initPresenterByScanAnnotation();
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        // Detaching drops each presenter's view reference and disposes its pending subscriptions,
        // as BasePresenter.detachView does.
        for (BasePresenter presenter : mInjectPresenters) {
            presenter.detachView();
        }
        mInjectPresenters.clear();
        mInjectPresenters = null;
        // The dialog exists only after showLoadingDialog has run; dismissing it keeps it from
        // outliving the activity's window.
        if (mLoadDialogView != null) {
            mLoadDialogView.dismiss();
        }
    }

    private void initPresenterByScanAnnotation() {
        Field[] fields;
        // getFields returns only public fields but includes inherited ones, while
        // getDeclaredFields returns fields of any visibility declared on the runtime subclass
        // alone, so an annotated field in an intermediate base class is found only with this
        // switch on and only if public.
        if (getFatherField()) {
            fields = getClass().getFields();
        } else {
            fields = getClass().getDeclaredFields();
        }
        for (Field injectField : fields) {
            InjectPresenter annotation = injectField.getAnnotation(InjectPresenter.class);
            if (annotation != null) {
                try {
                    // The field's declared type needs an accessible no-argument constructor; an
                    // abstract type or interface throws InstantiationException, which is printed
                    // and leaves the field null.
                    BasePresenter presenter = (BasePresenter) injectField.getType().newInstance();
                    presenter.attachView(this);
                    // Lets private annotated fields be written.
                    injectField.setAccessible(true);
                    injectField.set(this, presenter);
                    mInjectPresenters.add(presenter);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    // A field type that is not a BasePresenter stops creation outright, unlike
                    // access and instantiation failures, which only log; the cast happens after
                    // the instance is constructed.
                    e.printStackTrace();
                    throw new RuntimeException("SubClass must extends Class:BasePresenter");
                }
            }
        }
    }

    /**
     * Override to return true to scan public inherited fields instead of all declared ones.
     */
    public boolean getFatherField() {
        return false;
    }

    /**
     * 显示加载框
     */
    @Override
    public void showLoadingDialog(String msg) {
        // The dialog and its views are built once and reused; the progress bar's background has to
        // be an AnimationDrawable or the cast throws.
        if (mLoadDialogView == null) {
            mLoadDialogView = new CustomProgressDialog(this).createDialog();
            mLoginProgressBar = mLoadDialogView.findViewById(R.id.progress_dialog_type2_progressbar);
            mAnimationDrawable=(AnimationDrawable)mLoginProgressBar.getBackground();
            remindWords = mLoadDialogView.findViewById(R.id.progress_dialog_type2_content);
        }
        // Every call sets the text, so an empty message falls back to the default rather than
        // keeping the previous call's text.
        if (!TextUtil.isEmpty(msg)) {
            remindWords.setText(msg);
        } else {
            remindWords.setText("正在加载");
        }
        // Started here and stopped in hideLoadingDialog.
        mAnimationDrawable.start();
        mLoadDialogView.show();
    }

    /**
     * 隐藏加载框
     */
    @Override
    public void hideLoadingDialog() {
        if (mLoadDialogView != null) {
            mLoadDialogView.dismiss();
        }
        if (mAnimationDrawable !=null){
            mAnimationDrawable.stop();
        }
    }

    /**
     * 显示加载
     */
    @Override
    public void showLoading() {
        if (mVaryViewHelperController != null) {
            mVaryViewHelperController.showLoading("正在加载");
        }
    }

    /**
     * 隐藏加载
     */
    @Override
    public void hideLoading() {
        if (mVaryViewHelperController != null) {
            mVaryViewHelperController.restore();
        }
    }

    /**
     * 显示错误信息，子类可重写方法显示自定义错误界面
     *
     * @param code 错误code
     * @param msg  错误信息
     */
    @Override
    public void showError(int code, String msg) {
        switch (code) {
            case 200:
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * 错误码处理
     *
     * @param baseResponse 业务数据
     */
    public void onErrorCode(BaseModel baseResponse) {
    }

    /**
     * 网络请求进度处理
     */
    public void onLoadProgress(long readLength, long countLength) {
    }

    /**
     * 显示空数据界面
     */
    @Override
    public void showEmptyView(String msg) {
        if (mVaryViewHelperController != null) {
            mVaryViewHelperController.showEmpty(msg);
        }
    }

    /**
     * 显示获取数据异常界面
     */
    @Override
    public void showDataErrorView(String msg) {
        if (mVaryViewHelperController != null) {
            // The error layout's reload button calls onReload, which subclasses override to
            // refetch; by default it only restores the original view.
            mVaryViewHelperController.showError(msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReload();
                }
            });
        }
    }

    /**
     * 显示网络异常View
     */
    @Override
    public void showNetErrorView() {
        if (mVaryViewHelperController != null) {
            mVaryViewHelperController.showNetworkError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReload();
                }
            });
        }
    }

    /**
     * 重新加载接口调用数据
     */
    @Override
    public void onReload() {
        // Default only restores the target view through the controller; subclasses that refetch
        // data override this.
        hideLoading();
    }

    /**
     * 获取loading要加载在的目标View
     */
    public View getLoadingTargetView() {
        // Default null; override to supply the view handed to VaryViewHelper.
        return null;
    }

    /**
     * 获取loading要加载在的目标View的bottomPadding，单位dp
     */
    public int getTargetViewPadding() {
        // Passed to VaryViewHelperController in dp; 0 leaves the state layouts' padding untouched.
        return 0;
    }
}
