/*
 * Handles the server reply to the settlement request that OrderMeter.settle sends. A successful
 * reply, or a failed one whose error message contains ORDER_IS_END, calls
 * LocalStore.deleteAllOrders and then reports success. Any other error passes its message to the
 * callback. Read or JSON errors go to onFailure.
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

public class OrderFinishCallback implements Callback<ResponseBody> {

    public final OrderMeter meter;
    public final ResultCallback callback;

    public OrderFinishCallback(OrderMeter meter, ResultCallback callback) {
        this.meter = meter;
        this.callback = callback;
    }


    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            ResponseModel responseModel = CookieResponseParser.parseResponse(response);
            if (responseModel.isSuccess()) {
                //要删除本地相关订单
                LocalStore.deleteAllOrders();
                callback.onSuccess();
            } else {
                // The server already treats this order as ended, so it is handled like a success
                // and the local records are cleared too.
                if (responseModel.getErrorMessage().contains("ORDER_IS_END")) {
                    LocalStore.deleteAllOrders();
                    callback.onSuccess();
                } else {
                    callback.onError(responseModel.getErrorMessage());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The caller gets the same network error text for a parse failure as for a transport
            // failure.
            onFailure(call, e);
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Needs meter.context to be non-null; the OrderMeter constructor sets it.
        callback.onError(meter.context.getString(R.string.network_error));
    }
}
