/*
 * Handles a tap on a route row through the owning activity: it marks only that route as selected,
 * redraws the map paths, recomputes the price from that path's distance and duration, and keeps
 * the path as the chosen one.
 */
package app.ui.adapter;

import android.view.View;

import com.amap.api.services.route.DrivePathV2;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.DrivingMeter.data.entity.SimpleRouterInfo;
import com.pelbelor.DrivingMeter.ui.page.CreateOrderV2Activity;

public class RouteSelectListener implements View.OnClickListener {

    public final RouterInfoAdapter adapter;
    public final BaseViewHolder holder;

    public RouteSelectListener(RouterInfoAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // With no listener set the tap is ignored; any listener other than the activity's
        // RouteClickListener fails the cast.
        RouterInfoAdapter.RouterClickListener listener = adapter.listener;
        if (listener != null) {
            // The same position indexes both the route list and the driveRouteResult paths, so
            // both lists must keep one order.
            int position = holder.getPosition();
            CreateOrderV2Activity.RouteClickListener routeListener = (CreateOrderV2Activity.RouteClickListener) listener;
            routeListener.activity.selectedPathIndex = position;
            // 只标记被点击的路线为选中
            for (int i = 0; i < routeListener.routes.size(); i++) {
                ((SimpleRouterInfo) routeListener.routes.get(i)).select = i == position;
            }
            routeListener.adapter.notifyDataSetChanged();
            DrivePathV2 path = (DrivePathV2) routeListener.activity.driveRouteResult.getPaths().get(position);
            CreateOrderV2Activity activity = routeListener.activity;
            activity.drawPaths(activity.driveRouteResult, position);
            routeListener.activity.showPrice(path.getDistance(), (int) path.getCost().getDuration());
            routeListener.activity.drivePath = path;
        }
    }
}
