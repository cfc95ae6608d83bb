package app.meter.order;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;
import app.util.LocalStore;

import java.io.IOException;

import m.i0;

import org.json.JSONException;

/**
 * Same as EndOrderCallback minus the ORDER_IS_END case: only an explicit success clears local
 * orders.
 */
public class StrictOrderCallback implements p.d<i0> {
    public final MileageTracker screen;
    public final ResultCallback listener;

    public StrictOrderCallback(MileageTracker s, ResultCallback l) {
        screen = s;
        listener = l;
    }

    @Override
    public void a(p.b<i0> call, p.n_2<i0> rsp) {
        // Parse failures are only printed, so the listener is not called.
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
        listener.onError(screen.context.getString(R.string.network_error));
    }
}
