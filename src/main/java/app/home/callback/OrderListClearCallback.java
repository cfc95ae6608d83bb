/*
 * Handles the server's reply to the delete-all-orders request. The body is parsed by
 * CookieResponseParser. On success, the fragment's in-memory order list is emptied and its adapter
 * refreshed, so the screen matches the server. A server error message, or any network or parse
 * failure, is shown in a timed dialog instead.
 */
package app.home.callback;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.tabs.OrderListFragment;
import com.pelbelor.drivingmeter.R;

import java.io.IOException;

import org.json.JSONException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.cookie.CookieResponseParser;
import app.util.AppUtils2;

/**
 * Response of deleting all orders: on success the local list is emptied too.
 */
public class OrderListClearCallback implements Callback<ResponseBody> {
    /**
     * Every branch uses this fragment's list and context. onFailure also calls getString, which
     * needs the fragment to still be attached when the reply arrives.
     */
    public final OrderListFragment fragment;

    public OrderListClearCallback(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            ResponseModel rm = CookieResponseParser.parseResponse(response);
            // The local list is cleared only after the server confirms the delete; on an error
            // reply it is left as it was.
            if (rm.isSuccess()) {
                fragment.orders.clear();
                OrderListFragment.refreshAdapter(fragment);
            } else {
                AppUtils2.showTimedDialog(fragment.context, rm.getErrorMessage());
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            // Parse errors are routed to onFailure, so the user sees the same generic
            // network-error text as for a dropped connection.
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        AppUtils2.showTimedDialog(fragment.context, fragment.getString(R.string.network_error));
    }
}
