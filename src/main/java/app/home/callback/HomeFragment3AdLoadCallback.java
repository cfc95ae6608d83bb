/*
 * Retrofit callback for the home ad request. A successful reply's data array becomes a list of Adv
 * through Gson, goes to HomeFragment3.showAdBanner, and only then is true stored under cacheKey in
 * SharedPreferences. Failed results, parse errors and transport failures store nothing.
 */
package app.home.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.pelbelor.DrivingMeter.data.entity.Adv;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment3;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.cookie.CookieResponseParser;

/**
 * Shows the ad banner from a successful response and records under cacheKey that today's ad check
 * is done.
 */
public class HomeFragment3AdLoadCallback implements Callback<ResponseBody> {
    public final HomeFragment3 fragment;
    public final String cacheKey;

    public HomeFragment3AdLoadCallback(HomeFragment3 fragment, String cacheKey) {
        this.fragment = fragment;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            ResponseModel rm = CookieResponseParser.parseResponse(response);
            if (rm.isSuccess()) {
                // An empty data array still reaches showAdBanner as an empty list, and the flag is
                // still stored.
                List<Adv> ads = GsonUtils.fromJson(rm.getDataArray().toString(), new TypeToken<List<Adv>>() {
                }.getType());
                HomeFragment3.showAdBanner(fragment, ads);
                SPUtils.getInstance().put(cacheKey, true);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
