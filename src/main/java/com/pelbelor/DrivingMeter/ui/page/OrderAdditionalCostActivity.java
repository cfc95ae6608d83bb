/*
 * Loads one order by the id from the launching intent and shows its amount, mileage and wait time.
 * It then lets the driver enter toll, parking and other costs, which are posted back to the server
 * for the same order. initData fetches the order asynchronously into the order field, and toNext
 * refuses to submit until that field is set, so a pending or failed load blocks submission. The
 * request body carries only the three extra costs. The sum of the loaded amount and those costs is
 * computed locally and handed to OrderEndCallback together with this activity.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.pelbelor.DrivingMeter.data.entity.RemoteOrder;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.network.MileageOrderService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.util.AppUtils2;
import app.network.cookie.CookieResponseParser;
import app.core.ApiClient;
import app.ui.callback.OrderEndCallback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderAdditionalCostActivity extends BaseActivity {
    @BindView(R.id.txt_sum_cost)
    public TextView txt_sum_cost;
    @BindView(R.id.txt_order_info)
    public TextView txt_order_info;
    @BindView(R.id.txt_rule)
    public TextView txt_rule;
    @BindView(R.id.et_highway_cost)
    public EditText et_highway_cost;
    @BindView(R.id.et_parking)
    public EditText et_parking;
    @BindView(R.id.et_other_cost)
    public EditText et_other_cost;
    @BindView(R.id.btn_next)
    public Button btn_next;

    /**
     * Stays null until the fetch in initData succeeds; bindOrderInfo and toNext both dereference
     * it.
     */
    public RemoteOrder order;
    /**
     * Read from the ORDER_ID extra and reused for both the fetch and the submit; getStringExtra
     * yields null when the extra is absent.
     */
    public String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_additional_cost;
    }

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("ORDER_ID");
        // The indicator is dismissed in both onResponse and onFailure, so every way the call can
        // end clears it.
        showLoading("");
        MileageOrderService client = ApiClient.getInstance().getApiService().create(MileageOrderService.class);
        client.get(orderId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissLoading();
                try {
                    // Parsing may throw IOException or JSONException, and both are shown as the
                    // same generic network error as a transport failure.
                    ResponseModel responseModel = CookieResponseParser.parseResponse(response);

                    if (responseModel.isSuccess()) {
                        String jsonStr = responseModel.getDataJson().toString();
                        // Setting order here is what enables toNext; on the error branch it
                        // remains null.
                        order = GsonUtils.fromJson(jsonStr, RemoteOrder.class);
                        bindOrderInfo();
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
    }

    private void bindOrderInfo() {
        // String concatenation turns the amount into its default text form.
        txt_sum_cost.setText(order.amount + "");

        String format = getString(R.string.order_additional_cost_text_info);
        // Mileage is passed already converted to a String while wait_time goes in as is, so the
        // format's placeholders must accept those types.
        String text = String.format(format, "" + order.mileage, order.wait_time);
        txt_order_info.setText(text);
    }

    @OnClick(R.id.btn_next)
    void toNext() {
        // Covers a tap before the fetch has finished or after it failed.
        if (order == null) {
            showToast(getString(R.string.network_error));
            return;
        }

        String sHighwayCost = et_highway_cost.getText().toString();
        String sParking = et_parking.getText().toString();
        String sOtherCost = et_other_cost.getText().toString();

        double highwayCost = 0;
        double parking = 0;
        double otherCost = 0;
        try {
            // Empty fields count as zero. Any non-empty text that Double.parseDouble rejects
            // aborts the whole submit with a toast before any request is made.
            if (sHighwayCost.length() != 0) {
                highwayCost = Double.parseDouble(sHighwayCost);
            }

            if (sParking.length() != 0) {
                parking = Double.parseDouble(sParking);
            }

            if (sOtherCost.length() != 0) {
                otherCost = Double.parseDouble(sOtherCost);
            }
        } catch (NumberFormatException e) {
            showToast("数据异常");
            return;
        }

        showLoading("");
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put throws JSONException for NaN or infinite doubles, which parseDouble
            // returns for inputs such as NaN or Infinity; that path clears the indicator and shows
            // a timed dialog unless the activity is finishing.
            jsonObject.put("toll_cost", highwayCost);
            jsonObject.put("park_cost", parking);
            jsonObject.put("other_cost", otherCost);
        } catch (JSONException e) {
            e.printStackTrace();
            dismissLoading();
            if(!isFinishing())
                AppUtils2.showTimedDialog(context, "数据异常");
            return;
        }
        // Example: a loaded amount of 50 with toll 10, parking 5 and other left empty gives 65.
        double amount_pay = order.amount + highwayCost + parking + otherCost;

        RequestBody body =
                RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        MileageOrderService client = ApiClient.getInstance().getApiService().create(MileageOrderService.class);
        // amount_pay goes only to the callback; the server receives the costs under toll_cost,
        // park_cost and other_cost.
        client.additive(orderId, body).enqueue(new OrderEndCallback(this, amount_pay));
    }

    @OnClick(R.id.txt_rule)
    void toRule() {
        Bundle bundle = new Bundle();
        // The rule page is opened with hiddenEdit set to true.
        bundle.putBoolean("hiddenEdit", true);
        AppUtils2.startPage(context, AppUtils2.RULE, bundle);
    }

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void initViews() {
        String text = getResources().getString(R.string.order_additional_cost_text_title);
        setTopBar(text, false, false);
    }
}
