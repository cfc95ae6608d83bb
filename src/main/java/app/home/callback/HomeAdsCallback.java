/*
 * Handles the ad-list response for HomeFragment. A successful ResponseModel has its data array
 * deserialized into Adv objects, which are passed to HomeFragment.showAdBanner. Only after that
 * are the fragment's adChecked field and the SPUtils entry under adsKey set to true. An
 * unsuccessful model, an IOException or JSONException, or a network failure leaves both flags
 * untouched.
 */
package app.home.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.pelbelor.DrivingMeter.data.entity.Adv;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.cookie.CookieResponseParser;

public class HomeAdsCallback implements Callback<ResponseBody> {
    public final HomeFragment fragment;
    /**
     * SPUtils key that is written true once ads have been shown; the caller chooses it.
     */
    public final String adsKey;

    public HomeAdsCallback(HomeFragment fragment, String adsKey) {
        this.fragment = fragment;
        this.adsKey = adsKey;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            ResponseModel rm = CookieResponseParser.parseResponse(response);
            if (rm.isSuccess()) {
                List<Adv> ads = GsonUtils.fromJson(
                        rm.getDataArray().toString(),
                        new TypeToken<List<Adv>>() {
                        }.getType()
                );
                HomeFragment.showAdBanner(fragment, ads);
                // Both flags are set after showAdBanner, so an unchecked exception thrown there
                // leaves them unset.
                fragment.adChecked = true;
                SPUtils.getInstance().put(adsKey, true);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }
}
