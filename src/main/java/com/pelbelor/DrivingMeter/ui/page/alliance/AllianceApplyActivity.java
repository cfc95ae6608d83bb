/*
 * Shows the alliance application layout; it binds no views and loads no data.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbelor.drivingmeter.R;

public class AllianceApplyActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alliance_apply);
    }
}
