/*
 * Binds the home screen's views onto a HomeFragment2 and attaches a click handler to ten of them:
 * the title, three status texts, the driving card, the hot map and four buttons. The constructor
 * looks up each view by id under the given root, writes it into the fragment's fields, and keeps
 * each clickable view in a field of its own. Handlers capture the fragment and read its state,
 * settings and stored flags only when tapped, not when bound. unbind() reverses the binding: it
 * nulls the fragment's view fields and detaches every listener, and it may run only once per
 * binding.
 */
package com.pelbelor.DrivingMeter.ui.page.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.XPopup;
import com.ncorti.slidetoact.SlideToActView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.pelbelor.DrivingMeter.data.entity.User;
import com.pelbelor.DrivingMeter.ui.component.VipBenefitsPopup;
import com.pelbelor.drivingmeter.R;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import app.util.LocalStore;
import app.util.AppUtils2;
import app.core.AppSettings;
import app.ui.dialog.CommonDialog;
import app.home.callback.Fragment2ItemListener;
import app.home.callback.Home2HotMapPermissionListener;
import app.home.callback.TitleInputListener;
import app.home.callback.VipBenefitsListener2;
import app.meter.core.util.WhiteListHelper;

public class HomeFragment2_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind() sets it to null, and that null is how a second unbind()
   * call is detected and rejected.
   */
  public HomeFragment2 target;

  /**
   * Each View field below holds one clickable view found in the constructor. It is kept only so
   * unbind() can remove that view's listener and drop the reference.
   */
  public View titleView;

  public View networkStatusView;

  public View gpsStatusView;

  public View permissionStatusView;

  public View drivingCardView;

  public View hotMapView;

  public View settingView;

  public View allianceView;

  public View qrCodeView;

  public View routePlanView;

  /**
   * findRequiredView throws if an id is missing under source, so the inflated layout must contain
   * every id used here. The description string passed with each id only shapes that error message.
   */
  public HomeFragment2_ViewBinding(final HomeFragment2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_app_title, "field 'txt_app_title' and method 'clickTitle'");
    target.txt_app_title = Utils.castView(view, R.id.txt_app_title, "field 'txt_app_title'", TextView.class);
    titleView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another one too
    // closely, so a quick double tap opens this edit dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(target.context);
        builder.setTitle("\u8bbe\u7f6e\u9996\u9875\u6807\u9898");
        builder.setSkinManager(QMUISkinManager.defaultInstance(target.context));
        builder.setPlaceholder("\u5728\u6b64\u8f93\u5165\u5185\u5bb9");
        // The input is prefilled with the title as it reads at the moment of the tap, not as it
        // was when the views were bound.
        builder.setDefaultText(target.txt_app_title.getText());
        // 1 is the platform's InputType.TYPE_CLASS_TEXT, a plain single-line text field.
        builder.setInputType(1);
        builder.addAction("\u53d6\u6d88", new Fragment2ItemListener(target));
        // The confirm action gets the builder as well as the fragment, which gives it access to
        // the dialog's edit field. The cancel action above gets only the fragment.
        builder.addAction("\u786e\u5b9a", new TitleInputListener(target, builder));
        builder.create(R.style.QMUI_Dialog).show();
      }
    });
    // Plain lookups with no click handler. The cast to the given class throws if the view in the
    // layout has another type.
    target.txt_today_time = Utils.findRequiredViewAsType(source, R.id.txt_today_time, "field 'txt_today_time'", TextView.class);
    target.txt_today_amount = Utils.findRequiredViewAsType(source, R.id.txt_today_amount, "field 'txt_today_amount'", TextView.class);
    target.txt_today_order = Utils.findRequiredViewAsType(source, R.id.txt_today_order, "field 'txt_today_order'", TextView.class);
    target.nav_left_view = Utils.findRequiredViewAsType(source, R.id.nav_left_view, "field 'nav_left_view'", RelativeLayout.class);
    target.mBtnMsg = Utils.findRequiredViewAsType(source, R.id.btn_msg, "field 'mBtnMsg'", ImageView.class);
    target.mBtnProfile = Utils.findRequiredViewAsType(source, R.id.btn_profile, "field 'mBtnProfile'", ImageView.class);
    target.sta_start = Utils.findRequiredViewAsType(source, R.id.sta_start, "field 'sta_start'", SlideToActView.class);
    view = Utils.findRequiredView(source, R.id.txt_network_status, "field 'txt_network_status' and method 'toNetworkStatus'");
    target.txt_network_status = Utils.castView(view, R.id.txt_network_status, "field 'txt_network_status'", TextView.class);
    networkStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Opens the system wireless settings screen with an action-only intent. If no activity on
        // the device handles this action, the platform's startActivity throws.
        target.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_gps_status, "field 'txt_gps_status' and method 'toGPSStatus'");
    target.txt_gps_status = Utils.castView(view, R.id.txt_gps_status, "field 'txt_gps_status'", TextView.class);
    gpsStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Opens the system location settings screen, built the same way as the wireless settings
        // intent above.
        target.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_permission_status, "field 'txt_permission_status' and method 'toPermissionStatus'");
    target.txt_permission_status = Utils.castView(view, R.id.txt_permission_status, "field 'txt_permission_status'", TextView.class);
    permissionStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Taken from the fragment's current value at tap time. When it is true the user is sent to
        // the app's settings; otherwise the permission request runs again.
        if (target.permissionGranted.getValue()) {
          target.openAppSettings();
        } else {
          target.requestPermissions();
        }
      }
    });
    target.txt_weather = Utils.findRequiredViewAsType(source, R.id.txt_weather, "field 'txt_weather'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_driving_card, "field 'view_driving_card' and method 'toCard'");
    target.view_driving_card = Utils.castView(view, R.id.view_driving_card, "field 'view_driving_card'", QMUILinearLayout.class);
    drivingCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Checks run in a fixed order. With no user, or a user who can't create an order at the
        // stored paid-coin value, the VIP popup is shown. Otherwise a denied-permission flag wins,
        // then the one-time guide, and only then the card page. For example, the first tap with
        // permissions in place shows the guide, and the second tap opens the card.
        User user = AppUtils2.getCurrentUser();
        if (user != null && user.canCreateOrder(LocalStore.getOrderPaidCoin())) {
          // The permission flag is read from the AppSettings singleton, not from the fragment. The
          // fragment's device check then picks between showing a rationale and requesting the
          // permissions directly.
          if (AppSettings.getInstance().isPermissionDenied()) {
            if (target.isHuaweiOrHonor()) {
              target.showPermissionRationale();
            } else {
              target.requestPermissions();
            }
          } else if (SPUtils.getInstance().getBoolean("showWhiteList", true)) {
            // The white-list guide is shown only once
            WhiteListHelper.showGuide(target.getActivity(),
                "\u89e3\u51b3\u6389\u516c\u91cc\u6570\u3001\u91cc\u7a0b\u4e0d\u51c6\u3001\u516c\u91cc\u6570\u4e0d\u8d70\u95ee\u9898\uff0c");
            // The flag is cleared right after the guide is shown. Later taps from a device that is
            // not white-listed go straight to openPage(AppUtils2.DRIVING_CARD).
            SPUtils.getInstance().put("showWhiteList", false);
          } else {
            // Reached only when the user may create an order, the permission flag is clear and
            // showWhiteList is already false.
            target.openPage(AppUtils2.DRIVING_CARD);
          }
        } else {
          // The popup can't be closed by touching outside it, so the user must answer through
          // VipBenefitsListener2.
          VipBenefitsPopup popup = new VipBenefitsPopup(target.context);
          // The listener is given the fragment so the user's answer in the popup can act on this
          // screen.
          popup.setVipBenefitsListener(new VipBenefitsListener2(target));
          new XPopup.Builder(target.context).dismissOnTouchOutside(false).asCustom(popup).show();
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hotMap, "field 'btn_hotMap' and method 'toHotMap'");
    target.btn_hotMap = Utils.castView(view, R.id.btn_hotMap, "field 'btn_hotMap'", CardView.class);
    hotMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The three-permission gate applies only when the fragment's device check is true. On
        // other devices the hot map goes straight to the location test below.
        if (target.isHuaweiOrHonor()) {
          boolean coarseGranted = target.getPermissionHelper().isGranted("android.permission.ACCESS_COARSE_LOCATION");
          boolean fineGranted = target.getPermissionHelper().isGranted("android.permission.ACCESS_FINE_LOCATION");
          boolean phoneGranted = target.getPermissionHelper().isGranted("android.permission.READ_PHONE_STATE");
          // Missing any one of the coarse location, fine location or phone-state permissions is
          // enough. For example, with both location permissions granted and phone state denied,
          // the dialog still appears.
          if (!coarseGranted || !fineGranted || !phoneGranted) {
            CommonDialog.Builder dialogBuilder = new CommonDialog.Builder(target.context);
            dialogBuilder.title = target.getString(R.string.sys_msg_tips);
            dialogBuilder.message = "\u8bbf\u95ee\u51fa\u5355\u70ed\u533a\u9700\u8981\u7533\u8bf7\u4ee5\u4e0b\u6743\u9650\uff1a\n1.\u51fa\u5355\u70ed\u533a\u83b7\u53d6\u5f53\u524d\u4f4d\u7f6e\u9700\u8981\u6388\u6743\u8bbf\u95ee\u4f4d\u7f6e\u6743\u9650\n2.\u4e3a\u63d0\u9ad8\u5b9a\u4f4d\u51c6\u786e\u6027\u9700\u8981\u6388\u6743\u5141\u8bb8\u8bbf\u95ee\u8bbe\u5907\u4fe1\u606f\n";
            dialogBuilder.positiveText = target.getString(R.string.sys_permission_authorize);
            dialogBuilder.negativeText = target.getString(R.string.sys_msg_cancel);
            dialogBuilder.positiveListener = new Home2HotMapPermissionListener(target);
            dialogBuilder.cancelable = false;
            dialogBuilder.build();
            // The early return skips the location test, so the hot map is never opened while one
            // of the three permissions is missing.
            return;
          }
        }
        // The hot map opens only once AppSettings holds a location. While it is null, a timed
        // message is shown and nothing else happens.
        if (AppSettings.getInstance().location == null) {
          AppUtils2.showTimedDialog(target.context,
              "\u5f53\u524d\u4f4d\u7f6e\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        } else {
          target.openPage(AppUtils2.HOT_MAP);
        }
      }
    });
    // Bound without click handlers, like the other plain lookups.
    target.ll_today = Utils.findRequiredViewAsType(source, R.id.ll_today, "field 'll_today'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // btn_setting has no field on the fragment. Only its listener is bound, so settingView is its
    // only reference here.
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'toCreateSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Bundle bundle = new Bundle();
        // The page is opened through AppUtils2 with view type 1, not through target.openPage.
        bundle.putInt("CREATE_ORDER_VIEW_TYPE", 1);
        // The bundle is the only way the order page receives view type 1 here, because
        // target.openPage takes just a page constant.
        AppUtils2.startPage(target.context, AppUtils2.CREATE_ORDER, bundle);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_alliance, "method 'toAlliance'");
    allianceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This button, the QR code button and the route button each open their own AppUtils2 page
        // constant through the fragment, with no extra checks.
        target.openPage(AppUtils2.ALLIANCE_HOME);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qrcode, "method 'toQRCode'");
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPage(AppUtils2.QR_CODE);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_routePlan, "method 'toRoutePlanning'");
    routePlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPage(AppUtils2.ROUTE_PLANNING);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared. Clearing it before any other
    // work makes a second unbind() call throw, even if this call fails partway through.
    HomeFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the fragment's references to views that belong to the layout, so the fragment keeps
    // no stale views after unbinding.
    target.txt_app_title = null;
    target.txt_today_time = null;
    target.txt_today_amount = null;
    target.txt_today_order = null;
    target.nav_left_view = null;
    target.mBtnMsg = null;
    target.mBtnProfile = null;
    target.sta_start = null;
    target.txt_network_status = null;
    target.txt_gps_status = null;
    target.txt_permission_status = null;
    target.view_driving_card = null;
    target.btn_hotMap = null;
    target.ll_today = null;
    target.rv = null;

    // Each listener is detached before its view reference is dropped. The anonymous handlers
    // capture the fragment, so a view that outlives this binding would otherwise keep the fragment
    // reachable.
    titleView.setOnClickListener(null);
    titleView = null;
    networkStatusView.setOnClickListener(null);
    networkStatusView = null;
    gpsStatusView.setOnClickListener(null);
    gpsStatusView = null;
    permissionStatusView.setOnClickListener(null);
    permissionStatusView = null;
    drivingCardView.setOnClickListener(null);
    drivingCardView = null;
    hotMapView.setOnClickListener(null);
    hotMapView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    allianceView.setOnClickListener(null);
    allianceView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    routePlanView.setOnClickListener(null);
    routePlanView = null;
  }
}
