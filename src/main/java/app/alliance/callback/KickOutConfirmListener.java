/*
 * Runs when the user confirms removing a member on the alliance driver list. It shows a loading
 * indicator and sends kick_out with the alliance id and the member's id. On success it shows a
 * short auto-dismissing dialog, removes that member from activity.users and refreshes the list. A
 * rejected reply shows the server message, and parse or transport errors show a network-error
 * toast.
 */
package app.alliance.callback;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.network.AllianceUserService;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceDriverListActivity;
import com.pelbelor.drivingmeter.R;

import app.core.ApiClient;
import app.network.cookie.CookieResponseParser;
import app.ui.dialog.CommonDialog;
import app.util.AppUtils2;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import org.json.JSONException;

public class KickOutConfirmListener implements CommonDialog.PositiveListener {

    public final AllianceDriverListActivity activity;
    public final AllianceUser user;

    public KickOutConfirmListener(AllianceDriverListActivity activity, AllianceUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(Dialog dialog) {
        // An empty message shows the indicator without text; both the reply and failure handlers
        // dismiss it.
        activity.showLoading("");
        ApiClient.getInstance().getApiService()
                .create(AllianceUserService.class)
                .kick_out(activity.alliance._id, user._id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        activity.dismissLoading();
                        try {
                            ResponseModel model=CookieResponseParser.parseResponse(response);
                            if (model.isSuccess()){
                                // The dialog is opened only while the screen is not finishing; the
                                // list update below runs either way.
                                if (!activity.isFinishing()){
                                    AppUtils2.showAutoDismissDialog(activity.context,"成员已删除");
                                }
                                // The member is looked up again after the reply instead of using a
                                // stored position, since the list can change while the request is
                                // pending. A result of -1 means the member is already gone, so the
                                // list and the view are left as they are.
                                int index=AllianceDriverListActivity.indexOfUser(activity,user);
                                if (index!=-1){
                                    activity.users.remove(index);
                                    AllianceDriverListActivity.refreshUserList(activity);
                                }
                            }else{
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
                });
    }
}
