/*
 * Positive-button handler that asks the report service to reset the report data. A successful
 * response shows a confirmation message and reloads the chart page through initData. A server
 * error toasts the returned message, and a transport failure toasts the network error text. Read
 * and JSON errors are only printed, which leaves the page as it was.
 */
package app.ui.callback;

import android.app.Dialog;

import app.network.ServiceFactory;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.network.ReportService;
import com.pelbelor.DrivingMeter.ui.page.ChartActivity;
import com.pelbelor.drivingmeter.R;

import app.ui.dialog.CommonDialog;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.cookie.CookieResponseParser;

public class ChartResetListener implements CommonDialog.PositiveListener {

    public final ChartActivity activity;

    public ChartResetListener(ChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog) {
        // The dialog argument is unused; the request runs asynchronously through enqueue, and the
        // result arrives later in the anonymous callback.
        ServiceFactory.create(ReportService.class).resetReport().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseModel result = CookieResponseParser.parseResponse(response);
                    if (result.isSuccess()) {
                        // 成功
                        activity.showMessage(activity.getString(R.string.chart_reset_success));
                        // The page's data is reloaded after the success message.
                        activity.initData();
                    } else {
                        // 失败
                        activity.showToast(result.getErrorMessage());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                activity.showToast(activity.getString(R.string.network_error));
            }
        });
    }
}
