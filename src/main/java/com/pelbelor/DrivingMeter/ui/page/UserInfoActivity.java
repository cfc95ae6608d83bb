/*
 * Shows the signed-in user's avatar, driving code, name, mobile number and VIP state, and sends
 * profile edits to the server. initData fills the views from AppUtils2.getCurrentUser() and keeps
 * that user and its id on the activity. The static helpers are entry points for the view binding
 * and callbacks: pickAvatar starts the permission and image-pick flow, uploadFile uploads a picked
 * image, and updateUserInfo PUTs changed fields for the stored userId.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.pelbelor.DrivingMeter.data.entity.NetFile;
import com.pelbelor.DrivingMeter.data.entity.User;
import com.pelbelor.DrivingMeter.data.network.UserService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.core.ApiClient;
import app.core.ImageUploader;
import app.util.AppUtils2;
import app.permission.check.PermissionChecker;
import app.permission.request.PermissionRequester;
import app.ui.callback.ImagePickResultListener;
import app.ui.callback.UserInfoUploadCallback;
import app.ui.callback.UserInfoUpdateCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 用户信息
 */
public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.img_logo)
    public ImageView img_logo;
    @BindView(R.id.txt_vip)
    public TextView txt_vip;
    @BindView(R.id.txt_num)
    public TextView txt_num;
    @BindView(R.id.txt_name)
    public TextView txt_name;
    @BindView(R.id.txt_mobile)
    public TextView txt_mobile;

    /**
     * Snapshot of the current user taken in initData; the name dialog in the view binding reads
     * its name as the default text.
     */
    public User user;

    /**
     * Id of that user, used by updateUserInfo as the target of the PUT request.
     */
    public String userId;

    /**
     * Left null here; the logo click handler in the view binding creates it on first tap and
     * reuses it afterwards.
     */
    public PermissionChecker permissionChecker;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initViews() {
        setTopBar("我的信息", false, true);
    }

    @Override
    public void initData() {
        user = AppUtils2.getCurrentUser();
        userId = user.get_id();

        // 设置用户信息
        if (user.getLogo() != null && user.getLogo().length() > 0){
            Glide.with(context).load(user.getLogo_file()).placeholder(R.mipmap.siji).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_logo);
        }
        txt_num.setText(user.getDriving_code());
        // A null or empty name falls back to the mobile number, so the name field is not left
        // blank just because no name was set.
        if (user.getName() != null && user.getName().length() > 0) {
            txt_name.setText(user.getName());
        } else {
            txt_name.setText(user.getMobile());
        }
        txt_mobile.setText(user.getMobile());
        // Three states: an active VIP shows its formatted date in the primary text colour, an
        // expired VIP shows the expired label in red, and a user who never bought VIP shows the
        // not-purchased label in red.
        if (user.isVIP()) {
            txt_vip.setText(user.vipDateFormat());
            txt_vip.setTextColor(getResources().getColor(R.color.text_primary));
        } else if (user.isOnceVIP()) {
            txt_vip.setText("已到期");
            txt_vip.setTextColor(getResources().getColor(R.color.red));
        } else {
            txt_vip.setText("未购买");
            txt_vip.setTextColor(getResources().getColor(R.color.red));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KeyboardUtils.hideSoftInput(this);
    }

    public static void pickAvatar(UserInfoActivity activity) {
        new PermissionRequester(activity.context).request(new ImagePickResultListener(activity));
    }

    //更新用户信息
    public static void updateUserInfo(UserInfoActivity activity, NetFile logo_file, String name, String mobile) {
        JsonObject formParams = new JsonObject();
        // Only non-null arguments become properties, so a caller changing just the name passes
        // null for the others and those fields are left out of the request.
        if (logo_file != null) {
            // The logo object is serialised to a JSON string and stored as a string property, not
            // as a nested JSON object.
            formParams.addProperty("logo", GsonUtils.toJson(logo_file));
        }
        if (name != null) {
            formParams.addProperty("name", name);
        }
        if (mobile != null) {
            formParams.addProperty("mobile", mobile);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), formParams.toString());
        // The same three values go to UserInfoUpdateCallback together with the activity.
        ApiClient.getInstance().getApiService().create(UserService.class).put(activity.userId, requestBody)
                .enqueue(new UserInfoUpdateCallback(activity, logo_file, name, mobile));
    }

    public static void uploadFile(UserInfoActivity activity, String path, int w, int h) {
        // The loading indicator is shown before the upload starts; the image width and height are
        // passed on to UserInfoUploadCallback.
        activity.showLoading("");
        //上传头像
        ImageUploader.upload(activity.context, path, new UserInfoUploadCallback(activity, w, h));
    }

    @Override
    public boolean needsLogin() {
        return true;
    }

}
