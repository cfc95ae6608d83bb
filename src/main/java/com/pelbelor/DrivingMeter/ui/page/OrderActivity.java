/*
 * Loads one order from the server and shows its fare breakdown. initData reads ORDER_ID and an
 * optional ALLIANCE_ID from the launching intent and calls one of two MileageOrderService get
 * requests. A successful parsed response is stored in the order field, and then fillOrderViews
 * derives the start, overrun, waiting and extra fees from that order and a RuleMode built for the
 * order's creation time. The content container stays hidden until such a response arrives. The
 * top-bar action reads the same order field, so it has no effect before the load completes.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.core.ApiClient;
import app.toast.DateUtils;
import app.util.AppUtils2;
import app.network.cookie.CookieResponseParser;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.pelbelor.DrivingMeter.data.entity.RemoteOrder;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.entity.RuleMode;
import com.pelbelor.DrivingMeter.data.network.MileageOrderService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import java.io.IOException;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderActivity extends BaseActivity {
    @BindView(R.id.txt_类型)
    public TextView txt_类型;
    @BindView(R.id.txt_时间)
    public TextView txt_时间;
    @BindView(R.id.txt_起步价)
    public TextView txt_起步价;
    @BindView(R.id.txt_起步价描述)
    public TextView txt_起步价描述;
    @BindView(R.id.txt_里程费描述)
    public TextView txt_里程费描述;
    @BindView(R.id.txt_里程费)
    public TextView txt_里程费;
    @BindView(R.id.txt_起步里程)
    public TextView txt_起步里程;
    @BindView(R.id.txt_超出里程)
    public TextView txt_超出里程;
    @BindView(R.id.txt_超出里程费)
    public TextView txt_超出里程费;
    @BindView(R.id.txt_时长费)
    public TextView txt_时长费;
    @BindView(R.id.txt_时长费描述)
    public TextView txt_时长费描述;
    @BindView(R.id.txt_起步时长)
    public TextView txt_起步时长;
    @BindView(R.id.txt_超出时长)
    public TextView txt_超出时长;
    @BindView(R.id.txt_超出时长费)
    public TextView txt_超出时长费;
    @BindView(R.id.txt_等待费描述)
    public TextView txt_等待费描述;
    @BindView(R.id.txt_等待费)
    public TextView txt_等待费;
    @BindView(R.id.txt_免费等待)
    public TextView txt_免费等待;
    @BindView(R.id.txt_超时等待)
    public TextView txt_超时等待;
    @BindView(R.id.txt_超时等待费)
    public TextView txt_超时等待费;
    @BindView(R.id.txt_其他费用合计)
    public TextView txt_其他费用合计;
    @BindView(R.id.txt_返程费描述)
    public TextView txt_返程费描述;
    @BindView(R.id.txt_返程费)
    public TextView txt_返程费;
    @BindView(R.id.txt_高速费)
    public TextView txt_高速费;
    @BindView(R.id.txt_停车费)
    public TextView txt_停车费;
    @BindView(R.id.txt_其他费用)
    public TextView txt_其他费用;
    @BindView(R.id.txt_议价调整)
    public TextView txt_议价调整;

    @BindView(R.id.ll_content)
    public LinearLayout ll_content;
    @BindView(R.id.ll_里程费)
    public LinearLayout ll_里程费;
    @BindView(R.id.ll_时长费)
    public LinearLayout ll_时长费;
    @BindView(R.id.ll_返程费)
    public LinearLayout ll_返程费;
    @BindView(R.id.ll_高速费)
    public LinearLayout ll_高速费;
    @BindView(R.id.ll_停车费)
    public LinearLayout ll_停车费;
    @BindView(R.id.ll_其他费用)
    public LinearLayout ll_其他费用;
    @BindView(R.id.ll_议价)
    public LinearLayout ll_议价;

    @BindView(R.id.txt_amount)
    public TextView txt_amount;

    /**
     * Null when the intent has no ALLIANCE_ID extra; that null makes initData use the one-argument
     * request.
     */
    public String allianceId;
    public String orderId;
    /**
     * Null until a successful response is parsed. Both the top-bar click handler and
     * fillOrderViews depend on it being set.
     */
    public RemoteOrder order;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void initViews() {
        // The click listener turns order.charging into JSON with Gson and opens the RULE page with
        // that JSON under CHARGE_MODE and hiddenEdit set to true. Clicks before the order has
        // loaded, or on an order with no charging data, are ignored.
        setupTopBar("", false, true, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order != null && order.charging != null) {
                    String charingMode = new Gson().toJson(order.charging);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("hiddenEdit", true);
                    bundle.putString("CHARGE_MODE", charingMode);
                    AppUtils2.startPage(context, AppUtils2.RULE, bundle);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Hidden so no unfilled fee rows appear while loading; only a successful response makes it
        // visible again, and a failed or unparseable one leaves it hidden.
        ll_content.setVisibility(View.GONE);
        orderId = getIntent().getStringExtra("ORDER_ID");
        allianceId = getIntent().getStringExtra("ALLIANCE_ID");
        // The two branches differ only in which get overload they call; their callbacks handle the
        // result the same way.
        if (allianceId != null) {
            showLoading("");
            ApiClient.getInstance().getApiService().create(MileageOrderService.class).get(allianceId, orderId).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Called first so the loading indicator closes on every outcome: success,
                    // server error or parse exception.
                    dismissLoading();
                    try {
                        // An IOException or JSONException from parsing is only printed, with no
                        // toast, so the page stays empty.
                        ResponseModel model = CookieResponseParser.parseResponse(response);
                        if (model.isSuccess()) {
                            ll_content.setVisibility(View.VISIBLE);
                            // The field is assigned before fillOrderViews because that method
                            // reads the field rather than taking a parameter.
                            order = GsonUtils.fromJson(model.getDataJson().toString(), RemoteOrder.class);
                            fillOrderViews();
                        } else {
                            showToast(model.getErrorMessage());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    dismissLoading();
                    showToast(getString(R.string.network_error));
                }
            });
        } else {
            showLoading("");
            // Same handling as the alliance branch, but the request carries only the order id.
            ApiClient.getInstance().getApiService().create(MileageOrderService.class).get(orderId).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    dismissLoading();
                    try {
                        ResponseModel model = CookieResponseParser.parseResponse(response);
                        if (model.isSuccess()) {
                            ll_content.setVisibility(View.VISIBLE);
                            order = GsonUtils.fromJson(model.getDataJson().toString(), RemoteOrder.class);
                            fillOrderViews();
                        } else {
                            showToast(model.getErrorMessage());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    dismissLoading();
                    showToast(getString(R.string.network_error));
                }
            });
        }
    }

    /**
     * Requires order to be non-null. The RuleMode's mode picks either the time section or the
     * mileage section, and the other section is hidden. The waiting, extra-cost and price
     * adjustment rows are then filled or hidden based on the order's values.
     */
    private void fillOrderViews() {
        txt_amount.setText(order.amount + "");
        if (order.start_time != null && order.end_time != null)
            txt_时间.setText(DateUtils.formatParsedMinute(order.created) + " ~ " + DateUtils.formatParsedMinute(order.end_time));

        // The rule is built for the order's creation time, passed in milliseconds.
        Date created = DateUtils.parseAdjustedDate(order.created);
        RuleMode ruleMode = RuleMode.buildRuleMode(order.charging, created.getTime());

        if (ruleMode.mode.equals("time")) {
            txt_起步价描述.setText("" + ruleMode.start_initiate_time + "");
            txt_起步价.setText(String.format("", ruleMode.initiate_price));
            txt_时长费描述.setText("" + order.duration + "");
            txt_起步时长.setText("" + ruleMode.start_initiate_time + "");
            // The overrun is the duration beyond the included start time, clamped at 0, so a short
            // trip charges no overrun.
            int ot = order.duration - ruleMode.start_initiate_time;
            ot = ot < 0 ? 0 : ot;
            // The overrun is charged in whole blocks, rounded up. For example, a duration of 47, a
            // start time of 30, a block of 10 and a block price of 2 give ot 17, then 1.7 blocks,
            // which rounds up to 2 blocks and a cost of 4. The float cast avoids integer division,
            // which would round down to 1 block.
            double timeCost = Math.ceil((float) ot / ruleMode.overstep_initiate_time) * ruleMode.overstep_initiate_time_price;
            txt_超出时长.setText("" + ot + "");
            txt_超出时长费.setText(String.format("", timeCost));

            // The time fee row shows the same text as the overrun time fee row.
            txt_时长费.setText(txt_超出时长费.getText());
            ll_里程费.setVisibility(View.GONE);
        } else {
            txt_起步价描述.setText("" + ruleMode.initiate_mileage + "");
            txt_起步价.setText(String.format("", ruleMode.initiate_price));
            txt_里程费描述.setText(new StringBuilder().append(AppUtils2.roundTwoDecimals(order.mileage)).append("").toString());
            txt_起步里程.setText("" + ruleMode.initiate_mileage + "");
            // The distance beyond the included start mileage, clamped at 0 on the next line. For
            // example, a mileage of 12.5, an included mileage of 5, a block of 2 and a block price
            // of 3 give om 7.5, then 3.75 blocks, which rounds up to 4 blocks and a cost of 12.
            double om = AppUtils2.roundTwoDecimals(order.mileage - ruleMode.initiate_mileage);
            om = om < 0 ? 0 : om;
            double mileageCost = Math.ceil(om / ruleMode.overstep_mileage) * ruleMode.overstep_mileage_price;
            txt_超出里程.setText("" + om + "");
            txt_超出里程费.setText(String.format("", mileageCost));

            txt_里程费.setText(txt_超出里程费.getText());
            ll_时长费.setVisibility(View.GONE);
        }

        txt_等待费描述.setText("" + order.wait_time + "");
        txt_等待费.setText(String.format("", order.wait_cost));
        // The waiting fee is taken from the order as is. The free and overtime breakdown is
        // computed only when that fee is positive; otherwise only the free waiting allowance is
        // shown and the overtime rows are hidden.
        if (order.wait_cost > 0) {
            txt_免费等待.setText("" + (int) ruleMode.initiate_time + "");
            int ot = order.wait_time - (int) ruleMode.initiate_time;
            ot = ot < 0 ? 0 : ot;
            txt_超时等待.setText("" + ot + "");
            // For example, a wait of 25, a free allowance of 10, a block of 5 and a block price of
            // 1 give ot 15, which is 3 blocks and a cost of 3.
            double timeCost = Math.ceil(ot / (float) ruleMode.overstep_time) * ruleMode.overstep_time_price;
            txt_超时等待费.setText(String.format("", timeCost));
        } else {
            txt_免费等待.setText("" + (int) ruleMode.initiate_time + "");
            txt_超时等待.setVisibility(View.GONE);
            txt_超时等待费.setVisibility(View.GONE);
        }

        // Sums the toll, parking, other and return costs, counting only the positive ones. A cost
        // of zero or less hides its row and adds nothing to the sum.
        float otherCost = 0;

        if (order.toll_cost > 0) {
            txt_高速费.setText(order.toll_cost + "");
            otherCost += order.toll_cost;
        } else {
            ll_高速费.setVisibility(View.GONE);
        }
        if (order.park_cost > 0) {
            txt_停车费.setText(order.park_cost + "");
            otherCost += order.park_cost;
        } else {
            ll_停车费.setVisibility(View.GONE);
        }
        if (order.other_cost > 0) {
            txt_其他费用.setText(order.other_cost + "");
            otherCost += order.other_cost;
        } else {
            ll_其他费用.setVisibility(View.GONE);
        }

        if (order.return_cost > 0) {
            // Shows how far the trip went beyond the return-fee threshold from the charging rules,
            // clamped at 0. The return cost itself is taken from the order, not computed here.
            double om = AppUtils2.roundTwoDecimals(order.mileage - order.charging.getReturn_fee_mileage());
            om = om < 0 ? 0 : om;
            txt_返程费描述.setText("" + om + "");
            txt_返程费.setText(order.return_cost + "");
            otherCost += order.return_cost;
        } else {
            ll_返程费.setVisibility(View.GONE);
        }


        // A float sum turned into text, so toll 10 plus parking 5 plus return 20 is shown as 35.0.
        txt_其他费用合计.setText(otherCost + "");

        // The price adjustment shows only when floating_price is strictly above 1; at 1 or below,
        // both the row and its text are hidden.
        if (order.floating_price > 1f) {
            txt_议价调整.setText(order.floating_price + "");
        } else {
            ll_议价.setVisibility(View.GONE);
            txt_议价调整.setVisibility(View.GONE);
        }
    }
}
