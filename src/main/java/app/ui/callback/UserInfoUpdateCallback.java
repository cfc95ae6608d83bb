/*
 * Completes a profile update request for the avatar file, nickname or signature. On success it
 * copies each non-null value into the locally stored profile, reloads the screen and shows a short
 * confirmation. Each non-null value is written by its own updateUserProfile call, with the other
 * two arguments null. A server error shows its message as a toast, and a network failure dismisses
 * loading and shows the network-error toast. A parse exception is only logged, after loading has
 * already been dismissed.
 */
package app.ui.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.pelbelor.DrivingMeter.data.entity.NetFile;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.UserInfoActivity;
import com.pelbelor.drivingmeter.R;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.network.cookie.CookieResponseParser;
import app.util.AppUtils2;

public class UserInfoUpdateCallback implements Callback<ResponseBody>
{
    public final UserInfoActivity activity;
    public final NetFile file;
    public final String nickname;
    public final String signature;

    public UserInfoUpdateCallback(UserInfoActivity activity, NetFile file, String nickname, String signature)
    {
        this.activity = activity;
        this.file = file;
        this.nickname = nickname;
        this.signature = signature;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
    {
        activity.dismissLoading();
        try
        {
            ResponseModel responseModel = CookieResponseParser.parseResponse(response);
            if (responseModel.isSuccess())
            {
                if (file != null)
                    AppUtils2.updateUserProfile(GsonUtils.toJson(file), null, null);
                if (nickname != null)
                    AppUtils2.updateUserProfile(null, nickname, null);
                if (signature != null)
                    AppUtils2.updateUserProfile(null, null, signature);

                // initData runs after the local profile writes, so the reloaded screen shows the
                // new values.
                activity.initData();
                if (!activity.isFinishing())
                    AppUtils2.showAutoDismissDialog(activity.context, "修改成功");
            } else
                activity.showToast(responseModel.getErrorMessage());
        } catch (IOException e)
        {
            e.printStackTrace();
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable)
    {
        activity.dismissLoading();
        activity.showToast(activity.getString(R.string.network_error));
    }
}
