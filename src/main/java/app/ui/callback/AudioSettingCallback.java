/*
 * Handles the server reply after the audio settings are uploaded. A failed result shows the
 * server's error message on the activity. A successful one, when a setting string was given,
 * writes that string into the current user's Realm record. Parse errors are only printed, and a
 * transport failure shows the generic network_error text.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.AudioSettingActivity;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;
import app.util.AppUtils2;

import io.realm.Realm;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AudioSettingCallback implements Callback<ResponseBody> {

    public final AudioSettingActivity activity;
    public final String setting;

    public AudioSettingCallback(AudioSettingActivity activity, String setting) {
        this.activity = activity;
        this.setting = setting;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // CookieResponseParser turns the raw body into a ResponseModel, and it can throw
            // IOException or JSONException, which are caught below.
            ResponseModel responseModel = CookieResponseParser.parseResponse(response);
            if (!responseModel.isSuccess()) {
                activity.showMessage(responseModel.getErrorMessage());
                return;
            }

            // A null setting means the upload is accepted by the server but nothing is mirrored
            // locally.
            if (setting != null) {
                Realm realm = Realm.getDefaultInstance();
                try {
                    // The Realm object returned by getCurrentUser can only be modified inside a
                    // write transaction, so the transaction brackets the setter.
                    realm.beginTransaction();
                    AppUtils2.getCurrentUser().setAudio_setting(setting);
                    realm.commitTransaction();
                } finally {
                    // The Realm instance is closed in the finally block, so it is released even if
                    // the setter or the commit throws.
                    realm.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.showMessage(activity.getString(R.string.network_error));
    }
}
