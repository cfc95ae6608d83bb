/*
 * Handles the user-settings sync response for NavigationActivity. On success the data JSON is
 * saved asynchronously through a Realm transaction. Only after that save succeeds is the current
 * user read to sync its charge mode and TTS setting. An unsuccessful response shows the server's
 * error message as a toast. Parse errors are printed, and network failures are ignored.
 */
package app.home.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.entity.User;
import com.pelbelor.DrivingMeter.ui.page.tabs.NavigationActivity;

import app.core.AppSettings;
import app.network.cookie.CookieResponseParser;
import app.toast.AppLog;
import app.util.AppUtils2;
import app.util.ChargeModeStore;
import com.google.gson.Gson;

import io.realm.Realm;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;

public class SettingsSyncCallback implements Callback<ResponseBody> {

    public final NavigationActivity activity;

    public SettingsSyncCallback(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // A bad body throws IOException or JSONException, caught at the end, so nothing is
            // saved and no toast is shown.
            ResponseModel responseModel = CookieResponseParser.parseResponse(response);
            if (responseModel.isSuccess()) {
                // The user is read inside the success callback, after the save has finished, not
                // straight after starting it.
                AppUtils2.saveJsonAsync(responseModel.getDataJson(), new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        AppLog.log("存储成功");
                        User currentUser = AppUtils2.getCurrentUser();
                        // With no stored user, nothing more is synced.
                        if (currentUser != null) {
                            if (currentUser.getCharging() == null) {
                                // When the user has no charging value, the activity is asked to
                                // update charging for this user id, and no local charge mode is
                                // saved in this pass.
                                activity.updateUserCharging(currentUser.get_id());
                            } else {
                                ChargeMode chargeMode = GsonUtils.fromJson(currentUser.getCharging(), ChargeMode.class);
                                // A mode that has an alliance is not merged into the stored list,
                                // but it still becomes the current mode below.
                                if (chargeMode.getAlliance() == null) {
                                    // Replace the stored mode with the same id, or put it first
                                    List<ChargeMode> chargeModes = ChargeModeStore.getChargeModes();
                                    // A linear search by id. For example, stored ids [a, b, c]
                                    // with incoming b give index 1, and that entry is replaced in
                                    // place.
                                    int index = -1;
                                    for (int i = 0; i < chargeModes.size(); i++) {
                                        if (chargeMode.getId().equals(chargeModes.get(i).getId())) {
                                            index = i;
                                            break;
                                        }
                                    }
                                    if (index != -1) {
                                        chargeModes.set(index, chargeMode);
                                    } else {
                                        // A mode not found in the list is inserted at the front,
                                        // so the list grows by one.
                                        chargeModes.add(0, chargeMode);
                                    }
                                    // The whole list is re-serialized and written back, replacing
                                    // the stored JSON.
                                    String json = new Gson().toJson(chargeModes);
                                    ChargeModeStore.saveChargeModeJson(json);
                                }
                                // Saved for every non-null charging value, whether or not it was
                                // merged above.
                                ChargeModeStore.saveCurrentChargeMode(chargeMode);
                            }
                            // TTS is changed only when the user has an audio setting. Otherwise
                            // the current preference stays as it is.
                            if (currentUser.getAudio_setting() != null) {
                                AppSettings.getInstance().setTtsEnabled(currentUser.getAudioSetting().openTTS);
                            }
                        }
                    }
                });
            } else {
                activity.showToast(responseModel.getErrorMessage());
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures leave the stored settings untouched and show nothing.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
