package app.meter.order;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;
import app.util.LocalStore;

import java.io.IOException;

import m.i0;

import org.json.JSONException;

/**
 * Stop-order reply handler. On a successful reply, all locally stored orders are deleted before
 * the listener is told.
 */
public class StopOrderCallback implements p.d<i0> {
    public final OrderMeter screen;
    public final ResultCallback listener;

    public StopOrderCallback(OrderMeter s, ResultCallback l) {
        screen = s;
        listener = l;
    }

    @Override
    public void a(p.b<i0> call, p.n_2<i0> rsp) {
        // Parse failures are only printed, so the listener gets neither onSuccess nor onError.
        try {
            ResponseModel m = CookieResponseParser.parseResponse(rsp);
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
        }
        catch (JSONException ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public void a(p.b<i0> call, Throwable t) {
        // Every transport failure maps to the generic network error string from the screen's
        // context.
        listener.onError(screen.context.getString(R.string.network_error));
    }
}
