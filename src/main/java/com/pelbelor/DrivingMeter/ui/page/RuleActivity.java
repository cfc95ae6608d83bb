/*
 * Shows the charge rules of one charge mode: a list of time slots with their starting prices, then
 * three text views filled from the mode's overstep and return-fee values. The mode comes from a
 * CHARGE_MODE JSON extra when one is present, otherwise from ChargeModeStore's current mode.
 * initData builds everything and runs again in onResume, so the screen is rebuilt whenever it
 * returns to the front. Unless the hiddenEdit extra is true, the top bar offers an action that
 * opens the template page.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.ui.adapter.KeyValueAdapter;
import app.util.ChargeModeStore;

import java.util.ArrayList;
import java.util.List;
import app.util.AppUtils2;

/**
 * 计费规则
 */

public class RuleActivity extends BaseActivity {
    @BindView(R.id.rv_1)
    public RecyclerView rv_1;
    public KeyValueAdapter adapter;
    @BindView(R.id.txt_ytf)
    public TextView txt_ytf;
    @BindView(R.id.txt_dhf)
    public TextView txt_dhf;
    @BindView(R.id.txt_fcf)
    public TextView txt_fcf;

    @Override
    public void initViews() {
        Intent intent = getIntent();
        // When hiddenEdit is true the bar is set up without the change action.
        boolean hiddenEdit = intent.getBooleanExtra("hiddenEdit", false);
        if (hiddenEdit)
            setTopBar(getString(R.string.rule_title), false, true);
        else
            setupTopBar(getString(R.string.rule_title), false, true, getString(R.string.rule_change),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openPage(AppUtils2.TEMPLATES);
                        }
                    });
    }

    @Override
    public void initData() {
        // A missing or empty extra falls back to the stored current mode; otherwise the JSON is
        // parsed into a ChargeMode.
        String data = getIntent().getStringExtra("CHARGE_MODE");
        ChargeMode chargeMode = null;
        if (TextUtils.isEmpty(data)) {
            chargeMode = ChargeModeStore.getCurrentChargeMode();
        } else {
            Gson jsonParser = new Gson();
            chargeMode = jsonParser.fromJson(data, ChargeMode.class);
        }
        List<JsonObject> dataArray = new ArrayList<>();
        // One row per time slot, titled with start and end joined by " - ", so 08:00 and 18:00
        // give "08:00 - 18:00"; the value's format string depends on whether the slot is
        // time-based, with the initiate price followed by the initiate time or the initiate
        // mileage.
        for (ChargeMode.TimeSolt timeSolt : chargeMode.getTimeSoltArray()) {
            JsonObject params = new JsonObject();
            String timeString = timeSolt.getStart_time() + " - " + timeSolt.getEnd_time();
            params.addProperty("title", timeString);
            if (timeSolt.isTimeMode()) {
                String valueString = String.format(getString(R.string.rule_text_qbj2_value), timeSolt.getInitiate_price(), timeSolt.getInitiate_time());
                params.addProperty("value", valueString);
            } else {
                String valueString = String.format(getString(R.string.rule_text_qbj_value), timeSolt.getInitiate_price(), timeSolt.getInitiate_mileage());
                params.addProperty("value", valueString);
            }
            dataArray.add(params);
        }
        // A new adapter replaces the old one on every run, since onResume calls this method again.
        adapter = new KeyValueAdapter(R.layout.item_rule, dataArray);
        rv_1.setAdapter(adapter);
        // This text follows the mode as a whole, not the slots; each format string takes four
        // arguments in this order, with the overstep amount given three times.
        if (chargeMode.isTimeMode()) {
            String ytfString = String.format(getString(R.string.rule_text_ytfjs2), chargeMode.getOverstep_initiate_time(), chargeMode.getOverstep_initiate_time_price(),
                    chargeMode.getOverstep_initiate_time(), chargeMode.getOverstep_initiate_time());
            txt_ytf.setText(ytfString);
        } else {
            String ytfString = String.format(getString(R.string.rule_text_ytfjs), chargeMode.getOverstep_mileage(), chargeMode.getOverstep_mileage_price(),
                    chargeMode.getOverstep_mileage(), chargeMode.getOverstep_mileage());
            txt_ytf.setText(ytfString);
        }
        String dhfString = String.format(getString(R.string.rule_text_dhfjs), chargeMode.getInitiate_time(), chargeMode.getOverstep_time(), chargeMode.getOverstep_time_price());
        txt_dhf.setText(dhfString);
        String fcfString = String.format(getString(R.string.rule_text_fcfjs), chargeMode.getReturn_fee_mileage(), chargeMode.getReturn_fee_overstep_mileage(), chargeMode.getReturn_fee_overstep_price());
        txt_fcf.setText(fcfString);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rule;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up any change made to ChargeModeStore's current mode while the page was away,
        // unless a CHARGE_MODE extra fixes the mode.
        initData();
    }

    @Override
    public boolean needsLogin() {
        return true;
    }
}
