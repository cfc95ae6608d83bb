/*
 * Positive-button listener that sends MileageOrderService.delete for the order's _id and updates
 * OrderListFragment from the reply. Success removes the order object from fragment.orders and
 * refreshes the adapter. A server refusal shows its message in a timed dialog. Parse errors go
 * through the same onFailure path as transport failures, which shows the network error dialog. The
 * position argument is accepted but not stored.
 */
package app.home.callback;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.data.entity.RemoteOrder;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.network.MileageOrderService;
import com.pelbelor.DrivingMeter.ui.page.tabs.OrderListFragment;
import com.pelbelor.drivingmeter.R;

import java.io.IOException;

import org.json.JSONException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.core.ApiClient;
import app.network.cookie.CookieResponseParser;
import app.ui.dialog.CommonDialog;
import app.util.AppUtils2;

/**
 * Positive button of the delete dialog: deletes the order on the server and, on success, removes
 * it from the list. The order is removed by identity, as the list may have been reloaded since the
 * position was taken.
 */
public class OrderDeleteDialogListener implements CommonDialog.PositiveListener {
    public final OrderListFragment fragment;
    public final RemoteOrder order;

    public OrderDeleteDialogListener(OrderListFragment fragment, RemoteOrder order, int position) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onClick(Dialog dialog) {
        ApiClient.getInstance().getApiService().create(MileageOrderService.class).delete(order._id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseModel rm = CookieResponseParser.parseResponse(response);
                    if (rm.isSuccess()) {
                        // List.remove(Object) drops the first element equal to order and changes
                        // nothing if no such element remains, so a second success for the same
                        // order leaves the list as it is.
                        fragment.orders.remove(order);
                        OrderListFragment.refreshAdapter(fragment);
                    } else {
                        AppUtils2.showTimedDialog(fragment.context, rm.getErrorMessage());
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    // Calling onFailure directly reuses its network-error dialog for a body that
                    // could not be read.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppUtils2.showTimedDialog(fragment.context, fragment.getString(R.string.network_error));
            }
        });
    }
}
