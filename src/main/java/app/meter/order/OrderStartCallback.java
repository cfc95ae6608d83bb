/*
 * Retrofit callback for the start request made by OrderMeter.start; it keeps no reference to the
 * meter and takes no action on either outcome.
 */
package app.meter.order;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderStartCallback implements Callback<ResponseBody> {
    public OrderStartCallback(OrderMeter orderMeter) {
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
