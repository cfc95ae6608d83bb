/*
 * Retrofit callback for the accept-dispatch request, built with the OrderManager, order and
 * activity it needs. On any reply it first hides the activity's loading indicator, then parses the
 * body with CookieResponseParser. Only a success result passes the order to
 * OrderManager.submitOrder. A server refusal toasts the returned error message, while unreadable
 * bodies and transport failures both toast the generic network error string.
 */
package app.core;

import com.pelbelor.DrivingMeter.data.entity.AllianceCreateOrder;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import org.json.JSONException;

/**
 * Response of accepting a dispatch. Once the server agrees, the order is created locally and
 * metering starts through submitOrder.
 */
public class AcceptOrderHandler implements Callback<ResponseBody> {
    public final OrderManager orderManager;
    public final AllianceCreateOrder order;
    public final BaseActivity activity;

    public AcceptOrderHandler(OrderManager orderManager, AllianceCreateOrder order, BaseActivity activity) {
        this.orderManager = orderManager;
        this.order = order;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Hidden before parsing so the indicator goes away on every outcome, including a parse
        // exception.
        activity.dismissLoading();
        try {
            ResponseModel rm = CookieResponseParser.parseResponse(response);
            if (rm.isSuccess()) {
                orderManager.submitOrder(order, activity);
            } else {
                activity.showToast(rm.getErrorMessage());
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            activity.showToast(activity.getString(R.string.network_error));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // The loading indicator is hidden on this path too, so a failed request never leaves it
        // showing.
        activity.dismissLoading();
        activity.showToast(activity.getString(R.string.network_error));
    }
}
