/*
 * Runs the main screen, which has three fragment pages (home, learning, personal) in a non-swiping
 * pager that a bottom radio group switches between. It also loads user and student details,
 * handles version-update and download-progress dialogs, and shows account prompts. initViewPager
 * reads the user info and selected major from MyApplication. The parameter builders then use those
 * two fields to make the maps that MainPresenter receives. Callbacks from the presenters come back
 * through the MainContract and VerupContract view methods, and EventBus events (login, password
 * set, major switch) refresh or close the screen.
 */
package com.ixrorio.xuedao.identify.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jaeger.library.StatusBarUtil;
import com.yanzhenjie.permission.Permission;
import com.ixrorio.libcommon.widget.dialog.CustomAlertDialog;
import com.ixrorio.libmvp.base.BaseMvpActivity;
import com.ixrorio.libmvp.base.InjectPresenter;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.NoticeDetailsActivity;
import com.ixrorio.xuedao.identify.activity.ResetPasswordActivity;
import com.ixrorio.xuedao.identify.adapter.CommonPagerAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.dialog.MyCustomAlertDialog;
import com.ixrorio.xuedao.identify.domain.SelectedMajor;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.domain.Version;
import com.ixrorio.xuedao.identify.event.Event;
import com.ixrorio.xuedao.identify.mvp.contract.MainContract;
import com.ixrorio.xuedao.identify.mvp.contract.VerupContract;
import com.ixrorio.xuedao.identify.mvp.presenter.MainPresenter;
import com.ixrorio.xuedao.identify.mvp.presenter.VerupPresenter;
import com.ixrorio.xuedao.identify.mvp.ui.fragment.HomePageFragment;
import com.ixrorio.xuedao.identify.mvp.ui.fragment.MyFragment;
import com.ixrorio.xuedao.identify.mvp.ui.fragment.MyLearningFragment;
import com.ixrorio.xuedao.identify.utils.AESUtils;
import com.ixrorio.libcommon.utils.ActivityCollector;
import com.ixrorio.libcommon.utils.PermissExplainUtils;
import com.ixrorio.xuedao.identify.utils.TokenUtils;
import com.ixrorio.xuedao.identify.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainContract.View, VerupContract.View {

  public int adminUser;
  private RelativeLayout targetView;
  public RadioGroup mRadioGroup;
  /**
   * Order of insertion fixes the pager indices that the radio listener uses: 0 home, 1 learning, 2
   * personal.
   */
  private List<Fragment> mFragments;
  private CommonPagerAdapter mPagerAdapter;
  public NoScrollViewPager mViewPager;
  public UserInfo mUserInfo;
  private SelectedMajor mSelectedMajor;
  @InjectPresenter protected MainPresenter mMainPresenter;
  /**
   * Filled from the launching intent's "live" extra in initViewPager; stays null when the extra is
   * absent.
   */
  public String liveNotice = null;

  @InjectPresenter protected VerupPresenter mVerupPresenter;
  private MaterialDialog mVerupDialog;
  private MaterialDialog mDownloadingDialog;
  private TextView mVerFileSize;
  private TextView mVerCurrentFileSize;
  private ProgressBar mVerProgressBar;
  private TextView mPercentage;
  private MaterialDialog mSetPasswordDialog;
  private MaterialDialog mProtocolDialog;
  public HomePageFragment mHomePageFragment;
  public MyFragment mMyFragment;
  public MyLearningFragment mMyLearningFragment;
  /**
   * One-shot guard so the module request from the page listener is posted only once per activity
   * instance.
   */
  private boolean pagerFinished;
  /**
   * Kept by showVerupDialog so that the download dialog built later in showVerDownloading can show
   * the same version data.
   */
  private Version mVersion;

  /**
   * Requests go out only for a logged-in user. Both parameter builders dereference mUserInfo and
   * mSelectedMajor, so those fields must be set before these calls.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (MyApplication.getInstance().getIsUserLogin()) {
      getUserDetails();
      getStudentDetails(4);
    }
  }

  @Override protected MainPresenter createPresenter() {
    return null;
  }

  @Override protected void onSaveInstanceState(Bundle outState) {}

  @Override protected void initData() {
    initViewPager();
  }

  @Override public void initView() {}

  @Override public boolean showTitlebar() {
    return false;
  }

  @Override public boolean showBackBtn() {
    return false;
  }

  @Override public boolean useEventBus() {
    return true;
  }

  @Override public int getLayoutId() {
    return R.layout.activity_main;
  }

  public int statusBarType() {
    return 4;
  }

  @Override public void setImmersionStatusBar() {
    StatusBarUtil.setTranslucentForImageViewInFragment(this,0,null);
    StatusBarUtil.setLightMode(this);
  }

  @Override public Context getContext() {
    return this;
  }

  /**
   * Builds the user-details request. The ID card number is passed through AESUtils.encrypt before
   * it is put in the map, and the session token comes from TokenUtils.
   */
  private Map<String, Object> getUserDetailsParameters() {
    Map<String, Object> map = new HashMap<>();
    map.put("port", "2");
    map.put("login_type", "zs");
    map.put("get_info", "1");
    map.put("is_encrypt", "2");
    map.put("_token", TokenUtils.getToken());
    map.put("ID_card", AESUtils.encrypt(mUserInfo.getUser_id_card()));
    map.put("major_code", mSelectedMajor.getSelected_major_code());
    return map;
  }

  private void getUserDetails() {
    mMainPresenter.getUserDetails(getUserDetailsParameters());
  }

  private void getStudentDetails(int userModeAutologin) {
    mMainPresenter.getStudentDetails(getStudentDetailsParameters(), userModeAutologin);
  }

  /**
   * Note that identityCard is filled from the user's account field, not from the ID card field
   * used in getUserDetailsParameters.
   */
  private Map<String, Object> getStudentDetailsParameters() {
    Map<String, Object> map = new HashMap<>();
    map.put("identityCard", mUserInfo.getUser_account());
    map.put("subjectCode", mSelectedMajor.getSelected_major_code());
    return map;
  }

  private Map<String, Object> getUseMouduleParameters() {

    Map<String, Object> map = new HashMap<>();
    // Concatenating with an empty string turns the selected user id into a string value whatever
    // its numeric type.
    map.put("user_id", "" + mSelectedMajor.getSelected_user_id());
    map.put("login_type", "zs");
    map.put("project_type", mSelectedMajor.getSelected_project_type());

    return map;
  }

  public void getUseMoudule() {
    mMainPresenter.getUseMoudule(getUseMouduleParameters());
  }


  private void getVersion() {
    mVerupPresenter.getVersion(4);
  }

  /**
   * The dialog reference is kept so that the "set_password" event in learnEvent can dismiss it.
   */
  @Override public void showPasswordTips() {
    mSetPasswordDialog = (new CustomAlertDialog()).createPuteDialog(this, R.layout.dialog_pute, "密码设置提示", getResources().getString(R.string.setpassword2), "前往设置", true,
        new CustomAlertDialog.OnMaterialDialogListener2() {
          @Override public void onConfirmClick(MaterialDialog materialDialog) {
            navigatetoPasswordSetting();
          }
        });
  }

  /**
   * Opens the login screen with its hide_back and restart extras, then finishes this activity so
   * it does not stay under the login screen.
   */
  @Override public void reLogin() {
    Intent intent = new Intent();
    intent.setClass(this, LoginActivity.class);
    intent.putExtra("hide_back", true);
    intent.putExtra("restart", true);
    startActivity(intent);
    finish();
  }

  @Override public void showFreezeTips() {
    (new CustomAlertDialog()).createPuteDialog(this, R.layout.dialog_pute, "账号异常", getResources().getString(R.string.account_freeze), "确定", false,
        new CustomAlertDialog.OnMaterialDialogListener2() {
          // Dismisses first, then deletes the stored user info through the presenter, then sends
          // the user to login.
          @Override public void onConfirmClick(MaterialDialog materialDialog) {
            materialDialog.dismiss();
            mMainPresenter.deleteUserInfo(mUserInfo);
            reLogin();
          }
        }).show();
  }

  /**
   * Shows the update prompt for the version that the presenter found.
   */
  @Override public void showVerupDialog(final Version data) {
    this.mVersion = data;
    mVerupDialog = (new MyCustomAlertDialog()).createVerupDialog(this, R.layout.dialog_version_update, data, new CustomAlertDialog.OnMaterialDialogListener() {
      @Override public void onConfirmClick(MaterialDialog materialDialog) {
        // The download starts only when showPermissExplain returns false. Otherwise the dialog
        // stays open and the user can confirm again.
        if (!PermissExplainUtils.showPermissExplain(MainActivity.this, getResources().getString(R.string.permission_explain4), new String[][] { Permission.Group.STORAGE })) {
          materialDialog.dismiss();
          mVerupPresenter.dowanloadApk(MainActivity.this, data);
        }
      }

      @Override public void onCancelClick(MaterialDialog materialDialog) {
        // A forced_update value of 0 only closes the dialog. Any other value also finishes every
        // activity in ActivityCollector, which closes the app.
        if (data.getForced_update() == 0) {
          materialDialog.dismiss();
        } else {
          materialDialog.dismiss();
          ActivityCollector.finishAll();
        }
      }
    });
  }

  /**
   * Called repeatedly with byte counts. The first call, with no dialog showing, builds the dialog,
   * looks up its views and sets the bar maximum to total. Later calls update the bar, percentage
   * and size labels.
   */
  @Override public void showVerDownloading(int total, int progress, int percent) {
    if (mDownloadingDialog != null && mDownloadingDialog.isShowing()) {
      Log.e("ffff", progress + "    " + percent);
      mVerProgressBar.setProgress(progress);
      mPercentage.setText(percent + "%");
      // Sizes are shown in MiB to two decimals. For example, progress 5242880 and total 10485760
      // show "5.00M" and "/10.00M".
      mVerCurrentFileSize.setText(String.format("%.2f", (double) progress / (1024 * 1024)) + "M");
      mVerFileSize.setText("/" + String.format("%.2f", (double) total / (1024 * 1024)) + "M");
      // The dialog closes when the received count equals the total.
      if (total == progress) {
        mDownloadingDialog.dismiss();
      }
    } else {
      mDownloadingDialog = (new MyCustomAlertDialog()).createDownloadDialog(this, R.layout.update_content_layout, mVersion,
          new CustomAlertDialog.OnMaterialDialogListener2() {
            @Override public void onConfirmClick(final MaterialDialog materialDialog) {
              // The confirm button switches the presenter to background downloading and closes the
              // progress dialog.
              mVerupPresenter.backgroundDownload(true);
              materialDialog.dismiss();
              Toast.makeText(MainActivity.this, "最新版本正在后台下载", Toast.LENGTH_LONG).show();
            }
          });
      mVerFileSize = (TextView) mDownloadingDialog.getCustomView().findViewById(R.id.total_filesize);
      mVerCurrentFileSize = (TextView) mDownloadingDialog.getCustomView().findViewById(R.id.update_filesize);
      mVerProgressBar = (ProgressBar) mDownloadingDialog.getCustomView().findViewById(R.id.update_progress);
      mPercentage = (TextView) mDownloadingDialog.getCustomView().findViewById(R.id.update_percentage);
      mVerProgressBar.setMax(total);
      mDownloadingDialog.show();
    }
  }

  @Override public void navigatetoPasswordSetting() {
    Intent intent = new Intent();
    intent.putExtra("force_setpassword", true);
    intent.setClass(this, ResetPasswordActivity.class);
    startActivity(intent);
  }

  @Override public void saveBrowseCollege(int id) {
    mMainPresenter.saveBrowseCollege(id);
  }

  /**
   * Accepting only closes the dialog. Declining also finishes this activity.
   */
  @Override public void showUserProtocolDialog() {
    mProtocolDialog =
        (new MyCustomAlertDialog()).createPrivacyDialog(
            this, R.layout.dialog_user_protocol2,
            new CustomAlertDialog.OnMaterialDialogListener() {
              @Override public void onConfirmClick(MaterialDialog materialDialog) {
                materialDialog.dismiss();
              }

              @Override public void onCancelClick(MaterialDialog materialDialog) {
                materialDialog.dismiss();
                finish();
              }
            });
    mProtocolDialog.show();
    // The foreword view is looked up in the dialog's custom view and its text replaced with the
    // protocol-update message.
    TextView mForeword = (TextView) mProtocolDialog.getCustomView().findViewById(R.id.foreword);
    mForeword.setText(R.string.user_protocol_update);
  }

  /**
   * Re-reads the selected major from MyApplication first so all three parameter maps carry the new
   * major code. mUserInfo is left unchanged.
   */
  public void switchMajor() {
    mSelectedMajor = MyApplication.getInstance().getSelectedMajor();
    mMainPresenter.switchMajor(getUserDetailsParameters(), getUseMouduleParameters(), getStudentDetailsParameters());
  }

  @Override public void showError(int resultcode, String resultmsg) {
    Toast.makeText(this, resultmsg, Toast.LENGTH_LONG).show();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void onRestart() {
    super.onRestart();
  }

  @Override public void onStart() {
    super.onStart();
  }

  /**
   * Each resume records a browse with id 0 and checks for a new version. The check is skipped
   * while the update dialog is showing or MyApplication reports an update in progress.
   */
  @Override public void onResume() {
    super.onResume();
    saveBrowseCollege(0);
    if (mVerupDialog == null || !mVerupDialog.isShowing()) {
      if (!MyApplication.getInstance().isUpdatting) {
        getVersion();
      }
    }
  }

  /**
   * Reads the intent extras, user info and selected major, builds the three fragments and pager,
   * and selects the learning tab. If the intent carries a notice, it also opens the notice screen.
   */
  private void initViewPager() {
    Intent intent = getIntent();
    liveNotice = intent.getStringExtra("live");
    mUserInfo = MyApplication.getInstance().getUserInfo();
    mSelectedMajor = MyApplication.getInstance().getSelectedMajor();

    mRadioGroup = (RadioGroup) findViewById(R.id.main_menu_tab);
    mRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
    targetView = (RelativeLayout) findViewById(R.id.target_view);

    mFragments = new ArrayList<Fragment>();
    mHomePageFragment = new HomePageFragment();
    mMyLearningFragment = new MyLearningFragment();
    mMyFragment = new MyFragment();
    mFragments.add(mHomePageFragment);
    mFragments.add(mMyLearningFragment);
    mFragments.add(mMyFragment);

    mViewPager = (NoScrollViewPager) findViewById(R.id.main_menu_viewpager);
    mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), mFragments);
    mViewPager.setAdapter(mPagerAdapter);
    // With only three pages, a limit of 3 keeps every fragment alive when tabs switch.
    mViewPager.setOffscreenPageLimit(3);

    ((RadioButton) mRadioGroup.findViewById(R.id.learning_radiobtn)).setChecked(true);
    // Registered after the initial tab selection, so the page change made by that selection is not
    // reported to this listener.
    mViewPager.addOnPageChangeListener(mOnPageChangeListener);

    // A notice_id of 0, the default, means no notice was passed, and no detail screen is opened.
    int id = intent.getIntExtra("notice_id", 0);
    int noticeType = intent.getIntExtra("notice_type", 0);
    if (id != 0) {
      Intent intent1 = new Intent();
      intent1.setClass(this, NoticeDetailsActivity.class);
      intent1.putExtra("notice_id", id);
      intent1.putExtra("notice_type", noticeType);
      startActivity(intent1);
    }
  }

  private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
    @Override public void onPageScrolled(int i, float v, int i1) {
      // Load the module data once, shortly after the first scroll event
      if (!pagerFinished) {
        // The Handler is created on the main thread, so getUseMoudule runs there 50 ms later.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
          @Override public void run() {
            getUseMoudule();
          }
        }, 50);
        pagerFinished = true;
      }
    }

    @Override public void onPageSelected(int i) {

    }

    @Override public void onPageScrollStateChanged(int i) {

    }
  };

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Time of the last back press that showed the exit toast. The initial 0 makes the first press
   * always show the toast.
   */
  private long firstTime = 0;

  /**
   * Needs two back presses within 2000 ms to exit. For example, a press at 10000 ms shows the
   * toast. A second press at 11500 ms (a gap of 1500 ms) finishes the activity, and one at 12500
   * ms only shows the toast again.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      long currentTime = System.currentTimeMillis();
      if (currentTime - firstTime > 2000) {
        Toast.makeText(this, "再按一次退出学到培训", Toast.LENGTH_LONG).show();
        firstTime = currentTime;
        return false;
      } else {
        finish();
      }
    }
    return false;
  }

  /**
   * Moves the pager without animation to the page that matches the tab. Home and personal use dark
   * status bar mode, and learning uses light mode.
   */
  private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
      switch (checkedId) {
        case R.id.class_radiobtn:
          mViewPager.setCurrentItem(0, false);
          StatusBarUtil.setDarkMode(MainActivity.this);
          break;
        case R.id.learning_radiobtn:
          mViewPager.setCurrentItem(1, false);
          StatusBarUtil.setLightMode(MainActivity.this);
          break;
        case R.id.my_radiobtn:
          mViewPager.setCurrentItem(2, false);
          StatusBarUtil.setDarkMode(MainActivity.this);
          break;
      }
    }
  };


  @Override public View getLoadingTargetView() {
    return targetView;
  }

  private View.OnClickListener mOnClickListener = new View.OnClickListener() {
    Intent intent = new Intent();
    @Override public void onClick(View v) {
      v.getId();
    }
  };

  /**
   * Runs on the main thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void learnEvent(Event event) {
    // "login_success" reloads the user and major from MyApplication and requests user details
    // again. "set_password" dismisses the password prompt, deletes the stored user info and closes
    // this screen. Other tags are ignored.
    switch (event.getTag()) {
      case "login_success":
        mUserInfo = MyApplication.getInstance().getUserInfo();
        mSelectedMajor = MyApplication.getInstance().getSelectedMajor();
        getUserDetails();
        break;
      case "set_password":
        if (mSetPasswordDialog != null) {
          mSetPasswordDialog.dismiss();
        }
        mMainPresenter.deleteUserInfo(mUserInfo);
        finish();
        break;
      // Returns to the learning tab after a major switch. The explicit setCurrentItem(1) scrolls
      // with animation, unlike the tab listener.
      case "switch_major":
        ((RadioButton) mRadioGroup.findViewById(R.id.learning_radiobtn)).setChecked(true);
        mViewPager.setCurrentItem(1);
        break;
    }
  }
}
