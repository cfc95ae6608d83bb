/*
 * Builds the settings screen: initViews hides rows according to the LocalStore flags and the
 * launch extra, then initData fills each switch and label from AppSettings or SPUtils and wires
 * click handlers that store the new state. Turning either correction switch on stores nothing
 * here; it opens a confirmation dialog whose listeners receive this activity.
 * SettingActivity_ViewBinding assigns the public view fields and the remaining row clicks, so
 * those fields must be bound before initViews dereferences them. The theme switch writes its mode
 * and then restarts the process.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;
import com.pelbelor.drivingmeter.R;

import app.core.AppSettings;
import app.toast.AppLog;
import app.ui.callback.AdjustBlOffListener;
import app.ui.callback.AdjustBlOnListener;
import app.ui.callback.AdjustSwitchDialogListener;
import app.ui.callback.SettingDialogListener;
import app.ui.dialog.CommonDialog;
import app.util.AppUtils2;
import app.util.LocalStore;

public class SettingActivity extends BaseActivity {
  @BindView(R.id.txt_cache_size)
  public TextView txt_cache_size;
  @BindView(R.id.sv_adjust)
  public SwitchView sv_adjust;
  @BindView(R.id.sv_adjust_bl)
  public SwitchView sv_adjust_bl;
  @BindView(R.id.sv_quick_adjust)
  public SwitchView sv_quick_adjust;
  @BindView(R.id.sv_tts)
  public SwitchView sv_tts;
  @BindView(R.id.ll_theme)
  public LinearLayout ll_theme;
  @BindView(R.id.ll_clear_data)
  public LinearLayout ll_clear_data;
  @BindView(R.id.ll_yhxy)
  public LinearLayout ll_yhxy;
  @BindView(R.id.ll_yszc)
  public LinearLayout ll_yszc;
  @BindView(R.id.ll_about)
  public LinearLayout ll_about;
  @BindView(R.id.btn_logout)
  public Button btn_logout;
  @BindView(R.id.ll_adjust_title)
  public LinearLayout ll_adjust_title;
  @BindView(R.id.ll_adjust)
  public LinearLayout ll_adjust;
  @BindView(R.id.ll_adjust_bl)
  public LinearLayout ll_adjust_bl;
  @BindView(R.id.ll_adjust_mileage)
  public LinearLayout ll_adjust_mileage;
  @BindView(R.id.ll_adjust_time)
  public LinearLayout ll_adjust_time;
  @BindView(R.id.txt_adjust_mileage)
  public TextView txt_adjust_mileage;
  @BindView(R.id.txt_adjust_time)
  public TextView txt_adjust_time;
  @BindView(R.id.sv_theme)
  public SwitchView sv_theme;

  /**
   * 1 shows the full screen; 2, read from the SETTING_VIEW_TYPE extra, limits it to the
   * mileage-correction rows. Any other value behaves like 1 because initViews only tests for 2.
   */
  public int viewType = 1;

  @Override public int getLayoutId() {
    return R.layout.activity_setting;
  }

  @Override public void initViews() {
    viewType = getIntent().getIntExtra("SETTING_VIEW_TYPE", 1);
    setTopBar(getString(R.string.setting_title), false, true);
    // Each correction row is hidden by its own flag, and the section title goes only when both
    // flags are false, so with one row shown the title stays.
    boolean showAdjust = LocalStore.isAdjustShow();
    boolean showAdjustBl = LocalStore.isAdjustBlShow();
    if (!showAdjust) {
      ll_adjust.setVisibility(View.GONE);
    }
    if (!showAdjustBl) {
      ll_adjust_bl.setVisibility(View.GONE);
    }
    if (!showAdjust && !showAdjustBl) {
      ll_adjust_title.setVisibility(View.GONE);
    }
    // Type 2 removes theme, cache clearing, the two document rows, about and logout, and swaps in
    // a fixed mileage-correction title, leaving only the correction section.
    if (viewType == 2) {
      ll_theme.setVisibility(View.GONE);
      ll_clear_data.setVisibility(View.GONE);
      ll_yhxy.setVisibility(View.GONE);
      ll_yszc.setVisibility(View.GONE);
      ll_about.setVisibility(View.GONE);
      btn_logout.setVisibility(View.GONE);
      setTopBarTitle("里程纠偏设置");
    }
  }

  @Override public void initData() {
    // One try covers all of the setup, so an exception, for example while reading the cache size,
    // leaves every switch after that point without its initial state or listener.
    try {
      String cacheSize = AppUtils2.formatCacheSize(context);
      txt_cache_size.setText(cacheSize);
      sv_tts.setChecked(AppSettings.getInstance().isTtsEnabled());
      sv_tts.setOnClickCheckedListener(new SwitchView.OnClickCheckedListener() {
        @Override public void onClick() {
          AppSettings.getInstance().setTtsEnabled(sv_tts.checked);
        }
      });
      sv_adjust.setChecked(AppSettings.getInstance().isAdjustEnabled());
      sv_adjust.setOnClickCheckedListener(new SwitchView.OnClickCheckedListener() {
        @Override public void onClick() {
          // The handler treats checked as the new state. Switching on only opens a non-cancelable
          // dialog and leaves storing to its two listeners; switching off is stored at once with
          // no prompt.
          if (sv_adjust.checked) {
            CommonDialog.Builder builder = new CommonDialog.Builder(context);
            builder.title = getString(R.string.sys_msg_tips);
            builder.message = getString(R.string.dialog_adjust_mileage);
            builder.negativeText = getString(R.string.sys_msg_close);
            builder.positiveText = getString(R.string.sys_msg_open);
            builder.positiveListener = new SettingDialogListener(SettingActivity.this);
            builder.negativeListener = new AdjustSwitchDialogListener(SettingActivity.this);
            builder.cancelable = false;
            builder.build();
          } else {
            AppSettings.getInstance().setAdjustEnabled(sv_adjust.checked);
          }
        }
      });
      sv_adjust_bl.setChecked(AppSettings.getInstance().isAdjustBlEnabled());
      sv_adjust_bl.setOnClickCheckedListener(new SwitchView.OnClickCheckedListener() {
        @Override public void onClick() {
          // Same flow as the plain correction switch, with its own listener pair and a message
          // that joins the extra notice to the shared mileage text with a newline.
          if (sv_adjust_bl.checked) {
            CommonDialog.Builder builder = new CommonDialog.Builder(context);
            builder.title = getString(R.string.sys_msg_tips);
            builder.message =
                getString(R.string.dialog_adjust_mileage_bl) + "\n" + getString(R.string.dialog_adjust_mileage);
            builder.negativeText = getString(R.string.sys_msg_close);
            builder.positiveText = getString(R.string.sys_msg_open);
            builder.positiveListener = new AdjustBlOnListener(SettingActivity.this);
            builder.negativeListener = new AdjustBlOffListener(SettingActivity.this);
            builder.cancelable = false;
            builder.build();
          } else {
            AppSettings.getInstance().setAdjustBlEnabled(sv_adjust_bl.checked);
          }
        }
      });
      // Unit suffixes are appended to the raw stored values, so a mileage of 0.3 shows as "0.3公里"
      // and a time of 5 as "5分钟".
      txt_adjust_mileage.setText(AppSettings.getInstance().getAdjustMileage() + "公里");
      txt_adjust_time.setText(AppSettings.getInstance().getAdjustTime() + "分钟");
      // This switch bypasses AppSettings and reads the raw preference key directly, defaulting to
      // off when the key was never written; saveQuickAdjust writes the same key.
      sv_quick_adjust.setChecked(SPUtils.getInstance().getBoolean("ADJUST_ENABLE_QUICK_KEY", false));
      sv_quick_adjust.setOnClickCheckedListener(new SwitchView.OnClickCheckedListener() {
        @Override public void onClick() {
          saveQuickAdjust(SettingActivity.this);
        }
      });
      int mode = AppSettings.getInstance().getThemeMode();
      AppLog.log("当前主题模式: " + mode);
      
      // Mode 1 maps to checked; every other stored value shows unchecked, and toggling can only
      // write back 0 or 1.
      sv_theme.setChecked(mode == 1);
      sv_theme.setOnClickCheckedListener(new SwitchView.OnClickCheckedListener() {
        @Override public void onClick() {
          int newMode = sv_theme.checked ? 1 : 0;
          AppLog.log("设置新主题模式: " + newMode);
          // The true argument makes SPUtils commit synchronously instead of applying in the
          // background, so the value is on disk before System.exit below ends the process.
          SPUtils.getInstance().put("THEME_MODE", newMode, true);
          AppLog.log("保存后的主题模式: " + AppSettings.getInstance().getThemeMode());
          
          // Relaunch the app so the new theme is applied
          Activity context = SettingActivity.this;
          // The launch intent is started before the process exits, so the restarted app reads the
          // mode just committed.
          Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
          intent.addFlags(67108864);
          context.startActivity(intent);
          
          System.exit(0);
        }
      });
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override public boolean needsLogin() {
    return true;
  }

  /**
   * Stores the quick switch's current checked state under the key initData reads, committing
   * synchronously; the quick switch listener calls it with this activity.
   */
  public static void saveQuickAdjust(SettingActivity activity) {
    SPUtils.getInstance().put("ADJUST_ENABLE_QUICK_KEY", activity.sv_quick_adjust.checked, true);
  }

  /**
   * Gives code outside this class the activity's context field, the same one the dialog builders
   * here use.
   */
  public static Context contextOf(SettingActivity activity) {
    return activity.context;
  }
}
