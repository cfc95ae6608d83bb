/*
 * Wires three buttons on the permission screen to click handlers. The first asks the system to
 * exempt the app from battery optimizations. The second opens notification settings through
 * NotificationHelper. The third shows an explanatory DialogUtils dialog. Each debounced listener
 * closes over the activity given to the constructor, and the buttons are kept in fields only so
 * unbind can detach their listeners.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbelor.drivingmeter.R;

import app.toast.NotificationHelper;
import app.toast.DialogUtils;
import app.util.AppUtils2;

public class TestingPermissionActivity_ViewBinding implements Unbinder {
  public TestingPermissionActivity target;

  public View view7f0800c3;

  public View view7f0800c4;

  public View view7f0800c2;

  public TestingPermissionActivity_ViewBinding(TestingPermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestingPermissionActivity_ViewBinding(final TestingPermissionActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_白名单, "method 'settingBMD'");
    view7f0800c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Battery optimization exemption exists only from API 23, so on older devices this tap
        // does nothing.
        if (Build.VERSION.SDK_INT >= 23) {
          Context context = target.context;
          // A null PowerManager is treated the same as not being exempt, so the request screen is
          // still opened.
          PowerManager powerManager = (PowerManager) context.getSystemService("power");
          // ask to be excluded from battery optimizations unless already whitelisted
          if (powerManager == null || !powerManager.isIgnoringBatteryOptimizations(context.getPackageName())) {
            try {
              Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
              intent.setData(Uri.parse("package:" + context.getPackageName()));
              context.startActivity(intent);
            } catch (Exception e) {
              e.printStackTrace();
            }
          } else if (!target.isFinishing()) {
            AppUtils2.showTimedDialog(target.context, "代驾计价助手已经加入保护名单");
          }
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_通知栏, "method 'settingTZL'");
    view7f0800c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NotificationHelper.openNotificationSettings(target.context);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_后台运行, "method 'settingDTYX'");
    view7f0800c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        DialogUtils.show(target, "解决掉公里数、里程不准、公里数不走问题，");
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared before the listeners, so a repeated call fails at the check above and
    // never reaches them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0800c3.setOnClickListener(null);
    view7f0800c3 = null;
    view7f0800c4.setOnClickListener(null);
    view7f0800c4 = null;
    view7f0800c2.setOnClickListener(null);
    view7f0800c2 = null;
  }
}
