/*
 * Connects the Me tab's layout to MeFragment. It assigns the logo, VIP badge, phone, code and
 * cell_twhd views to the fragment's fields and attaches a debounced click handler to fifteen
 * views. Twelve handlers just open a page through target.openPage. cell_wdsr starts the chart page
 * with a bundle, cell_twhd opens the feedback screen with permission interrupts, and cell_saoyisao
 * checks the camera permission before scanning. Each clicked view is kept in a view7f… field so
 * unbind can remove its listener; unbind also clears the fragment fields and throws if called
 * again.
 */
package com.pelbelor.DrivingMeter.ui.page.tabs;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.pelbelor.DrivingMeter.ui.page.ChartActivity;
import com.pelbelor.drivingmeter.R;

import app.util.AppUtils2;
import app.permission.check.PermissionChecker;
import app.ui.dialog.CommonDialog;
import app.home.callback.AlbumPermissionInterrupt;
import app.home.callback.MeFragmentInterruptHandler;
import app.home.callback.RecordPermissionInterrupt;
import app.home.callback.ScanPermissionListener;

public class MeFragment_ViewBinding implements Unbinder {
  public MeFragment target;

  /**
   * One field per clicked view, fifteen in all, read back only by unbind.
   */
  public View view7f0800df;

  public View view7f0800e1;

  public View view7f0800de;

  public View view7f0800e0;

  public View view7f0800d9;

  public View view7f0800db;

  public View view7f0800dc;

  public View view7f0800d8;

  public View view7f0800d7;

  public View view7f0800e2;

  public View view7f0800e5;

  public View view7f0800da;

  public View view7f0800e3;

  public View view7f0800e4;

  public View view7f0800dd;

