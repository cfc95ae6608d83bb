/*
 * Displays a fixed layout and does nothing else: onCreate inflates it after the superclass setup,
 * with no data loading or listeners.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbelor.drivingmeter.R;

public class AllianceTakeOrderActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aliiance_take_order);
    }
}
