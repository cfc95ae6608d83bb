package app.ui.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.CreateOrderV2Activity;

import i.k.b.f0.a;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import m.i0;

import org.json.JSONException;

import p.b;
import p.d;
import p.n_2;
import app.network.cookie.CookieResponseParser;

/**
 * Loads the charge modes into the activity. Server failures and network errors leave chargeModes
 * as it was, with no message to the user.
 */
public class ChargeModeListCallback implements d<i0>
{
    public final CreateOrderV2Activity activity;

    public ChargeModeListCallback(CreateOrderV2Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(b<i0> call, n_2<i0> response)
    {
        activity.dismissLoading();
        try
        {
            ResponseModel responseModel = CookieResponseParser.parseResponse(response);
            if (responseModel.isSuccess())
            {
                Type type = new a<List<ChargeMode>>()
                {
                }.b;
                // Replaces the whole list instead of merging with earlier results.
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
    public void a(b<i0> call, Throwable throwable)
    {
        //无需处理
    }
}
