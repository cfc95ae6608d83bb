/*
 * Loads reward tasks for HomeFragment2. On a successful response the data array is deserialized
 * into Reward objects. Tasks with reward_end set are dropped, and the rest are passed in server
 * order to the fragment's taskAdapter.addData. Parse exceptions are printed; unsuccessful
 * responses and network failures leave the list unchanged.
 */
package app.home.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.entity.Reward;
import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.cookie.CookieResponseParser;

public class HomeRewardsCallback implements Callback<ResponseBody> {
    public final HomeFragment2 fragment;

    public HomeRewardsCallback(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            ResponseModel rm = CookieResponseParser.parseResponse(response);
            if (rm.isSuccess()) {
                List<Reward> rewards = GsonUtils.fromJson(
                        rm.getDataArray().toString(),
                        new TypeToken<List<Reward>>() {
                        }.getType()
                );
                // The filtered tasks go into a new list, so three rewards with one ended give two
                // rows.
                List<Reward> filtered = new ArrayList<>();
                for (int i = 0; i < rewards.size(); i++) {
                    Reward task = rewards.get(i);
                    if (!task.reward_end) {
                        filtered.add(task);
                    }
                }
                // An empty filtered list is still passed to addData.
                fragment.taskAdapter.addData(filtered);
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
