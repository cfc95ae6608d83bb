/*
 * Connects the home tab's layout to HomeFragment. The constructor looks up each required view in
 * source, stores it in the fragment's fields, and attaches debounced click handlers. Those
 * handlers open the system wireless settings, the GPS and app-settings actions, the driving-card,
 * order-creation, QR code and route-planning pages, or recentre the map on the current location.
 * Views that get a handler are also kept in the view7f… fields so unbind can detach them later.
 * unbind clears both sides so the fragment stops holding views and the views stop holding the
 * fragment.
 */
package com.pelbelor.DrivingMeter.ui.page.tabs;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.SPUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.stx.xmarqueeview.XMarqueeView;
import com.pelbelor.drivingmeter.R;

import app.util.AppUtils2;
import app.toast.DialogUtils;

/**
 * Holds the bound fragment until unbind; a null target is the marker that the bindings were
 * already cleared.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  /**
   * Each view7f… field keeps a view that received a click listener so unbind can remove exactly
   * those listeners; views bound only as fields are not stored here.
   */
  public View view7f080464;
  public View view7f080456;
  public View view7f080472;
  public View view7f08009d;
  public View view7f08009b;
  public View view7f0800af;
  public View view7f0800b2;
  public View view7f0800a4;

  /**
   * Each findRequired… call throws IllegalStateException carrying its description text when the id
   * is missing from source, and the cast helpers throw when the view has another class. A layout
   * change that drops or retypes one of these views therefore fails here rather than at first use.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.app_title = Utils.findRequiredViewAsType(source, R.id.app_title, "field 'app_title'", TextView.class);
    target.mv_message = Utils.findRequiredViewAsType(source, R.id.mv_message, "field 'mv_message'", XMarqueeView.class);
    target.txt_today_amount = Utils.findRequiredViewAsType(source, R.id.txt_today_amount, "field 'txt_today_amount'", TextView.class);
    target.txt_today_order = Utils.findRequiredViewAsType(source, R.id.txt_today_order, "field 'txt_today_order'", TextView.class);
    target.nav_left_view = Utils.findRequiredViewAsType(source, R.id.nav_left_view, "field 'nav_left_view'", RelativeLayout.class);
    target.mBtnMsg = Utils.findRequiredViewAsType(source, R.id.btn_msg, "field 'mBtnMsg'", ImageView.class);
    target.mBtnProfile = Utils.findRequiredViewAsType(source, R.id.btn_profile, "field 'mBtnProfile'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_network_status, "field 'txt_network_status' and method 'toNetworkStatus'");
    target.txt_network_status = Utils.castView(view, R.id.txt_network_status, "field 'txt_network_status'", TextView.class);
    view7f080464 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap fires the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Opens the system wireless settings screen directly by its intent action.
        target.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_gps_status, "field 'txt_gps_status' and method 'toGPSStatus'");
    target.txt_gps_status = Utils.castView(view, R.id.txt_gps_status, "field 'txt_gps_status'", TextView.class);
    view7f080456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGPSStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_permission_status, "field 'txt_permission_status' and method 'toPermissionStatus'");
    target.txt_permission_status = Utils.castView(view, R.id.txt_permission_status, "field 'txt_permission_status'", TextView.class);
    view7f080472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAppSettings();
      }
    });
    target.txt_weather = Utils.findRequiredViewAsType(source, R.id.txt_weather, "field 'txt_weather'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_driving_card, "field 'btn_driving_card' and method 'toCard'");
    target.btn_driving_card = Utils.castView(view, R.id.btn_driving_card, "field 'btn_driving_card'", QMUIAlphaImageButton.class);
    view7f08009d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The white-list hint is shown only once, later clicks open the page
        if (SPUtils.getInstance().getBoolean("showWhiteList", true)) {
          DialogUtils.show(target.getActivity(), "为了防止订单里程丢失，");
          SPUtils.getInstance().put("showWhiteList", false);
        } else {
          target.openPage(AppUtils2.DRIVING_CARD);
        }
      }
    });
    target.ll_today = Utils.findRequiredViewAsType(source, R.id.ll_today, "field 'll_today'", LinearLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.btn_create, "method 'toCreate'");
    view7f08009b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPage(AppUtils2.CREATE_ORDER);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qrcode, "method 'toQRCode'");
    view7f0800af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPage(AppUtils2.QR_CODE);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_routePlan, "method 'toRoutePlanning'");
    view7f0800b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPage(AppUtils2.ROUTE_PLANNING);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_location, "method 'toLocation'");
    view7f0800a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // aMap is null until the map is set up, and getMyLocation is null until a fix arrives;
        // either case shows the loading notice instead of moving the camera.
        AMap map = target.aMap;
        if (map != null && map.getMyLocation() != null) {
          LatLng latLng = new LatLng(target.aMap.getMyLocation().getLatitude(),
              target.aMap.getMyLocation().getLongitude());
          // Targets the current fix at zoom 18 with tilt 0 and bearing 0, animated over 1000 ms
          // with no completion callback.
          CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18.0F, 0.0F, 0.0F));
          target.aMap.animateCamera(update, 1000L, null);
        } else {
          AppUtils2.showTimedDialog(target.context, "地图数据加载中");
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the views be released when the fragment's view goes away, even
    // while the fragment instance remains.
    target.app_title = null;
    target.mv_message = null;
    target.txt_today_amount = null;
    target.txt_today_order = null;
    target.nav_left_view = null;
    target.mBtnMsg = null;
    target.mBtnProfile = null;
    target.txt_network_status = null;
    target.txt_gps_status = null;
    target.txt_permission_status = null;
    target.btn_driving_card = null;
    target.ll_today = null;
    target.mMapView = null;

    // Removing each listener drops the anonymous listener's reference to target; these fields are
    // non-null here because the constructor either assigned all of them or threw.
    view7f080464.setOnClickListener(null);
    view7f080464 = null;
    view7f080456.setOnClickListener(null);
    view7f080456 = null;
    view7f080472.setOnClickListener(null);
    view7f080472 = null;
    view7f08009d.setOnClickListener(null);
    view7f08009d = null;
    view7f08009b.setOnClickListener(null);
    view7f08009b = null;
    view7f0800af.setOnClickListener(null);
    view7f0800af = null;
    view7f0800b2.setOnClickListener(null);
    view7f0800b2 = null;
    view7f0800a4.setOnClickListener(null);
    view7f0800a4 = null;
  }
}
