/*
 * Handles an order response for a MileageTracker and accepts only a success flag. Success clears
 * all stored orders and calls onSuccess. Server errors pass their message through, and parse
 * errors become the network error string.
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

public class StrictOrderCallback implements Callback<ResponseBody> {
    public final MileageTracker meter;
    public final ResultCallback listener;

    public StrictOrderCallback(MileageTracker meter, ResultCallback listener) {
        this.meter = meter;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> rsp) {
        // Parse failures are printed and reported to the listener as an error.
        try {
            ResponseModel m = CookieResponseParser.parseResponse(rsp);
            // Any unsuccessful model, including an ORDER_IS_END message, goes to onError.
            if (m.isSuccess()) {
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
        listener.onError(meter.context.getString(R.string.network_error));
    }
}
