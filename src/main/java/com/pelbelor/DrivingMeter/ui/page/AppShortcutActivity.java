/*
 * Screen holding the name and icon for a new app entry. It reads an app id, name and icon string
 * from the launching Intent, shows the name and icon, and keeps a Bitmap of the icon in
 * iconBitmap. The name falls back to a resource string with a suffix, and the icon falls back to
 * the launcher mipmap. AppShortcutActivity_ViewBinding fills txt_name and iv_icon and wires the
 * buttons, which read and write the public fields here.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.permission.request.PermissionRequester;
import app.permission.check.PermissionChecker;
import app.ui.callback.PictureSelectCallback;

public class AppShortcutActivity extends BaseActivity {
    public String appName;
    public String appIcon;
    public String appId;
    public Bitmap iconBitmap;

    @BindView(R.id.txt_name)
    public TextView txt_name;

    @BindView(R.id.iv_icon)
    public AppCompatImageView iv_icon;

    //using to handle permission request
    public PermissionChecker permissionHelper;
    /**
     * Created on first use and reused afterwards, so all callers share one PermissionChecker; the
     * check is not synchronized, so call it from one thread.
     */
    public final PermissionChecker getPermissionHelper() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionChecker(this);
        }
        return permissionHelper;
    }
    /**
     * Starts the same picture request that the icon button uses when the camera permission is
     * already granted, with PictureSelectCallback holding this activity.
     */
    public static void pickIcon(AppShortcutActivity ask) {
        new PermissionRequester(ask.context).
                request(new PictureSelectCallback(ask));
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_app_shortcut;
    }

    @Override
    public void initViews() {
        setTopBar("创建App", false, true);
    }

    @Override
    public void initData() {
        appId = getIntent().getStringExtra("KEY_APP_ID");
        appName=getIntent().getStringExtra("KEY_APP_NAME");
        appIcon=getIntent().getStringExtra("KEY_APP_ICON");
        // A null name and an empty name both take the fallback: the xpopup app_name string with a
        // suffix appended.
        if(appName==null||TextUtils.isEmpty(appName)){
            appName=getResources().getString(com.lxj.xpopup.R.string.app_name)+"-分身";
        }
        txt_name.setText(appName);
        // With an icon string, two loads run. The first shows the icon with the launcher icon as
        // placeholder. The second fetches a Bitmap, sets it on iv_icon again and stores it, so
        // iconBitmap stays null until that load finishes.
        if(appIcon!=null){
            Glide.with(context).load(appIcon).placeholder(R.mipmap.ic_launcher).into(iv_icon);
            Glide.with(context).asBitmap().load(appIcon).into(new SimpleTarget<Bitmap>(){
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    iv_icon.setImageBitmap(resource);
                    iconBitmap = resource;
                }
            });
        }else{
            // Without an icon string, the launcher icon is decoded synchronously, so iconBitmap is
            // already set when initData returns.
            iconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            iv_icon.setImageBitmap(iconBitmap);
        }

    }

    @Override
    public boolean needsLogin() {
        return true;
    }

}
