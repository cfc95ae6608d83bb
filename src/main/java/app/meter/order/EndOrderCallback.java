/*
 * Handles the order-end response. The body is parsed by CookieResponseParser and the stored orders
 * are cleared on success or on an already-ended order. Any other server message goes to onError,
 * and IO or JSON parse errors are routed through onFailure so the listener receives the localized
 * network error.
 */
package app.meter.order;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;
import app.util.LocalStore;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;

/**
 * 订单结束回调。
 * <p>错误信息包含 ORDER_IS_END 时与成功同样处理：清除本地订单并回调 ResultCallback.onSuccess。
 */
public class EndOrderCallback implements Callback<ResponseBody> {
    public final MileageTracker meter;
    public final ResultCallback listener;

    public EndOrderCallback(MileageTracker meter, ResultCallback listener) {
        this.meter = meter;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> rsp) {
        // Parse failures are printed and reported to the listener as a network error.
        try {
            ResponseModel model = CookieResponseParser.parseResponse(rsp);
            // contains() is a substring test, so any error message that includes ORDER_IS_END
            // counts as finished.
            if (model.isSuccess() || model.getErrorMessage().contains("ORDER_IS_END")) {
                // Local orders are deleted before onSuccess, so the listener already sees an empty
                // store.
                LocalStore.deleteAllOrders();
                listener.onSuccess();
            } else {
                listener.onError(model.getErrorMessage());
            }
        } catch (IOException ignore) {
            ignore.printStackTrace();
            onFailure(call, ignore);
        } catch (JSONException ignore) {
            ignore.printStackTrace();
            onFailure(call, ignore);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // The Throwable is ignored, and every failure produces the same network_error string.
        listener.onError(meter.context.getString(R.string.network_error));
    }
}
