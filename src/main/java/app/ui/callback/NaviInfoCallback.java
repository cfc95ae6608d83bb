/*
 * Receives AMap navigation page events for DrivingActivity. Most hooks are empty. Leaving the
 * navigation page calls the activity's onReset, and the bottom custom view is the activity's
 * content view. The top and middle custom views return null.
 */
package app.ui.callback;

import android.view.View;

import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.pelbelor.DrivingMeter.ui.page.DrivingActivity;

/**
 * 导航信息回调界面
 */

public class NaviInfoCallback implements INaviInfoCallback {

    public final DrivingActivity activity;

    public NaviInfoCallback(DrivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int i) {
        // Runs whenever the navigation page closes, whatever the exit code, so the driving screen
        // goes back to its reset state.
        activity.onReset();
    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public View getCustomNaviView() {
        // No custom top view is supplied.
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        // Hands the activity's own content view to the navigation page as its bottom area.
        return activity.getContentView();
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }
}