  /**
   * Each lookup throws IllegalStateException with its description text when the id is missing from
   * source, so every id here must exist in the layout; the fragment fields are set before any
   * listener can fire.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    target.img_logo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'img_logo'", ImageView.class);
    target.img_vip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'img_vip'", ImageView.class);
    target.txt_mobile = Utils.findRequiredViewAsType(source, R.id.txt_mobile, "field 'txt_mobile'", AppCompatTextView.class);
    target.txt_num = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txt_num'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.cell_twhd, "field 'cell_twhd' and method 'cell_twhd'");
    target.cell_twhd = Utils.castView(view, R.id.cell_twhd, "field 'cell_twhd'", CardView.class);
    view7f0800df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Depends on target.user having been set by initViews.
        FeedbackAPI.setUserNick(target.user.getMobile());
        FeedbackAPI.openFeedbackActivity();
        // Registers one interrupt handler for each of the camera, album and audio_record
        // permission keys, each holding target.
        FeedbackAPI.setPermissionInterrupt("camera", new MeFragmentInterruptHandler(target));
        FeedbackAPI.setPermissionInterrupt("album", new AlbumPermissionInterrupt(target));
        FeedbackAPI.setPermissionInterrupt("audio_record", new RecordPermissionInterrupt(target));
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_wdxx, "method 'cell_wdxx'");
    view7f0800e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Most cells map one-to-one to a page constant passed to openPage, so changing a
        // destination means changing only that constant.
        target.openPage(AppUtils2.USER_INFO);
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_skm, "method 'cell_skm'");
    view7f0800de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPage(AppUtils2.UPLOAD_QR_CODE);
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_wdsr, "method 'cell_wdsr'");
    view7f0800e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This cell needs an argument, so it puts ChartActivity.TYPE_PERSONAL under KEY_CHART_TYPE
        // and starts the page through AppUtils2.startPage with the fragment's context.
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_CHART_TYPE", ChartActivity.TYPE_PERSONAL);
        AppUtils2.startPage(target.context, AppUtils2.ACCOUNT_CHART, bundle);
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_djbcz, "method 'cell_djbcz'");
    view7f0800d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPage(AppUtils2.RECHARGE_VIP_2);
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_gjjsq, "method 'cell_gjjsq'");
    view7f0800db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPage(AppUtils2.ROUTE_PLANNING);
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_jfgz, "method 'cell_jfgz'");
    view7f0800dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPage(AppUtils2.RULE);
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_csmb, "method 'cell_csmb'");
    view7f0800d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPage(AppUtils2.TEMPLATES);
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_cjwt, "method 'cell_cjwt'");
    view7f0800d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPage(AppUtils2.TESTING_PERMISSION);
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_xtsz, "method 'cell_xtsz'");
    view7f0800e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPage(AppUtils2.SETTING);
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_zdy, "method 'cell_zdy'");
    view7f0800e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPage(AppUtils2.CUSTOM_CONFIG);
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_dxpz, "method 'cell_dxpz'");
    view7f0800da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPage(AppUtils2.SMS_SCAN_SETTING);
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_yybb, "method 'cell_yybb'");
    view7f0800e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPage(AppUtils2.AUDITORY_SETTING);
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_yyfs, "method 'cell_yyfs'");
    view7f0800e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPage(AppUtils2.IOS_SHORT_CUT);
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_saoyisao, "");
    view7f0800dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The checker is created on the first scan click and reused after that.
        if (null == target.permissionChecker) {
          target.permissionChecker = new PermissionChecker(target);
        }
        // Explain the camera permission before scanning when it is not granted yet
        if (!target.permissionChecker.hasPermission("android.permission.CAMERA")) {
          // Not cancelable and with the negative button hidden, so the positive button and its
          // ScanPermissionListener are the only way out; this branch never opens the scanner
          // itself.
          CommonDialog.Builder builder = new CommonDialog.Builder(target.context);
          builder.title = target.getString(R.string.sys_msg_tips);
          builder.message = "扫一扫功能需要以下权限：\n1.申请手机相机权限用于扫描二维码\n" +
              "2.读取相册相关文件内容用于扫描二维码图片\n请在权限弹框内授权允许";
          builder.positiveText = target.getString(R.string.sys_msg_ok);
          builder.hideNegative = true;
          builder.positiveListener = new ScanPermissionListener(target);
          builder.cancelable = false;
          builder.build();
        } else {
          // With the camera already granted, scanning starts at once and the result returns
          // through scanLauncher.
          target.openScanner();
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // Throws on a repeated call because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the five view fields set in the constructor are cleared; badgeView, permissionChecker
    // and user stay as they are.
    target.img_logo = null;
    target.img_vip = null;
    target.txt_mobile = null;
    target.txt_num = null;
    target.cell_twhd = null;

    // Removing each listener drops its reference to the fragment; all fifteen fields are non-null
    // here because the constructor either set them all or threw.
    view7f0800df.setOnClickListener(null);
    view7f0800df = null;
    view7f0800e1.setOnClickListener(null);
    view7f0800e1 = null;
    view7f0800de.setOnClickListener(null);
    view7f0800de = null;
    view7f0800e0.setOnClickListener(null);
    view7f0800e0 = null;
    view7f0800d9.setOnClickListener(null);
    view7f0800d9 = null;
    view7f0800db.setOnClickListener(null);
    view7f0800db = null;
    view7f0800dc.setOnClickListener(null);
    view7f0800dc = null;
    view7f0800d8.setOnClickListener(null);
    view7f0800d8 = null;
    view7f0800d7.setOnClickListener(null);
    view7f0800d7 = null;
    view7f0800e2.setOnClickListener(null);
    view7f0800e2 = null;
    view7f0800e5.setOnClickListener(null);
    view7f0800e5 = null;
    view7f0800da.setOnClickListener(null);
    view7f0800da = null;
    view7f0800e3.setOnClickListener(null);
    view7f0800e3 = null;
    view7f0800e4.setOnClickListener(null);
    view7f0800e4 = null;
    view7f0800dd.setOnClickListener(null);
    view7f0800dd = null;
  }
}
