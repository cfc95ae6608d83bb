/*
 * Shows the final amount of a finished order and lets the driver display a WeChat or Alipay
 * payment QR code, correct the mileage, or open the order details, track and extra-cost pages.
 * initData fires two independent requests: one loads the order into the order field and renders
 * its amount, and the other fetches QR code data through OrderFinishQrCallback. Mileage edits go
 * through an EditMileagePopup whose listener calls back into this activity, and a successful save
 * replaces order with the server's copy. The chosen payment type is persisted under qrcodePayType
 * and read back by updatePayQrCodes when both codes are available.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.pelbelor.DrivingMeter.data.entity.NetFile;
import com.pelbelor.DrivingMeter.data.entity.RemoteOrder;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.entity.User;
import com.pelbelor.DrivingMeter.data.network.MileageOrderService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.DrivingMeter.ui.component.EditMileagePopup;
import com.pelbelor.drivingmeter.R;

import app.util.AppUtils2;
import app.network.cookie.CookieResponseParser;
import app.core.ApiClient;
import app.ui.callback.OrderFinishMileageListener;
import app.ui.callback.OrderFinishQrCallback;
import app.toast.GlideImageEngine;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderFinishActivity extends BaseActivity {
    @BindView(R.id.txt_amount)
    public TextView txt_amount;
    @BindView(R.id.txt_other_amount)
    public TextView txt_other_amount;

    @BindView(R.id.go_home)
    public LinearLayout go_home;

    @BindView(R.id.btn_gohome)
    public Button btn_gohome;

    @BindView(R.id.qrcode)
    public ImageView img_qrcode;

    @BindView(R.id.qrcode_ll)
    public LinearLayout qrcode_ll;

    @BindView(R.id.btn_wx)
    public QMUILinearLayout btn_wx;
    @BindView(R.id.btn_alipay)
    public QMUILinearLayout btn_alipay;



    public String orderId;

    /**
     * Null until the first fetch or a mileage save succeeds; showAmount dereferences it.
     */
    public RemoteOrder order;

    /**
     * Rebuilt on every edit tap; saveMileage dismisses whichever instance was built by the latest
     * tap.
     */
    public EditMileagePopup editMileagePopup;
    /**
     * Holds NetFile JSON text. When it is null or empty, the matching show method falls back to
     * the current user's stored code.
     */
    public String alipayQrCodeJson;
    public String wxQrCodeJson;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_finish_v2;
    }

    @Override
    public void initViews() {
        btn_gohome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The home row is forced visible, and its button only finishes this activity.
        go_home.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("ORDER_ID");
        showLoading("");
        MileageOrderService client = ApiClient.getInstance().getApiService().create(MileageOrderService.class);
        client.get(orderId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissLoading();
                try {
                    ResponseModel responseModel = CookieResponseParser.parseResponse(response);

                    if (responseModel.isSuccess()) {
                        String jsonStr = responseModel.getDataJson().toString();
                        order = GsonUtils.fromJson(jsonStr, RemoteOrder.class);
                        showAmount();
                    }else{
                        showToast(responseModel.getErrorMessage());
                    }
                }catch (IOException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                dismissLoading();
                showToast(getString(R.string.network_error));
            }
        });
        // Sent immediately after the order fetch without waiting for it, so the amount and the QR
        // codes can arrive in either order.
        ApiClient.getInstance()
                .getApiService()
                .create(MileageOrderService.class)
                .getQRCode(orderId)
                .enqueue(new OrderFinishQrCallback(this));


    }



    // 修改里程：保存到服务器上的订单
    public void saveMileage(double mileage) {
        showLoading("");
        // The body carries only the mileage. The order in the response replaces the local one, and
        // the displayed amount is refreshed from it.
        JsonObject json = new JsonObject();
        json.addProperty("mileage", mileage);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        ApiClient.getInstance().getApiService().create(MileageOrderService.class).put(orderId, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissLoading();
                try {
                    ResponseModel responseModel = CookieResponseParser.parseResponse(response);
                    if (responseModel.isSuccess()) {
                        order = GsonUtils.fromJson(responseModel.getDataJson().toString(), RemoteOrder.class);
                        showAmount();
                        // The popup closes only on success, so after an error the driver keeps the
                        // entered value and can retry.
                        editMileagePopup.dismiss();
                    } else {
                        showToast(responseModel.getErrorMessage());
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                dismissLoading();
                showToast(getString(R.string.network_error));
            }
        });
    }

    public final void showAlipayQrCode(){
        btn_wx.setSelected(false);
        btn_alipay.setSelected(true);
        NetFile alipayQrCodeFile = null;
        // Sources are tried in order: parsed alipayQrCodeJson when it is non-empty, then the
        // logged-in user's stored Alipay file; if neither yields a file, nothing is loaded and the
        // image keeps what it showed before.
        if(StringUtils.isEmpty(alipayQrCodeJson)){
            User user = AppUtils2.getCurrentUser();
            if(user != null && user.getAlipay_qr_code() != null){
                alipayQrCodeFile = user.getAlipay_qr_code_file();
            }
        }else{
            alipayQrCodeFile = GsonUtils.fromJson(alipayQrCodeJson, NetFile.class);
        }
        if(alipayQrCodeFile != null)
            GlideImageEngine.InstanceHolder.instance.loadImage(context, alipayQrCodeFile.getUrl(), img_qrcode);
    }

    public void showWxQrCode() {
        // The selected state of the two buttons marks which code is on screen; the fallback order
        // mirrors showAlipayQrCode.
        btn_wx.setSelected(true);
        btn_alipay.setSelected(false);
        NetFile wxQrCodeFile = null;
        if(StringUtils.isEmpty(wxQrCodeJson)){
            User user = AppUtils2.getCurrentUser();
            if(user != null && user.getWx_qr_code() != null){
                wxQrCodeFile = user.getWx_qr_code_file();
            }
        }else{
            wxQrCodeFile = GsonUtils.fromJson(wxQrCodeJson, NetFile.class);
        }
        if(wxQrCodeFile != null)
            GlideImageEngine.InstanceHolder.instance.loadImage(context, wxQrCodeFile.getUrl(), img_qrcode);
    }

    private void showAmount() {
        txt_amount.setText(order.amount + "");
        // The other-amount line is hidden every time the amount is shown.
        txt_other_amount.setVisibility(View.GONE);
    }


    @OnClick(R.id.txt_info)
    void toInfo(){
        Bundle bundle = new Bundle();
        bundle.putString("ORDER_ID", orderId);
        AppUtils2.startPage(context, AppUtils2.ORDERS, bundle);
    }

    @OnClick(R.id.txt_track)
    void toTrack(){
        Bundle bundle = new Bundle();
        bundle.putString("ORDER_ID", orderId);
        AppUtils2.startPage(context, AppUtils2.DRIVING_TRACK, bundle);
    }

    // 结束后补录过路费、停车费等（页面 31），补录后回到新的结束页
    @OnClick(R.id.txt_additional_cost)
    void toAdditionalCost() {
        Bundle bundle = new Bundle();
        bundle.putString("ORDER_ID", orderId);
        AppUtils2.startPage(context, AppUtils2.ORDER_ADDITIONAL_COST, bundle);
    }

    @OnClick(R.id.txt_edit_mileage)
    void clickEditMileage() {
        // The previous popup's views are removed before a new popup and listener are built.
        if(editMileagePopup != null){
            editMileagePopup.removeAllViews();
            editMileagePopup = null;
        }
        editMileagePopup = new EditMileagePopup(context, R.layout.layout_edit_mileage);
        editMileagePopup.setEditMileageListener(new OrderFinishMileageListener(this));
        // isDestroyOnDismiss releases the popup when it closes, and outside touches do not close
        // it.
        new XPopup.Builder(context)
                .moveUpToKeyboard(true)
                .enableDrag(false)
                .offsetY(100)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .asCustom(editMileagePopup)
                .show();
    }

    @OnClick(R.id.btn_wx)
    void selectWeixin() {
        showWxQrCode();
        // 0 is stored for WeChat and 1 for Alipay; the true flag makes SPUtils commit
        // synchronously.
        SPUtils.getInstance().put("qrcodePayType", 0, true);
    }

    @OnClick(R.id.btn_alipay)
    void selectAlipay() {
        showAlipayQrCode();
        SPUtils.getInstance().put("qrcodePayType", 1, true);
    }

    @Override
    public boolean needsLogin() {
        return false;
    }



    /**
     * Trace: with both codes present, WeChat is shown first, then the stored qrcodePayType decides
     * and 1 switches to Alipay; with only Alipay present, Alipay is shown; with neither, the whole
     * QR area is hidden.
     */
    public static void updatePayQrCodes(OrderFinishActivity activity, String alipay_qr_code, String wx_qr_code){
        boolean showedWxBtn = false;
        // isTrimEmpty treats a whitespace-only value as absent.
        if (!StringUtils.isTrimEmpty(wx_qr_code)) {
            activity.btn_wx.setVisibility(View.VISIBLE);
            activity.showWxQrCode();
            showedWxBtn = true;
        }else{
            activity.btn_wx.setVisibility(View.GONE);
        }
        boolean showedAlipayBtn = false;
        if(!StringUtils.isTrimEmpty(alipay_qr_code)){
            activity.btn_alipay.setVisibility(View.VISIBLE);
            if(!showedWxBtn){
                activity.showAlipayQrCode();
            }
            showedAlipayBtn = true;

        }else{
            activity.btn_alipay.setVisibility(View.GONE);
        }
        if(!showedAlipayBtn && !showedWxBtn){
            activity.qrcode_ll.setVisibility(View.GONE);
        }else{
            activity.qrcode_ll.setVisibility(View.VISIBLE);
        }
        // Runs after the defaults above, so a saved preference overrides the WeChat-first choice;
        // the default 0 keeps WeChat when nothing has been saved.
        if(activity.btn_alipay.getVisibility() == View.VISIBLE && activity.btn_wx.getVisibility() == View.VISIBLE ){
            int qrcodePayType = SPUtils.getInstance().getInt("qrcodePayType", 0);
            if( qrcodePayType == 1 ){
                activity.showAlipayQrCode();
            }else{
                activity.showWxQrCode();
            }
        }
    }

}
