/*
 * Integer codes that pick how a load shows progress: an inline view, a dialog, a refresh
 * indicator, or nothing.
 */
package com.ixrorio.libcommon.app;

public class AppConstants {

  public static final class LoadType {
    public static final int LOADING_VIEW = 1;//显示正在加载提示
    public static final int LOADING_DIALOG = 2;//显示弹窗提示
    public static final int LOADING_REFRESH = 3;//显示正在刷新
    public static final int LOADING_SILENT = 4;//静默加载，不显示任何提示
  }
}
