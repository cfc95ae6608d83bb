/*
 * Handles the QR code upload response. On success it saves the returned data object to Realm
 * asynchronously and, once the save completes, logs and reloads the page's current user. Server
 * errors toast their message, transport failures toast the network error text, and read or JSON
 * errors are only printed.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.UploadQRCodeActivity;
import com.pelbelor.drivingmeter.R;

import app.toast.AppLog;
import app.util.AppUtils2;

import io.realm.Realm;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.cookie.CookieResponseParser;

public class UploadQRCodeCallback implements Callback<ResponseBody> {

    public final UploadQRCodeActivity activity;

    public UploadQRCodeCallback(UploadQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // 隐藏加载动画
        activity.dismissLoading();
        try {
            ResponseModel result = CookieResponseParser.parseResponse(response);
            if (result.isSuccess()) {
                JSONObject json = result.getDataJson();
                AppUtils2.saveJsonAsync(json, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        AppLog.print("存储成功");
                        // Refreshed only after the save completes, so until then the page keeps
                        // its previous user object, and a save that never succeeds leaves it
                        // unchanged.
                        activity.currentUser = AppUtils2.getCurrentUser();
                    }
                });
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
        activity.dismissLoading();
        activity.showToast(activity.getString(R.string.network_error));
    }
}
