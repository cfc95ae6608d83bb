/*
 * Handles the config response for NavigationActivity. On success it stores the returned data array
 * locally, then refreshes whichever home fragment variant sits at index 0 of the activity's
 * fragments. Parse errors are printed and otherwise ignored. An unsuccessful response or a network
 * failure saves and refreshes nothing.
 */
package app.home.callback;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment;
import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment2;
import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment3;
import com.pelbelor.DrivingMeter.ui.page.tabs.NavigationActivity;

import app.network.cookie.CookieResponseParser;
import app.util.LocalStore;

import java.io.IOException;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;

public class FragmentRefreshCallback implements Callback<ResponseBody> {

    public final NavigationActivity activity;

    public FragmentRefreshCallback(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // Parsing can throw IOException or JSONException, both caught below, so a malformed
            // body is never saved.
            ResponseModel responseModel = CookieResponseParser.parseResponse(response);
            if (responseModel.isSuccess()) {
                LocalStore.saveConfig(responseModel.getDataArray());
                // Only the first fragment is checked. Each of the three home variants has its own
                // refresh calls, HomeFragment3 refreshing both the driving card and the heat map.
                // Any other type only gets the saved config.
                if (activity.fragments.get(0) instanceof HomeFragment) {
                    ((HomeFragment) activity.fragments.get(0)).updateDrivingCardButton();
                } else if (activity.fragments.get(0) instanceof HomeFragment3) {
                    HomeFragment3 fragment3 = (HomeFragment3) activity.fragments.get(0);
                    fragment3.updateDrivingCardVisibility();
                    fragment3.updateHotMapVisibility();
                } else if (activity.fragments.get(0) instanceof HomeFragment2) {
                    ((HomeFragment2) activity.fragments.get(0)).refreshDrivingCard();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure nothing is stored or refreshed, and no message is shown.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
