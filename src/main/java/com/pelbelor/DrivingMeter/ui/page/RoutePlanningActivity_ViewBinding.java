/*
 * Binds RoutePlanningActivity's views and click handlers in the way ButterKnife binders do. The
 * constructor looks up each required view in the source tree and stores it in the activity's
 * public fields. It then attaches debouncing click listeners that read or change the activity's
 * planModel and isCurrentCityMode, or open other pages. Each clickable view is also kept in a
 * field here so that unbind can detach its listener. unbind works once; a second call throws
 * because target has already been cleared.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.blankj.utilcode.util.GsonUtils;
import com.pelbelor.DrivingMeter.data.entity.PositionModel;
import com.pelbelor.DrivingMeter.data.entity.RoutePlanModel;
import com.pelbelor.drivingmeter.R;
import com.pelbelor.DrivingMeter.data.entity.event.LocationEvent;

import app.util.AppUtils2;

public class RoutePlanningActivity_ViewBinding implements Unbinder {
  public RoutePlanningActivity target;

  public View view7f08043d;

  public View view7f08015b;

  public View view7f080157;

  public View view7f08043e;

  public View view7f0800ac;

  public RoutePlanningActivity_ViewBinding(RoutePlanningActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RoutePlanningActivity_ViewBinding(final RoutePlanningActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired variants fail with the given description if the id is missing, and the
    // AsType or castView forms also check the view's class.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.txt_current_city, "field 'txt_current_city' and method 'changeCity'");
    target.txt_current_city = Utils.castView(view, R.id.txt_current_city, "field 'txt_current_city'", TextView.class);
    view7f08043d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Toggles between current-city and nationwide modes: the label text changes, and the
        // colour is white for current city or a colour from the navigation library's resources for
        // nationwide.
        target.isCurrentCityMode = !target.isCurrentCityMode;
        String cityName =target.isCurrentCityMode?  target.getString(R.string.route_plan_text_current_city) : target.getString(R.string.route_plan_text_nationwide);
        target.txt_current_city.setText(cityName);
        int color =target.isCurrentCityMode? target.getResources().getColor(R.color.white) : target.getResources().getColor(com.amap.api.navi.R.color.f_c_1_c);
        target.txt_current_city.setTextColor(color);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_start, "field 'edit_start' and method 'toSelectStartAddress'");
    target.edit_start = Utils.castView(view, R.id.edit_start, "field 'edit_start'", EditText.class);
    view7f08015b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Bundle bundle = new Bundle();
        // The selection page gets the same type constant that onSelectAddress matches on when the
        // chosen point comes back.
        bundle.putInt("type", LocationEvent.TYPE_START);
        RoutePlanModel planModel = target.planModel;
        // The current point goes along as JSON only when the model already has a start address;
        // the PositionModel's fourth argument is left null.
        if (planModel.start_address != null) {
          bundle.putString("address_data", GsonUtils.toJson(new PositionModel(planModel.start_latitude,
              target.planModel.start_longitude, target.planModel.start_address, null)));
        }
        AppUtils2.startPage(target.context, AppUtils2.SELECT_LOCATION, bundle);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_end, "field 'edit_end' and method 'toSelectEndAddress'");
    target.edit_end = Utils.castView(view, R.id.edit_end, "field 'edit_end'", EditText.class);
    view7f080157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", LocationEvent.TYPE_END);
        RoutePlanModel planModel = target.planModel;
        // Same as the start handler, using the end fields and TYPE_END.
        if (planModel.end_address != null) {
          bundle.putString("address_data", GsonUtils.toJson(new PositionModel(planModel.end_latitude,
              target.planModel.end_longitude, target.planModel.end_address, null)));
        }
        AppUtils2.startPage(target.context, AppUtils2.SELECT_LOCATION, bundle);
      }
    });
    // Bound by id only; no activity field is assigned for this view.
    view = Utils.findRequiredView(source, R.id.txt_current_rule, "method 'toRule'");
    view7f08043e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppUtils2.startPage(target.context, AppUtils2.RULE, null);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'ok'");
    view7f0800ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        RoutePlanModel planModel = target.planModel;
        // Start is checked before end, so when both are missing only the first error shows; when
        // both points are set, the whole model is sent as JSON under route_plan.
        if (planModel.start_latitude != null && planModel.start_longitude != null) {
          if (planModel.end_latitude != null && planModel.end_longitude != null) {
            Bundle bundle = new Bundle();
            bundle.putString("route_plan", GsonUtils.toJson(target.planModel));
            AppUtils2.startPage(target.context, AppUtils2.ROUTE_PLAN_RESULT, bundle);
          } else {
            target.showMessage(target.getString(R.string.route_plan_error2));
          }
        } else {
          target.showMessage(target.getString(R.string.route_plan_error1));
        }
      }
    });
  }

  @Override
  public void unbind() {
    RoutePlanningActivity target = this.target;
    // Makes a second unbind call fail instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.txt_current_city = null;
    target.edit_start = null;
    target.edit_end = null;

    // Listeners are removed before the references are dropped, because each handler captures
    // target and would keep the activity reachable through its view.
    view7f08043d.setOnClickListener(null);
    view7f08043d = null;
    view7f08015b.setOnClickListener(null);
    view7f08015b = null;
    view7f080157.setOnClickListener(null);
    view7f080157 = null;
    view7f08043e.setOnClickListener(null);
    view7f08043e = null;
    view7f0800ac.setOnClickListener(null);
    view7f0800ac = null;
  }
}
