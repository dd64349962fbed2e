/*
 * Callbacks presenters use to drive the screen: inline loading and state layouts, a modal loading
 * dialog, toasts and error handling. In the base activity and fragment, onReload is what the error
 * layouts' reload buttons invoke.
 */
package com.ixrorio.libmvp.base;

public interface IBaseView {
    /**
     * 显示加载
     */
    void showLoading();

    /**
     * 显示加载弹窗
     */
    void showLoadingDialog(String msg);

    /**
     * 隐藏加载弹窗
     */
    void hideLoadingDialog();

    /**
     * 隐藏加载
     */
    void hideLoading();

    /**
     * 显示信息
     */
    void showToast(String msg);

    /**
     * 错误信息处理，子类可重写
     */
    void showError(int code, String msg);

    /**
     * 错误码处理方法
     *
     * @param baseResponse 业务数据
     */
    void onErrorCode(BaseModel baseResponse);

    /**
     * 显示空数据界面
     */
    void showEmptyView(String msg);

    /**
     * 获取数据异常
     */
    void showDataErrorView(String msg);

    /**
     * 显示网络异常View
     */
    void showNetErrorView();

    /**
     * 重新加载接口调用数据
     */
    void onReload();

}
