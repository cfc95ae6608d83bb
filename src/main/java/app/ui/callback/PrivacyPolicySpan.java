/*
 * Clickable span for the privacy policy text on the launch screen. A click opens the in-app WEB
 * page with a bundle carrying the policy address under "url" and the setting_item_10 string under
 * "name". Drawing tints the span with the f_c_1_c colour and drops the default underline.
 */
package app.ui.callback;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelbelor.DrivingMeter.ui.page.LaunchActivity;
import com.pelbelor.drivingmeter.R;

import app.network.ServiceFactory;
import app.util.AppUtils2;

/**
 * 隐私条款带超链接的文本
 */

public class PrivacyPolicySpan extends ClickableSpan {

    public final LaunchActivity activity;

    public PrivacyPolicySpan(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Bundle bundle = ServiceFactory.bundleOf("url", "http://www.company.example/privacy_policy");
        bundle.putString("name", activity.getString(R.string.setting_item_10));
        AppUtils2.startPage(activity.context, AppUtils2.WEB, bundle);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(LaunchActivity.contextOf(activity).getResources().getColor(com.amap.api.navi.R.color.f_c_1_c));
        ds.setUnderlineText(false);
    }
}
