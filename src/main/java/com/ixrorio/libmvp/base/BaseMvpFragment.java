/*
 * Fragment base for the MVP layer that follows BaseMvpActivity but hooks onViewCreated: there it
 * creates and attaches the main presenter, then every @InjectPresenter field, then a
 * VaryViewHelperController for the target view. Presenters drive the screen through IBaseView,
 * answered with a lazily built progress dialog, state layouts and toasts that use the host
 * activity. Reload buttons on the error layouts call onReload, and onDestroy detaches every
 * presenter and dismisses the dialog.
 */
package com.ixrorio.libmvp.base;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ixrorio.libcommon.base.BaseCommonFragment;
import com.ixrorio.libcommon.utils.TextUtil;
import com.ixrorio.libcommon.widget.dialog.CustomProgressDialog;
import com.ixrorio.libcommon.widget.loading.VaryViewHelperController;
import com.ixrorio.libmvp.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseCommonFragment implements IBaseView {
    /**
     * Private, so subclasses cannot read it; here it is only attached and later detached.
     */
    private P mPresenter;
    private List<BasePresenter> mInjectPresenters;
    protected VaryViewHelperController mVaryViewHelperController;
    private CustomProgressDialog mLoadDialogView;
    protected TextView remindWords;
    private ImageView mLoginProgressBar;
    protected AnimationDrawable mAnimationDrawable;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Presenters are attached only once the view exists; each call replaces mPresenter and the
        // injected list with new instances.
        initPresenter();
        // Created after the presenters from the two overridable hooks; with the defaults the
        // target is null and the padding 0.
        mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView(), getTargetViewPadding());
    }

    private void initPresenter() {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        mInjectPresenters = new ArrayList<>();
        initPresenterByScanAnnotation();
    }

    protected abstract P createPresenter();

    private void initPresenterByScanAnnotation() {
        // Only fields declared on the runtime subclass, of any visibility, are scanned; annotated
        // fields inherited from a base class are not found, as there is no getFatherField switch
        // here.
        Field[] fields = getClass().getDeclaredFields();
        for (Field injectField : fields) {
            InjectPresenter annotation = injectField.getAnnotation(InjectPresenter.class);
            if (annotation != null) {
                try {
                    // The field type needs an accessible no-argument constructor; an abstract type
                    // or interface makes newInstance throw java.lang.InstantiationException,
                    // caught last, which leaves the field null.
                    BasePresenter presenter = (BasePresenter) injectField.getType().newInstance();
                    presenter.attachView(this);
                    injectField.setAccessible(true);
                    injectField.set(this, presenter);
                    mInjectPresenters.add(presenter);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (Fragment.InstantiationException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                    // A field type that is not a BasePresenter stops creation, while the other
                    // failures only log.
                    throw new RuntimeException("SubClass must extends Class:BasePresenter");
                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 显示加载框
     */
    @Override
    public void showLoadingDialog(String msg) {
        if (mLoadDialogView == null) {
            // Built once against getActivity, which is null while the fragment is detached, so
            // this belongs between attach and detach.
            mLoadDialogView = new CustomProgressDialog(getActivity()).createDialog();
            mLoginProgressBar = mLoadDialogView.findViewById(R.id.progress_dialog_type2_progressbar);
            // The progress bar's background has to be an AnimationDrawable or the cast throws.
            mAnimationDrawable = (AnimationDrawable) mLoginProgressBar.getBackground();
            remindWords = mLoadDialogView.findViewById(R.id.progress_dialog_type2_content);
        }
        // Every call sets the text, so an empty message falls back to the default instead of
        // keeping the previous text.
        if (!TextUtil.isEmpty(msg)) {
            remindWords.setText(msg);
        } else {
            remindWords.setText("正在加载");
        }
        mAnimationDrawable.start();
        mLoadDialogView.show();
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
     * 隐藏加载框
     */
    @Override
    public void hideLoadingDialog() {
        if (mLoadDialogView != null) {
            mLoadDialogView.dismiss();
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
                // Toasts use the host activity as context, so they also depend on the fragment
                // being attached.
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * 错误码处理
     *
     * @param baseResponse 业务数据
     */
    @Override
    public void onErrorCode(BaseModel baseResponse) {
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
            // The error layout's reload button calls onReload, by default only restoring the
            // original view.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is also null when onViewCreated never ran.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        // The list is null if onViewCreated never ran, since it is only created there.
        if (mInjectPresenters != null) {
            for (BasePresenter presenter : mInjectPresenters) {
                presenter.detachView();
            }
            mInjectPresenters.clear();
            mInjectPresenters = null;
        }
        // Present only after showLoadingDialog has run.
        if (mLoadDialogView != null) {
            mLoadDialogView.dismiss();
        }
    }

    /**
     * 重新加载接口调用数据
     */
    @Override
    public void onReload() {
        // Default only restores the target view; subclasses that refetch data override this.
        hideLoading();
    }

    /**
     * Default null; override to supply the view handed to VaryViewHelper.
     */
    public View getLoadingTargetView() {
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
