/*
 * Finishes an order after the additional cost step. On success it plays audio with the order's
 * mileage and the cost, and posts an order end event with the order id, cost and mileage. It then
 * opens the order finish page with the order id and closes the current page. Server errors toast
 * their message, transport failures toast the network error text, and read or JSON errors are only
 * printed.
 */
package app.ui.callback;

import android.os.Bundle;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.entity.event.OrderEndEvent;
import com.pelbelor.DrivingMeter.ui.page.OrderAdditionalCostActivity;
import com.pelbelor.drivingmeter.R;

import app.toast.audio.AudioPlayer;
import org.greenrobot.eventbus.EventBus;
import app.util.AppUtils2;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.cookie.CookieResponseParser;

public class OrderEndCallback implements Callback<ResponseBody> {

    public final OrderAdditionalCostActivity activity;
    /**
     * Additional cost captured when the request was sent; the same value goes to both the audio
     * and the event.
     */
    public final double cost;

    public OrderEndCallback(OrderAdditionalCostActivity activity, double cost) {
        this.activity = activity;
        this.cost = cost;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        activity.dismissLoading();

        try {
            ResponseModel result = CookieResponseParser.parseResponse(response);
            if (result.isSuccess()) {
                // Reads the activity's order and order id at response time, so both must still be
                // set when this callback runs.
                AudioPlayer.getInstance().play(activity.order.mileage, cost);
                // 发送订单结束事件
                EventBus.getDefault().post(OrderEndEvent.getInstance(activity.orderId, cost, activity.order.mileage));

                Bundle bundle = new Bundle();
                // The finish page receives only the order id, under ORDER_ID.
                bundle.putString("ORDER_ID", activity.orderId);
                AppUtils2.startPage(activity.context, AppUtils2.ORDER_FINISH, bundle);

                activity.finish();
            } else {
                // 失败
                activity.showToast(result.getErrorMessage());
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
        activity.showToast(activity.getString(R.string.network_error));
    }
}
