/*
 * Loads the list of charge modes for the order-creation screen and stores it in the activity's
 * chargeModes field. Only a successful response changes that field. A failed response, a parse
 * exception or a network failure leaves the previous list in place and shows nothing to the user.
 */
package app.ui.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.CreateOrderV2Activity;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.network.cookie.CookieResponseParser;

public class ChargeModeListCallback implements Callback<ResponseBody>
{
    public final CreateOrderV2Activity activity;

    public ChargeModeListCallback(CreateOrderV2Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
    {
        // Loading is dismissed before parsing, so it closes even when parsing throws.
        activity.dismissLoading();
        try
        {
            ResponseModel responseModel = CookieResponseParser.parseResponse(response);
            if (responseModel.isSuccess())
            {
                // The anonymous TypeToken subclass keeps the generic List<ChargeMode> type at
                // runtime, so Gson builds ChargeMode elements instead of plain maps.
                Type type = new TypeToken<List<ChargeMode>>()
                {
                }.getType();
                activity.chargeModes = GsonUtils.fromJson(responseModel.getDataArray().toString(), type);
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
        //无需处理
    }
}
