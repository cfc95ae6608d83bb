/*
 * Handles the order-stop response against an OrderMeter. Only a success flag clears all stored
 * orders and calls onSuccess, and every other result reaches onError with the server message or
 * the network error string.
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

public class StopOrderCallback implements Callback<ResponseBody> {
    public final OrderMeter meter;
    public final ResultCallback listener;

    public StopOrderCallback(OrderMeter meter, ResultCallback listener) {
        this.meter = meter;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> rsp) {
        // Parse failures are printed and reported to the listener as a network error.
        try {
            ResponseModel m = CookieResponseParser.parseResponse(rsp);
            // Unlike the order-end handler, an ORDER_IS_END message is not treated as success here
            // and goes to onError.
            if (m.isSuccess()) {
                // The store is cleared before the listener is notified.
                LocalStore.deleteAllOrders();
                listener.onSuccess();
            }
            else {
                listener.onError(m.getErrorMessage());
            }
        }
        catch (IOException ignore) {
            ignore.printStackTrace();
            onFailure(call, ignore);
        }
        catch (JSONException ignore) {
            ignore.printStackTrace();
            onFailure(call, ignore);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Every transport failure maps to the generic network error string from the meter's
        // context.
        listener.onError(meter.context.getString(R.string.network_error));
    }
}
