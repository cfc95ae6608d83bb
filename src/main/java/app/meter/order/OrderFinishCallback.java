package app.meter.order;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;
import app.util.LocalStore;

import java.io.IOException;

import m.i0;

import org.json.JSONException;

public class OrderFinishCallback implements p.d<i0> {

    public final OrderMeter meter;
    public final ResultCallback callback;

    public OrderFinishCallback(OrderMeter meter, ResultCallback callback) {
        this.meter = meter;
        this.callback = callback;
    }


    @Override
    public void a(p.b<i0> call, p.n_2<i0> response) {
        try {
            ResponseModel responseModel = CookieResponseParser.parseResponse(response);
            if (responseModel.isSuccess()) {
                //要删除本地相关订单
                LocalStore.deleteAllOrders();
                callback.onSuccess();
            } else {
                if (responseModel.getErrorMessage().contains("ORDER_IS_END")) {
                    LocalStore.deleteAllOrders();
                    callback.onSuccess();
                } else {
                    callback.onError(responseModel.getErrorMessage());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(p.b<i0> call, Throwable t) {
        callback.onError(meter.context.getString(R.string.network_error));
    }
}
