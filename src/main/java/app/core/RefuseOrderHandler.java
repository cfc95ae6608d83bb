/*
 * Retrofit callback for the refuse-dispatch request. Like the accept handler, it first hides the
 * activity's loading indicator, then parses the reply with CookieResponseParser. A success result
 * closes OrderManager's orderPopup when one is set and removes the shared FloatingView. A server
 * refusal toasts the returned message, and parse errors or transport failures toast the generic
 * network error.
 */
package app.core;

import com.imuxuan.floatingview.FloatingView;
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
 * Response of refusing a dispatch. Once the server agrees, the take-order popup closes and the
 * floating button goes away.
 */
public class RefuseOrderHandler implements Callback<ResponseBody> {
    public final OrderManager orderManager;
    public final BaseActivity activity;

    public RefuseOrderHandler(OrderManager orderManager, BaseActivity activity) {
        this.orderManager = orderManager;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        activity.dismissLoading();
        try {
            ResponseModel rm = CookieResponseParser.parseResponse(response);
            if (rm.isSuccess()) {
                // The popup field may be unset, so it is checked first; the floating view is
                // removed on success either way.
                if (orderManager.orderPopup != null) {
                    orderManager.orderPopup.dismiss();
                }
                FloatingView.get().remove();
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
        activity.dismissLoading();
        activity.showToast(activity.getString(R.string.network_error));
    }
}
