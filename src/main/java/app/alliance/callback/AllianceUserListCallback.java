/*
 * Builds the sorted driver list for the order-creation screen from the server's alliance users. A
 * user who shares location and has a login status gets a distance from the route plan's start
 * point. Every other user gets -1. The list is then sorted and passed to showDriverPopup. A
 * rejected reply shows the server message, and parse or transport errors show a network-error
 * toast.
 */
package app.alliance.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceCreateOrderActivity;
import com.pelbelor.drivingmeter.R;

import app.util.AppUtils2;
import app.network.cookie.CookieResponseParser;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;

public class AllianceUserListCallback implements Callback<ResponseBody> {

    public final AllianceCreateOrderActivity activity;

    public AllianceUserListCallback(AllianceCreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        activity.dismissLoading();
        try {
            ResponseModel model = CookieResponseParser.parseResponse(response);
            if (model.isSuccess()) {
                List<AllianceUser> users = GsonUtils.fromJson(model.getDataArray().toString(), new TypeToken<List<AllianceUser>>() {
                }.getType());
                List<AllianceUser> items = new ArrayList<>();
                // If the data array deserializes to null, items stays empty and the popup is still
                // opened with no drivers.
                if (null != users) {
                    for (int i = 0; i < users.size(); i++) {
                        AllianceUser user = users.get(i);
                        if (user.share_location && user.user_login_status != null) {
                            // Measured from the route's start coordinates to the user's last
                            // reported position; the unit is whatever AppUtils2.calculateDistance
                            // returns.
                            double distance = AppUtils2.calculateDistance(activity.routePlan.start_latitude,
                                    activity.routePlan.start_longitude,
                                    user.user_login_status.latitude,
                                    user.user_login_status.longitude);
                            user.distance = distance;
                        } else {
                            // -1 marks an unknown distance; with the descending sort below, such
                            // users come after those with a known non-negative distance in the
                            // same work-status group.
                            user.distance = -1;
                        }
                        items.add(user);
                    }

                    // Users with work_status 1 sort first, then larger distance first within each
                    // group. Example: A(1, 5.0), B(0, 1.0), C(1, 2.0), D(0, -1) sort to A, C, B,
                    // D, because Boolean.compare(false, true) puts status 1 ahead, and
                    // Double.compare(user2, user1) ranks the bigger distance first.
                    Collections.sort(items, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            AllianceUser user1 = (AllianceUser) o1;
                            AllianceUser user2 = (AllianceUser) o2;
                            int result = Boolean.compare(user2.work_status == 1, user1.work_status == 1);
                            if (result == 0) {
                                result = Double.compare(user2.distance, user1.distance);
                            }
                            return result;
                        }
                    });
                }
                AllianceCreateOrderActivity.showDriverPopup(activity, items);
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
        activity.dismissLoading();
        activity.showToast(activity.getString(R.string.network_error));
    }
}
