/*
 * Settings screen, shown only after login, for the app title and four on/off options. initData
 * sets each switch from its stored value and gives it a click handler. That handler writes the
 * switch's new checked state back to SPUtils with an immediate commit. The title text is shown
 * here, and its edit dialog is wired by the activity's view binding.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;
import com.pelbelor.drivingmeter.R;

import app.core.AppSettings;

/**
 * 配置
 */
public class CustomConfigActivity extends BaseActivity {

  @BindView(R.id.txt_app_title)
  public TextView txt_app_title;

  @BindView(R.id.sv_app_title)
  public SwitchView sv_app_title;

  @BindView(R.id.sv_money)
  public SwitchView sv_money;

  @BindView(R.id.sv_lbsy)
  public SwitchView sv_lbsy;

    @BindView(R.id.sv_cjddys)
    public SwitchView sv_cjddys;

  @Override
  public int getLayoutId() {
    return R.layout.activity_custom_config;
  }

  @Override
  public boolean needsLogin() {
    return true;
  }

  @Override
  public void initViews() {
    setTopBar(getString(R.string.custom_config_title), false, true);
  }

  @Override
  public void initData() {
    // An empty custom title falls back to the app name, so the label is never blank.
    String txt_app_title = AppSettings.getInstance().getCustomAppTitle();
    this.txt_app_title.setText(txt_app_title.length() > 0 ?
      txt_app_title : getString(R.string.app_name));

    this.sv_app_title.setChecked(SPUtils.getInstance().getBoolean("HIDE_APP_TITLE", false));
    this.sv_app_title.setOnClickCheckedListener(new SwitchView.OnClickCheckedListener() {
      @Override
      public void onClick() {
        // The third argument asks SPUtils to commit at once instead of writing in the background.
        SPUtils.getInstance().put("HIDE_APP_TITLE", sv_app_title.checked, true);
      }
    });

    this.sv_money.setChecked(AppSettings.getInstance().isTodayAmountHidden());
    this.sv_money.setOnClickCheckedListener(new SwitchView.OnClickCheckedListener() {
      @Override
      public void onClick() {
        SPUtils.getInstance().put("HIDE_TODAY_AMOUNT", sv_money.checked, true);
      }
    });

    this.sv_lbsy.setChecked(SPUtils.getInstance().getBoolean("USE_OLD_HOME", false));
    this.sv_lbsy.setOnClickCheckedListener(new SwitchView.OnClickCheckedListener() {
      @Override
      public void onClick() {
        // The home style switch takes effect only after a restart, so the message tells the user
        // the chosen style and that a restart is needed.
        SPUtils.getInstance().put("USE_OLD_HOME", sv_lbsy.checked, true);
        String style = sv_lbsy.checked ? "老版本" : "新版本";
        showMessage("首页已经设置为" + style + "样式，重启App即可切换首页样式。");
      }
    });

      this.sv_cjddys.setChecked(AppSettings.getInstance().isOldCreateOrder());
      this.sv_cjddys.setOnClickCheckedListener(new SwitchView.OnClickCheckedListener() {
          @Override
          public void onClick() {
              SPUtils.getInstance().put("USE_OLD_CREATE_ORDER", sv_cjddys.checked, true);
          }
      });
  }
  @Override
  public void onDestroy() {
    super.onDestroy();
    // The keyboard from the title input dialog is hidden as the screen goes away.
    KeyboardUtils.hideSoftInput(this);
  }
}
