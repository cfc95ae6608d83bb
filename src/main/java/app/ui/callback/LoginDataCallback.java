/*
 * Finishes a login. It dismisses the supplied loading dialog and, on success, saves the returned
 * data object to Realm asynchronously. The home page opens and the login page closes only after
 * the save succeeds. Server errors toast their message, while read errors, JSON errors and
 * transport failures only close the dialog.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.LoginActivity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import app.util.AppUtils2;

import io.realm.Realm;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.cookie.CookieResponseParser;

public class LoginDataCallback implements Callback<ResponseBody> {

    public final LoginActivity activity;
    /**
     * Dialog shown while the request runs; both callbacks dismiss it before doing anything else.
     */
    public final QMUITipDialog loadingDialog;

    public LoginDataCallback(LoginActivity activity, QMUITipDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // 隐藏动画
        loadingDialog.dismiss();
        try {
            ResponseModel result = CookieResponseParser.parseResponse(response);
            if (result.isSuccess()) {
                JSONObject json = result.getDataJson();
                // 异步保存，保存成功后再处理登录结果
                AppUtils2.saveJsonAsync(json, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        activity.openPage(AppUtils2.HOME);
                        // 关闭登录界面
                        activity.finish();
                    }
                });
            } else {
                // 后台返回失败信息
                activity.showToast(result.getErrorMessage());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // 隐藏加载图
        loadingDialog.dismiss();
    }
}
