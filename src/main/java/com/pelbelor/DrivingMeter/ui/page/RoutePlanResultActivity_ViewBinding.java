/*
 * Connects RoutePlanResultActivity to its layout. The constructor finds each required view by id
 * under source, casts it into the activity's field, and gives five of these views a debouncing
 * click listener that forwards to onViewclik. Those five views are also kept in fields so that
 * unbind can detach their listeners. unbind clears the activity's view fields and its own target,
 * and a second call throws IllegalStateException.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelbelor.drivingmeter.R;

public class RoutePlanResultActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind nulls it and uses the null to detect a repeat
   * call.
   */
  public RoutePlanResultActivity target;

  /**
   * view7f080295 through view7f0802c8 keep navi_start_btn_1, navi_start_btn, path_layout,
   * path_layout1 and path_layout2 in that order, so that unbind can remove their listeners.
   */
  public View view7f080295;

  public View view7f080294;

  public View view7f0802c6;

  public View view7f0802c7;

  public View view7f0802c8;

  /**
   * Uses the activity window's decor view as the search root, so every id may lie anywhere in the
   * window's content.
   */
  public RoutePlanResultActivity_ViewBinding(RoutePlanResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws when the id is missing or the view has another type,
   * and the quoted field text appears in the message.
   */
  public RoutePlanResultActivity_ViewBinding(final RoutePlanResultActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.route_plan_map, "field 'mMapView'", TextureMapView.class);
    target.mSheetHeadLayout = Utils.findRequiredViewAsType(source, R.id.sheet_head_layout, "field 'mSheetHeadLayout'", LinearLayout.class);
    target.mPoiTitleText = Utils.findRequiredViewAsType(source, R.id.route_plan_poi_title, "field 'mPoiTitleText'", TextView.class);
    target.mNesteScrollView = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'mNesteScrollView'", NestedScrollView.class);
    target.mPoiDescText = Utils.findRequiredViewAsType(source, R.id.route_plan_poi_desc, "field 'mPoiDescText'", TextView.class);
    target.mPoiDetailLayout = Utils.findRequiredViewAsType(source, R.id.route_plan_poi_detail_layout, "field 'mPoiDetailLayout'", LinearLayout.class);
    target.mPathDetailRecView = Utils.findRequiredViewAsType(source, R.id.path_detail_recyclerView, "field 'mPathDetailRecView'", RecyclerView.class);
    target.mPathTipsText = Utils.findRequiredViewAsType(source, R.id.path_detail_traffic_light_text, "field 'mPathTipsText'", TextView.class);
    // Each clickable view is first found untyped, then cast, stored for unbind, and given a
    // DebouncingOnClickListener, which drops extra clicks that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.navi_start_btn_1, "field 'mNaviText' and method 'onViewclik'");
    target.mNaviText = Utils.castView(view, R.id.navi_start_btn_1, "field 'mNaviText'", TextView.class);
    view7f080295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewclik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_start_btn, "field 'mNaviBtn' and method 'onViewclik'");
    target.mNaviBtn = Utils.castView(view, R.id.navi_start_btn, "field 'mNaviBtn'", Button.class);
    view7f080294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewclik(v);
      }
    });
    // The path rows bound here are the ones onViewclik maps to path indexes 0, 1 and 2.
    view = Utils.findRequiredView(source, R.id.path_layout, "field 'mPathLayout' and method 'onViewclik'");
    target.mPathLayout = Utils.castView(view, R.id.path_layout, "field 'mPathLayout'", LinearLayout.class);
    view7f0802c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewclik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.path_layout1, "field 'mPathLayout1' and method 'onViewclik'");
    target.mPathLayout1 = Utils.castView(view, R.id.path_layout1, "field 'mPathLayout1'", LinearLayout.class);
    view7f0802c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewclik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.path_layout2, "field 'mPathLayout2' and method 'onViewclik'");
    target.mPathLayout2 = Utils.castView(view, R.id.path_layout2, "field 'mPathLayout2'", LinearLayout.class);
    view7f0802c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewclik(v);
      }
    });
    // The path row text views get no listeners, so only their fields are set.
    target.mPathDurText = Utils.findRequiredViewAsType(source, R.id.path_general_time, "field 'mPathDurText'", TextView.class);
    target.mPathDurText1 = Utils.findRequiredViewAsType(source, R.id.path_general_time1, "field 'mPathDurText1'", TextView.class);
    target.mPathDurText2 = Utils.findRequiredViewAsType(source, R.id.path_general_time2, "field 'mPathDurText2'", TextView.class);
    target.mPathDisText = Utils.findRequiredViewAsType(source, R.id.path_general_distance, "field 'mPathDisText'", TextView.class);
    target.mPathDisText1 = Utils.findRequiredViewAsType(source, R.id.path_general_distance1, "field 'mPathDisText1'", TextView.class);
    target.mPathDisText2 = Utils.findRequiredViewAsType(source, R.id.path_general_distance2, "field 'mPathDisText2'", TextView.class);
  }

  /**
   * Nulls every view field on the activity, then removes the five click listeners and drops the
   * stored views; the target is cleared first so that a second unbind fails at once.
   */
  @Override
  public void unbind() {
    RoutePlanResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mPoiTitleText = null;
    target.mPoiDescText = null;
    target.mNaviText = null;
    target.mNaviBtn = null;
    target.mMapView = null;
    target.mSheetHeadLayout = null;
    target.mNesteScrollView = null;
    target.mPoiDetailLayout = null;
    target.mPathDetailRecView = null;
    target.mPathTipsText = null;
    target.mPathLayout = null;
    target.mPathLayout1 = null;
    target.mPathLayout2 = null;
    target.mPathDurText = null;
    target.mPathDurText1 = null;
    target.mPathDurText2 = null;
    target.mPathDisText = null;
    target.mPathDisText1 = null;
    target.mPathDisText2 = null;

    // Removing each listener drops the view's reference to the activity, which the anonymous
    // listener captured as target.
    view7f080295.setOnClickListener(null);
    view7f080295 = null;
    view7f080294.setOnClickListener(null);
    view7f080294 = null;
    view7f0802c6.setOnClickListener(null);
    view7f0802c6 = null;
    view7f0802c7.setOnClickListener(null);
    view7f0802c7 = null;
    view7f0802c8.setOnClickListener(null);
    view7f0802c8 = null;
  }
}
