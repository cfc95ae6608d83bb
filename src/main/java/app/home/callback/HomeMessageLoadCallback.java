/*
 * Retrofit callback for the home messages. A successful reply's data array becomes a list of
 * Message through Gson. When that list is non-empty, the fragment's messages list is replaced in
 * place, handed to messageAdapter, and mv_message is made visible. An empty list, a failed result,
 * a parse error or a transport failure all leave the current messages and visibility unchanged.
 */
package app.home.callback;

import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.pelbelor.DrivingMeter.data.entity.Message;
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

/**
 * Fills the marquee with the loaded messages and shows it when there is at least one.
 */
public class HomeMessageLoadCallback implements Callback<ResponseBody> {
    public final HomeFragment fragment;

    public HomeMessageLoadCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            ResponseModel rm = CookieResponseParser.parseResponse(response);
            if (rm.isSuccess()) {
                List<Message> list = GsonUtils.fromJson(rm.getDataArray().toString(), new TypeToken<List<Message>>() {
                }.getType());
                if (list.size() > 0) {
                    // Clearing and then adding keeps the same list object that is handed to the
                    // adapter, instead of swapping the reference.
                    fragment.messages.clear();
                    fragment.messages.addAll(list);
                    fragment.messageAdapter.setData(fragment.messages);
                    fragment.mv_message.setVisibility(View.VISIBLE);
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
