/*
 * Bottom popup listing alliance drivers. When a selectTemplateListener is set, tapping a driver
 * fills the owning AllianceCreateOrderActivity's createOrder from that driver, the activity's
 * selected charge mode, its route plan and its time and phone inputs. It then opens an
 * AllianceCreateOrderPopup for that order and dismisses itself. The listener must be a
 * DriverPopupListener, because it is cast to reach the activity. The back key does not close the
 * popup, and the height is capped at 80% of the screen.
 */
package com.pelbelor.DrivingMeter.ui.component;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.pelbelor.DrivingMeter.data.entity.AllianceCreateOrder;
import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.DrivingMeter.data.entity.PositionModel;
import com.pelbelor.DrivingMeter.data.entity.RoutePlanModel;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceCreateOrderActivity;
import com.pelbelor.drivingmeter.R;

import app.network.ServiceFactory;
import app.ui.adapter.AllianceUserAdapter2;
import app.alliance.callback.DriverPopupListener;
import app.alliance.callback.CreateOrderPopupListener;

import java.util.Date;
import java.util.List;

public class AllianceDriverPopup extends BottomPopupView {
    public VerticalRecyclerView recyclerView;
    /**
     * The same list is passed to the adapter, and a click position is used as an index into it.
     */
    public List<AllianceUser> users;
    public AllianceUserAdapter2 adapter;
    public SelectTemplateListener selectTemplateListener;

    /**
     * Has no methods; onItemClick casts the stored listener to DriverPopupListener to reach the
     * activity.
     */
    public interface SelectTemplateListener {

    }

    public AllianceDriverPopup(Context context, List<AllianceUser> users) {
        super(context);
        this.users = users;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new AllianceUserAdapter2(R.layout.item_alliance_driver, users, 2);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a listener, taps on a driver are ignored.
                if (selectTemplateListener != null) {
                    AllianceUser selectUser = users.get(position);
                    AllianceCreateOrderActivity activity = ((DriverPopupListener) selectTemplateListener).activity;

                    // fill the order from the selected driver and the current route plan
                    AllianceCreateOrder order = activity.createOrder;
                    order.allianceUser = selectUser;
                    // activity.modeIndex must be a valid index into chargeModes.
                    order.charging = activity.chargeModes.get(activity.modeIndex);
                    Double startLatitude = activity.routePlan.start_latitude;
                    // A start location is built only when the route plan has a start latitude;
                    // otherwise any start_location already on the reused order stays as it was.
                    if (startLatitude != null) {
                        PositionModel startLocation = new PositionModel(startLatitude, activity.routePlan.start_longitude,
                                activity.routePlan.start_address, null);
                        activity.createOrder.start_location = startLocation;
                    }
                    RoutePlanModel routePlan = activity.routePlan;
                    Double endLatitude = routePlan.end_latitude;
                    // An end location needs both an end latitude and an end longitude.
                    if (endLatitude != null && routePlan.end_longitude != null) {
                        PositionModel endLocation = new PositionModel(endLatitude, activity.routePlan.end_longitude,
                                activity.routePlan.end_address, null);
                        activity.createOrder.end_location = endLocation;
                    }
                    activity.createOrder.service_time = ServiceFactory.getText(activity.edit_time);
                    activity.createOrder.mobile = ServiceFactory.getText(activity.edit_phone);
                    // Stamps the order with the current local time formatted as yyyy-MM-dd HH:mm.
                    activity.createOrder.created = TimeUtils.date2String(new Date(), "yyyy-MM-dd HH:mm");

                    AllianceCreateOrderPopup createOrderPopup = new AllianceCreateOrderPopup(activity.context, activity.createOrder);
                    // The summary popup is destroyed on dismiss, and drag and move-up-for-keyboard
                    // are turned off; the listener attached next gives CreateOrderPopupListener
                    // both the activity and this popup.
                    new XPopup.Builder(activity.context).moveUpToKeyboard(false).enableDrag(false).isDestroyOnDismiss(true)
                            .asCustom(createOrderPopup).show();
                    createOrderPopup.setCreateOrderListener(new CreateOrderPopupListener(activity, createOrderPopup));

                    // This list closes once the summary popup is open.
                    dismiss();
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public int getMaxHeight() {
        // Caps the height at 80% of the screen: on a 2000 px tall screen the limit is 1600 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .8f);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_alliance_driver;
    }

    public void setSelectTemplateListener(SelectTemplateListener selectTemplateListener) {
        this.selectTemplateListener = selectTemplateListener;
    }

    @Override
    public boolean onBackPressed() {
        // Returning true reports the back press as handled, so the back key does not close this
        // popup.
        return true;
    }


}
