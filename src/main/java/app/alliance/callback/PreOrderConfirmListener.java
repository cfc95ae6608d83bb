/*
 * Places a pre-order for alliance goods after the user confirms, then starts payment in the method
 * chosen on the recharge screen. preAllianceOrder is sent with the alliance id, goods id and
 * remark. On success, paymentMethod 1 passes the reply's data object to startWeixinPay, and 2
 * reads url_param and runs an AlipayRunnable on a new thread. A rejected reply shows the server
 * message, and I/O or JSON errors show the payment-error toast.
 */
package app.alliance.callback;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.network.OrderService;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceRechargeActivity;
import com.pelbelor.drivingmeter.R;

import app.core.ApiClient;
import app.network.cookie.CookieResponseParser;
import app.ui.dialog.CommonDialog;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PreOrderConfirmListener implements CommonDialog.PositiveListener {

    public final AllianceRechargeActivity activity;
    public final String goodsId;
    public final String remark;

    public PreOrderConfirmListener(AllianceRechargeActivity activity, String goodsId, String remark) {
        this.activity = activity;
        this.goodsId = goodsId;
        this.remark=remark;
    }

    @Override
    public void onClick(Dialog dialog) {
        activity.showLoading("");
        ApiClient.getInstance().getApiService()
                .create(OrderService.class)
                .preAllianceOrder(activity.alliance._id, goodsId,remark)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        activity.dismissLoading();
                        try {
                            ResponseModel model=CookieResponseParser.parseResponse(response);
                            if (model.isSuccess()){
                                // paymentMethod is read when the reply arrives, not when the
                                // dialog was confirmed. Any value other than 1 or 2 starts no
                                // payment and shows nothing.
                                if (activity.paymentMethod==1){
                                    JSONObject dataObject=model.getDataJson();
                                    AllianceRechargeActivity.startWeixinPay(activity,dataObject);
                                }else if (activity.paymentMethod==2){
                                    // getString throws JSONException if "url_param" is absent.
                                    // That is reported to the user below, and no payment starts.
                                    String info=model.getDataJson().getString("url_param");
                                    Runnable runnable=new AlipayRunnable(activity,info);
                                    // A separate thread is needed because AlipayRunnable blocks
                                    // inside the Alipay SDK until payment ends; it posts its
                                    // result back to the UI thread itself.
                                    new Thread(runnable).start();
                                }
                            }else{
                                activity.showToast(model.getErrorMessage());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            activity.showToast(activity.getString(R.string.wallet_pay_error));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            activity.showToast(activity.getString(R.string.wallet_pay_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A transport failure only removes the loading indicator; no message is
                        // shown.
                        activity.dismissLoading();
                    }
                });
    }
}
