/*
 * Retrofit callback that turns the unread count from a successful reply into a badge on the
 * fragment's nav_left_view. The QBadgeView is created and bound on the first positive count and
 * kept in fragment.badgeView, so later replies reuse it. A count of zero or less hides an existing
 * badge. Failed results, parse errors and transport failures leave the badge as it is.
 */
package app.home.callback;

import android.view.Gravity;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment3;

import java.io.IOException;

import org.json.JSONException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.cookie.CookieResponseParser;
import q.rorbin.badgeview.QBadgeView;

/**
 * Shows the unread count as a badge on nav_left_view, like HomeFragmentBadgeCallback does for
 * HomeFragment.
 */
public class HomeBadgeCallback implements Callback<ResponseBody> {
    public final HomeFragment3 fragment;

    public HomeBadgeCallback(HomeFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            ResponseModel rm = CookieResponseParser.parseResponse(response);
            if (rm.isSuccess()) {
                int count = rm.getDataJson().getInt("count");
                if (count > 0) {
                    // Binding only once keeps a single badge on the view; top-end gravity with
                    // offsets of 10 and 5 dp puts it near the upper right corner.
                    if (fragment.badgeView == null) {
                        fragment.badgeView = new QBadgeView(fragment.context);
                        fragment.badgeView.bindTarget(fragment.nav_left_view)
                                .setBadgeGravity(Gravity.TOP | Gravity.END)
                                .setGravityOffset(10, 5, true)
                                .setBadgeTextSize(8, true);
                    }
                    fragment.badgeView.setBadgeNumber(count);
                } else if (fragment.badgeView != null) {
                    fragment.badgeView.hide(true);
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
