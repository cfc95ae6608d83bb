/*
 * Confirms a server-side change of the ID card configuration and, once the server accepts it,
 * copies the new value onto the current user stored in Realm. The value comes from the
 * constructor, so the local copy is written only after the server reports success, and a null
 * value skips the local write. Server errors and network failures show a toast, while parse
 * exceptions are only logged.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.DrivingCardSettingActivity;
import com.pelbelor.drivingmeter.R;

import io.realm.Realm;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.network.cookie.CookieResponseParser;
import app.util.AppUtils2;

public class IdCardConfigCallback implements Callback<ResponseBody>
{
    public final DrivingCardSettingActivity activity;
    public final String idCardConfig;

    public IdCardConfigCallback(DrivingCardSettingActivity activity, String idCardConfig)
    {
        this.activity = activity;
        this.idCardConfig = idCardConfig;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
    {
        try
        {
            ResponseModel responseModel = CookieResponseParser.parseResponse(response);
            if (responseModel.isSuccess())
            {
                if (idCardConfig != null)
                {
                    String value = idCardConfig;
                    // Realm only allows changes to the managed user inside a transaction on an
                    // open instance. The finally block closes that instance even if the write
                    // throws.
                    Realm realm = Realm.getDefaultInstance();
                    try
                    {
                        realm.beginTransaction();
                        AppUtils2.getCurrentUser().setId_card_config(value);
                        realm.commitTransaction();
                    } finally
                    {
                        realm.close();
                    }
                }
            } else
            {
                // On a server rejection the stored user keeps its old configuration, and the toast
                // shows the server's message.
                activity.showToast(responseModel.getErrorMessage());
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable)
    {
        activity.showToast(activity.getString(R.string.network_error));
    }
}
