/*
 * Keeps the count badge on HomeFragment2's left nav view in step with a server response whose data
 * object holds count. A positive count creates the QBadgeView on first use, bound to
 * nav_left_view, and later responses only change its number. Zero or less hides an existing badge
 * with animation. Unsuccessful responses and network failures change nothing.
 */
package app.home.callback;

import android.view.Gravity;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment2;

import java.io.IOException;

import org.json.JSONException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.cookie.CookieResponseParser;
import q.rorbin.badgeview.QBadgeView;

public class HomeFragment2BadgeCallback implements Callback<ResponseBody> {
    public final HomeFragment2 fragment;

    public HomeFragment2BadgeCallback(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            ResponseModel rm = CookieResponseParser.parseResponse(response);
            if (rm.isSuccess()) {
                // A missing or non-integer count throws JSONException, which is caught below and
                // leaves the badge as it was.
                int unfinished = rm.getDataJson().getInt("count");
                if (unfinished > 0) {
                    if (fragment.badgeView == null) {
                        fragment.badgeView = new QBadgeView(fragment.context);
                        // The true flags make the offsets of 10 and 5 dp values and the text size
                        // of 8 an sp value.
                        fragment.badgeView.bindTarget(fragment.nav_left_view)
                                .setBadgeGravity(Gravity.TOP | Gravity.END)
                                .setGravityOffset(10, 5, true)
                                .setBadgeTextSize(8, true)
                                .setBadgeNumber(unfinished);
                    } else {
                        // A reused badge only gets the new number, so a count of 3 followed by 5
                        // shows 5.
                        fragment.badgeView.setBadgeNumber(unfinished);
                    }
                } else {
                    if (fragment.badgeView != null) {
                        fragment.badgeView.hide(true);
                    }
                }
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
