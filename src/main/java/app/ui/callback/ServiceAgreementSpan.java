/*
 * Clickable span for the service agreement text on the launch screen. A click opens the in-app WEB
 * page with the agreement address under "url" and the setting_item_8 string under "name".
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
 * 服务协议带超链接的文本监听
 */

public class ServiceAgreementSpan extends ClickableSpan {

    public final LaunchActivity activity;

    public ServiceAgreementSpan(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Bundle bundle = ServiceFactory.bundleOf("url", "http://www.company.example/service_agreen.html");
        bundle.putString("name", activity.getString(R.string.setting_item_8));
        AppUtils2.startPage(activity.context, AppUtils2.WEB, bundle);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base call first sets the default link colour and underline, so the two lines after
        // it override them.
        super.updateDrawState(ds);
        ds.setColor(LaunchActivity.getActivityContext(activity).getResources().getColor(com.amap.api.navi.R.color.f_c_1_c));
        ds.setUnderlineText(false);
    }
}
