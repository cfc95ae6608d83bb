/*
 * Wires the order-creation screen's views into AllianceCreateOrderActivity and attaches the click
 * handlers that drive it. The constructor looks up each required view under a root view and stores
 * it on the activity. It then sets debounced listeners that read and act on the activity's own
 * state: routePlan for the address pickers, chargeModes and modeIndex for the billing mode,
 * driveRouteResult for choosing a route, and alliance for the submit request. The address and time
 * handlers open another page or a dialog, while the mode, route and submit handlers pass their
 * results to listener or callback objects that receive the activity. unbind can run only once and
 * releases the views and listeners.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.amap.api.services.route.DrivePathV2;
import com.blankj.utilcode.util.GsonUtils;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.DrivingMeter.data.entity.PositionModel;
import com.pelbelor.DrivingMeter.data.entity.RoutePlanModel;
import com.pelbelor.DrivingMeter.data.network.AllianceUserService;
import com.pelbelor.drivingmeter.R;
import com.pelbelor.DrivingMeter.data.entity.event.LocationEvent;

import app.util.AppUtils2;
import app.core.ApiClient;
import app.alliance.callback.AllianceDateSelectListener;
import app.alliance.callback.AllianceRouteSelectListener;
import app.alliance.callback.AllianceUserListCallback;
import app.alliance.callback.ChargeModeClickListener;

import java.util.ArrayList;
import java.util.List;

public class AllianceCreateOrderActivity_ViewBinding implements Unbinder {
	/**
	 * Activity that receives the bound views; it is set to null by unbind, which is how a second
	 * unbind call is detected.
	 */
	public AllianceCreateOrderActivity target;

	/**
	 * Views that were given click listeners, kept so unbind can detach those listeners again.
	 */
	public View editStartView;
	public View editEndView;
	public View editTimeView;
	public View llModeView;
	public View btnRouteView;
	public View rechargeSubmitView;

	/**
	 * Uses the window's decor view as the lookup root, so every id below must be found in the
	 * activity's content.
	 */
	public AllianceCreateOrderActivity_ViewBinding(AllianceCreateOrderActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public AllianceCreateOrderActivity_ViewBinding(final AllianceCreateOrderActivity target, View source) {
		this.target = target;

		target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
		target.mBottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'mBottomView'", QMUILinearLayout.class);
		target.mMapView = Utils.findRequiredViewAsType(source, R.id.route_plan_map, "field 'mMapView'", TextureMapView.class);
		// A required lookup throws when the id is missing; the description string names the field
		// and method in that error message.
		View startView = Utils.findRequiredView(source, R.id.edit_start, "field 'edit_start' and method 'toSelectStartAddress'");
		target.edit_start = Utils.castView(startView, R.id.edit_start, "field 'edit_start'", EditText.class);
		editStartView = startView;
		// The debouncing listener drops extra clicks that follow in quick succession, so one tap
		// opens one picker page.
		editStartView.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", LocationEvent.TYPE_START);
				// routePlan must be non-null here, and when a start address exists its latitude
				// and longitude are unboxed, so they must be set too.
				RoutePlanModel routePlan = target.routePlan;
				if (routePlan.start_address != null) {
					// The current start point is sent as JSON under address_data so the picker can
					// open on it; without an address only the type is sent.
					bundle.putString("address_data", GsonUtils.toJson(new PositionModel(routePlan.start_latitude.doubleValue(), routePlan.start_longitude.doubleValue(), routePlan.start_address, null)));
				}
				AppUtils2.startPage(target.context, AppUtils2.SELECT_LOCATION, bundle);
			}
		});
		View endView = Utils.findRequiredView(source, R.id.edit_end, "field 'edit_end' and method 'toSelectEndAddress'");
		target.edit_end = Utils.castView(endView, R.id.edit_end, "field 'edit_end'", EditText.class);
		editEndView = endView;
		editEndView.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				Bundle bundle = new Bundle();
				// Same flow as the start field, using TYPE_END and the end coordinates.
				bundle.putInt("type", LocationEvent.TYPE_END);
				RoutePlanModel routePlan = target.routePlan;
				if (routePlan.end_address != null) {
					bundle.putString("address_data", GsonUtils.toJson(new PositionModel(routePlan.end_latitude.doubleValue(), routePlan.end_longitude.doubleValue(), routePlan.end_address, null)));
				}
				AppUtils2.startPage(target.context, AppUtils2.SELECT_LOCATION, bundle);
			}
		});
		target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
		View timeView = Utils.findRequiredView(source, R.id.edit_time, "field 'edit_time' and method 'toSelectTime'");
		target.edit_time = Utils.castView(timeView, R.id.edit_time, "field 'edit_time'", EditText.class);
		editTimeView = timeView;
		editTimeView.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				// The chosen date and time go to AllianceDateSelectListener, which receives the
				// activity.
				new SingleDateAndTimePickerDialog.Builder(target.context).title("\u4ee3\u9a7e\u670d\u52a1\u65f6\u95f4")
						.mainColor(target.getResources().getColor(com.amap.api.navi.R.color.f_c_1_c))
						.backgroundColor(target.getResources().getColor(R.color.content_bg_color))
						.titleTextColor(target.getResources().getColor(R.color.white)).listener(new AllianceDateSelectListener(target))
						.display();
			}
		});
		target.txt_sale = Utils.findRequiredViewAsType(source, R.id.txt_sale, "field 'txt_sale'", TextView.class);
		target.txt_mode = Utils.findRequiredViewAsType(source, R.id.txt_mode, "field 'txt_mode'", TextView.class);
		View modeView = Utils.findRequiredView(source, R.id.ll_mode, "field 'll_mode' and method 'toSelectMode'");
		target.ll_mode = Utils.castView(modeView, R.id.ll_mode, "field 'll_mode'", QMUIRoundLinearLayout.class);
		llModeView = modeView;
		llModeView.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				List<ChargeMode> chargeModes = target.chargeModes;
				// With no modes loaded, a timed message is shown instead of the list; it is
				// skipped while the activity is finishing, so no dialog opens on a closing screen.
				if (chargeModes != null && chargeModes.size() != 0) {
					ArrayList<String> items = new ArrayList<>();
					for (int i = 0; i < chargeModes.size(); i++) {
						ChargeMode mode = chargeModes.get(i);
						// Each entry is the name, a dash, then modeTitle2, built in list order so
						// dialog positions line up with the chargeModes indices.
						String item = "" + mode.getName() + " - " + mode.getModeTitle2();
						if (i == target.modeIndex) {
							item = item + "";
						}
						items.add(item);
					}
					AppUtils2.showOptionsDialog(target.context, true, true, "", items, new ChargeModeClickListener(target));
				} else if (!target.isFinishing()) {
					AppUtils2.showTimedDialog(target.context, "\u672a\u8bbe\u7f6e\u56e2\u961f\u8ba1\u8d39\u89c4\u5219\u65e0\u6cd5\u4f7f\u7528\u6b64\u529f\u80fd");
				}
			}
		});
		btnRouteView = Utils.findRequiredView(source, R.id.btn_route, "method 'toSelectRoute'");
		btnRouteView.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				// Routes exist only after a route search has filled driveRouteResult; until then a
				// message asks for both ends.
				if (target.driveRouteResult == null) {
					if (!target.isFinishing()) {
						AppUtils2.showTimedDialog(target.context, "\u8bf7\u8f93\u5165\u8d77\u70b9\u7ec8\u70b9");
					}
				} else {
					ArrayList<String> items = new ArrayList<>();
					// One entry per path, made of its distance, its duration and the price from
					// calculatePrice, with duration and distance truncated to int. The first entry
					// has no number, and later ones are prefixed with their 1-based position, so
					// the third path starts with "3 - ".
					for (int i = 0; i < target.driveRouteResult.getPaths().size(); i++) {
						DrivePathV2 path = target.driveRouteResult.getPaths().get(i);
						String duration = AppUtils2.formatDuration((int) path.getCost().getDuration());
						String distance = AppUtils2.formatDistance((int) path.getDistance());
						String price = "" + String.format("", target.calculatePrice(path.getDistance(), (int) path.getCost().getDuration())) + "";
						if (i == 0) {
							items.add("" + distance + "/" + duration + price);
						} else {
							items.add("" + (i + 1) + " - " + distance + "/" + duration + price);
						}
					}
					AppUtils2.showOptionsDialog(target.context, true, true, "", items, new AllianceRouteSelectListener(target));
				}
			}
		});
		rechargeSubmitView = Utils.findRequiredView(source, R.id.recharge_submit, "method 'toSelectDriver'");
		rechargeSubmitView.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				// A modeIndex of -1 means no billing mode has been chosen, so submission stops
				// there; an empty or blank time also stops it.
				if (target.modeIndex == -1) {
					if (!target.isFinishing()) {
						AppUtils2.showTimedDialog(target.context, "");
					}
				} else if (target.edit_time.getText().toString().trim().length() == 0) {
					if (!target.isFinishing()) {
						AppUtils2.showTimedDialog(target.context, "");
					}
				} else {
					// Otherwise the loading indicator is shown and the alliance's users are
					// fetched with offset 0 and limit 100; AllianceUserListCallback receives the
					// activity and handles the result.
					target.showLoading("");
					ApiClient.getInstance().getApiService().create(AllianceUserService.class).all(target.alliance._id, 1, 0, 100).enqueue(new AllianceUserListCallback(target));
				}
			}
		});
	}

	@Override
	public void unbind() {
		AllianceCreateOrderActivity target = this.target;
		// A second call throws, because target is cleared on the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mMapView = null;
		target.edit_start = null;
		target.edit_end = null;
		target.edit_phone = null;
		target.edit_time = null;
		target.txt_sale = null;
		target.txt_mode = null;

		// Each anonymous listener holds the activity, so detaching them keeps a view that outlives
		// the activity from still referencing it.
		editStartView.setOnClickListener(null);
		editStartView = null;
		editEndView.setOnClickListener(null);
		editEndView = null;
		editTimeView.setOnClickListener(null);
		editTimeView = null;
		llModeView.setOnClickListener(null);
		llModeView = null;
		btnRouteView.setOnClickListener(null);
		btnRouteView = null;
		rechargeSubmitView.setOnClickListener(null);
		rechargeSubmitView = null;
	}
}
