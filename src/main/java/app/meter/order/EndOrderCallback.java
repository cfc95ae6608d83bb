package app.meter.order;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;
import app.util.LocalStore;

import java.io.IOException;

import m.i0;

import org.json.JSONException;

/**
 * 订单结束回调。
 * <p>错误信息包含 ORDER_IS_END 时与成功同样处理：清除本地订单并回调 ResultCallback.onSuccess。
 */
public class EndOrderCallback implements p.d<i0> {
    public final MileageTracker screen;
    public final ResultCallback listener;

    public EndOrderCallback(MileageTracker s, ResultCallback l) {
        screen = s;
        listener = l;
    }

    @Override
    public void a(p.b<i0> call, p.n_2<i0> rsp) {
        // Parse failures are only printed, so the listener is not called at all.
        try {
            ResponseModel model = CookieResponseParser.parseResponse(rsp);
            // Thanks to the short-circuit, getErrorMessage() is read only on a failed reply. A
            // null message there would throw NullPointerException.
            if (model.isSuccess() || model.getErrorMessage().contains("ORDER_IS_END")) {
                LocalStore.deleteAllOrders();
                listener.onSuccess();
            } else {
                listener.onError(model.getErrorMessage());
            }
        } catch (IOException ignore) {
            ignore.printStackTrace();
        } catch (JSONException ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public void a(p.b<i0> call, Throwable t) {
        // Every transport failure maps to the generic network error string.
        listener.onError(screen.context.getString(R.string.network_error));
    }
}
