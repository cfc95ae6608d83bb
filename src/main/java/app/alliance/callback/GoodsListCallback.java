/*
 * Loads the goods that can be bought on the second recharge screen. A successful reply's data
 * array is parsed into Goods objects and handed to showGoodsTags. A rejected reply shows the
 * server message, and an I/O or JSON error shows the network-error toast.
 */
package app.alliance.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.pelbelor.DrivingMeter.data.entity.Goods;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceRechargeActivity2;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class GoodsListCallback implements Callback<ResponseBody> {

    public final AllianceRechargeActivity2 activity;

    public GoodsListCallback(AllianceRechargeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            ResponseModel model = CookieResponseParser.parseResponse(response);
            if (model.isSuccess()) {
                // The anonymous TypeToken keeps the List<Goods> element type at runtime, so Gson
                // builds Goods objects rather than generic maps.
                List<Goods> goodsList = GsonUtils.fromJson(model.getDataArray().toString(), new TypeToken<List<Goods>>() {
                }.getType());
                AllianceRechargeActivity2.showGoodsTags(activity, goodsList);
            } else {
                activity.showToast(model.getErrorMessage());
            }

        } catch (IOException e) {
            e.printStackTrace();
            activity.showToast(activity.getString(R.string.network_error));
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showToast(activity.getString(R.string.network_error));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A transport failure only hides the loading indicator and shows no message, while parse
        // errors in onResponse do toast.
        activity.dismissLoading();
    }
}
