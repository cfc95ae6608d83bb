/*
 * About screen that shows the app name and a version prefixed with "v", plus two contact rows. The
 * text and visibility of those rows come from string values in the default SPUtils store.
 * AboutActivity_ViewBinding assigns the view fields and attaches the row click handlers, so the
 * fields are set before initData reads them.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.util.AppUtils2;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.txt_app_name)
    public TextView txt_app_name;

    @BindView(R.id.txt_app_version)
    public TextView txt_app_version;

    @BindView(R.id.txt_weixin)
    public TextView txt_weixin;

    @BindView(R.id.txt_qq)
    public TextView txt_qq;

    @BindView(R.id.ll_weixin)
    public LinearLayout ll_weixin;

    @BindView(R.id.ll_qq)
    public LinearLayout ll_qq;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews() {
        setTopBar("", false, true);
    }

    @Override
    public void initData() {
        txt_app_name.setText(AppUtils2.getAppName(context));
        // Example: a version name of 1.2.0 is shown as v1.2.0.
        txt_app_version.setText(new StringBuilder().append("v").append(AppUtils2.getAppVersionName(context)).toString());
        // A missing OFFICIAL_ACCOUNT key reads as the empty default, so the ll_weixin row is set
        // to GONE and takes no space. Any non-empty value is shown in txt_weixin and the row is
        // made visible.
        if(SPUtils.getInstance().getString("OFFICIAL_ACCOUNT","").length()>0){
            txt_weixin.setText(SPUtils.getInstance().getString("OFFICIAL_ACCOUNT",""));
            ll_weixin.setVisibility(View.VISIBLE);
        }else{
            ll_weixin.setVisibility(View.GONE);
        }
        // The same rule applies to QQ_GROUP, txt_qq and the ll_qq row.
        if(SPUtils.getInstance().getString("QQ_GROUP","").length()>0){
            txt_qq.setText(SPUtils.getInstance().getString("QQ_GROUP",""));
            ll_qq.setVisibility(View.VISIBLE);
        }else{
            ll_qq.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean needsLogin() {
        return true;
    }

}
