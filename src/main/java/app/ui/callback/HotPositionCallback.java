/*
 * Turns the server's list of recent orders into the heat map page's feed and heat layer. Every
 * order adds a point to the heat map. Only the first 25 orders become HTML-formatted feed lines.
 * Those lines are reversed and followed by a welcome line, and the feed scrolls to its end. For
 * non-VIP users a free view is then counted.
 */
package app.ui.callback;

import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.GsonUtils;
import com.pelbelor.DrivingMeter.data.entity.HotPosition;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.HotMapActivity;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.cookie.CookieResponseParser;
import app.toast.DateUtils;

public class HotPositionCallback implements Callback<ResponseBody> {

    public final HotMapActivity activity;

    public HotPositionCallback(HotMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Loading is dismissed first, so it closes on every response, whether it succeeds or not.
        activity.dismissLoading();
        try {
            ResponseModel model = CookieResponseParser.parseResponse(response);
            if (model.isSuccess()) {
                List<HotPosition> positions = GsonUtils.fromJson(model.getDataArray().toString(), new TypeToken<List<HotPosition>>(){}.getType());

                List<String> list = new ArrayList<>();
                int index = 0;
                ArrayList<LatLng> hotPoints = new ArrayList<>();
                for (HotPosition order : positions) {
                    // The 25-line cap applies only to the text list. index still counts every
                    // order, so all of them reach hotPoints.
                    if (index < 25) {
                        String ago = DateUtils.formatRelative(order.start_time);
                        // Distance is shown with one decimal place; for example, 3.456 becomes
                        // 3.5.
                        String sp = new DecimalFormat("0.0").format(order.distance);
                        String mark = "<b><font color='#4699D5'>" + ago + "出单" + "</font></b>" + " <b><font color='#FFB700'>距你" + sp + "km</font></b>" + " " + order.start_address;
                        list.add(mark);
                    }

                    hotPoints.add(new LatLng(order.location.latitude(), order.location.longitude()));
                    index++;
                }
                // Reversing puts the server's first order last, directly above the welcome line.
                // Scrolling to the final item therefore shows the welcome text with that order
                // just above it.
                Collections.reverse(list);
                list.add("<b>欢迎进入24小时出单热区，实时展示周边产生的订单。"
                        + "您可在顶部选择要观看的地域范围" + "</b>");
                activity.positionAdapter.setNewData(list);
                activity.rv.scrollToPosition(activity.positionAdapter.getItemCount() - 1);
                HotMapActivity.showHeatmap(activity, hotPoints);

                // The free view is counted only when the activity's paidVip field is false;
                // HotMapCallback sets that field.
                if (! activity.paidVip) {
                    HotMapActivity.updateFreeCount(activity);
                }
            } else {
                activity.showToast(model.getErrorMessage());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.dismissLoading();
    }

}
