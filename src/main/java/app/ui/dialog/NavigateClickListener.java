/*
 * Opens the AMap navigation route page with the pending order's start location as the destination.
 * Nothing happens when the popup has no listener.
 */
package app.ui.dialog;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.pelbelor.DrivingMeter.data.entity.AllianceCreateOrder;
import com.pelbelor.DrivingMeter.data.entity.PositionModel;
import com.pelbelor.DrivingMeter.ui.component.TakeOrderPopup;

import app.core.OrderManager.TakeOrderAction;

public class NavigateClickListener implements View.OnClickListener {

    public final TakeOrderPopup popup;

    public NavigateClickListener(TakeOrderPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        TakeOrderPopup.TakeOrderListener listener = popup.listener;
        if (listener != null) {
            AllianceCreateOrder order = popup.order;
            TakeOrderAction.OrderPopupListener actionListener = (TakeOrderAction.OrderPopupListener) listener;
            // 以订单起点为终点打开导航路线页
            PositionModel start = order.start_location;
            // The Poi id is an empty string, and the name and coordinates come from
            // order.start_location, so a null start_location throws here.
            Poi poi = new Poi(start.address, new LatLng(start.latitude, start.longitude), "");
            // Only the end point is set; the start and the waypoint list are passed as null, with
            // RIDE as the navigation type and ROUTE as the page type.
            AmapNaviParams params = new AmapNaviParams(null, null, poi, AmapNaviType.RIDE, AmapPageType.ROUTE);
            // The flags ask the library to destroy its drive manager instance when navigation
            // exits, to compute the route when the page is shown, and to display traffic.
            params.setNeedDestroyDriveManagerInstanceWhenNaviExit(true);
            params.setNeedCalculateRouteWhenPresent(true);
            params.setTrafficEnabled(true);
            AmapNaviPage.getInstance().showRouteActivity(actionListener.context, params, null);
        }
    }
}
