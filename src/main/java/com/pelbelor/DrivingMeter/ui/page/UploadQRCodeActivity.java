/*
 * Lets a logged-in user manage payment QR codes for WeChat (qrCodeType 0) and Alipay (qrCodeType
 * 1), plus a hide flag for each. initData takes the cached user, shows the WeChat tab, and
 * requests fresh user info handled by UploadQRCodeCallback. compressAndUpload sends a chosen image
 * path to ImageUploader. saveQrCode then PUTs the user's QR data: the file JSON goes under the key
 * for the current qrCodeType, together with both hide flags. Toggling a switch stores its state
 * locally and calls saveQrCode with no file.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.text.Html;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.DrivingMeter.data.entity.NetFile;
import com.pelbelor.DrivingMeter.data.entity.User;
import com.pelbelor.DrivingMeter.data.network.UserService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;
import com.pelbelor.drivingmeter.R;

import com.google.gson.JsonObject;

import app.core.AppSettings;
import app.core.ApiClient;
import app.core.ImageUploader;
import app.permission.check.PermissionChecker;
import app.permission.request.PermissionRequester;
import app.ui.callback.ImageSelectListener;
import app.ui.callback.QRCodeUploadCallback;
import app.ui.callback.QRCodeUploadResponseCallback;
import app.ui.callback.UploadQRCodeCallback;
import app.toast.GlideImageEngine;
import app.util.AppUtils2;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UploadQRCodeActivity extends BaseActivity {

  @BindView(R.id.sv_hide_wx_qr_code) public SwitchView sv_hide_wx_qr_code;

  @BindView(R.id.sv_hide_alipay_qr_code) public SwitchView sv_hide_alipay_qr_code;
  @BindView(R.id.txt_qr_type) public TextView txt_qr_type;
  @BindView(R.id.txt_qr_help) public TextView txt_qr_help;

  @BindView(R.id.ll_weixin) public LinearLayout ll_weixin;
  @BindView(R.id.ll_alipay) public LinearLayout ll_alipay;

  @BindView(R.id.img_qrcode) public ImageView img_qrcode;
  @BindView(R.id.img_weixin) public ImageView img_weixin;
  @BindView(R.id.img_alipay) public ImageView img_alipay;
  /**
   * Set in initData. selectWeixin and selectAlipay read its QR fields, so they need initData to
   * have run first.
   */
  public User currentUser;
  /**
   * Used by saveQrCode as the path argument of the user PUT.
   */
  public String userId;
  /**
   * Created lazily by the QR area click handler in the view binding, then reused.
   */
  public PermissionChecker permissionHelper;
  /**
   * 0 微信
   * 1 支付宝
   */
  public int qrCodeType = 0;//默认是微信的

  /**
   * Passes an ImageSelectListener for this activity as the permission request callback.
   */
  public static void openImagePicker(UploadQRCodeActivity activity) {
    new PermissionRequester(activity.context).request(new ImageSelectListener(activity));
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_upload_qrcode;
  }

  @Override
  public void initViews() {
    setTopBar(getString(R.string.upload_qrcode_title), false, true);


    AppSettings.getInstance();
    // Switch states are read from SPUtils preferences and default to false (not hidden).
    sv_hide_wx_qr_code.setChecked(SPUtils.getInstance().getBoolean("HIDE_WX_QRCODE", false));
    sv_hide_wx_qr_code.setOnClickCheckedListener(() -> {
      AppSettings.getInstance();
      // With true as the third argument, SPUtils commits synchronously. saveQrCode with a null
      // file then sends only the two hide flags.
      SPUtils.getInstance().put("HIDE_WX_QRCODE", sv_hide_wx_qr_code.checked, true);
      saveQrCode(this, null);
    });

    AppSettings.getInstance();
    sv_hide_alipay_qr_code.setChecked(SPUtils.getInstance().getBoolean("HIDE_ALIPAY_QRCODE", false));
    sv_hide_alipay_qr_code.setOnClickCheckedListener(() -> {
      AppSettings.getInstance();
      SPUtils.getInstance().put("HIDE_ALIPAY_QRCODE", sv_hide_alipay_qr_code.checked, true);
      saveQrCode(this, null);
    });

  }

  @Override
  public void initData() {

    currentUser = AppUtils2.getCurrentUser();
    // Assumes a cached user exists. Its id is kept for later PUT requests.
    userId = currentUser.get_id();
    // Shows the WeChat tab and its cached image before the refresh request returns.
    selectWeixin();

    showLoading("");

    // 加载最新用户信息
    UserService userService = ApiClient.getInstance().getApiService().create(UserService.class);

    userService.userInfo().enqueue(new UploadQRCodeCallback(this));
  }

  @OnClick(R.id.ll_alipay)
  public void selectAlipay() {
    // qrCodeType decides which property saveQrCode writes, so switching tabs before uploading
    // changes where the image is saved.
    qrCodeType = 1;
    txt_qr_type.setText("点击图片区域上传" + getString(R.string.upload_qrcode_text_alipay));
    Spanned spanned = Html.fromHtml("1.打开支付宝点击<font color='#235685'>【收付款】</font><br/>"
        + "2.在收付款页面点击<font color='#235685'>【收钱】</font><br/>"
        + "3.在二维码收钱页面点击<font color='#235685'>【保存图片】</font>保存图片<br/>"
        + "4.选择图片上传并裁切到合适的二维码图片大小即可");
    txt_qr_help.setText(spanned);

    ll_weixin.setSelected(false);
    img_weixin.setColorFilter(getResources().getColor(R.color.wx_normal));

    ll_alipay.setSelected(true);
    img_alipay.setColorFilter(getResources().getColor(com.amap.api.navi.R.color.c_11));

    // A null or empty code string clears the image. Otherwise the URL comes from the separate
    // NetFile object, not from that string.
    if (currentUser.getAlipay_qr_code() == null || currentUser.getAlipay_qr_code().length() <= 0) {
      img_qrcode.setImageBitmap(null);
    } else {

      NetFile file = currentUser.getAlipay_qr_code_file();
      // Image loading is skipped when AppUtils2 reports the activity as gone.
      if (!AppUtils2.isActivityGone(this)) {
        GlideImageEngine.InstanceHolder.instance.loadImage(context,file.getUrl(),img_qrcode);
      }
    }
  }

  @OnClick(R.id.ll_weixin)
  public void selectWeixin() {
    qrCodeType = 0;

    txt_qr_type.setText("点击图片区域上传" + getString(R.string.upload_qrcode_text_wx));
    Spanned spanned = Html.fromHtml("1.微信首页点<font color='#1D9152'>【+】</font>并选择<font color='#1D9152'>【收付款】</font><br/>"
        + "2.在收付款页面点<font color='#1D9152'>【二维码收款】</font><br/>"
        + "3.在二维码收款页面点<font color='#1D9152'>【保存收款码】</font>保存图片<br/>"
        + "4.选择图片上传并裁切到合适的二维码图片大小即可");
    txt_qr_help.setText(spanned);

    ll_weixin.setSelected(true);
    img_weixin.setColorFilter(getResources().getColor(R.color.wx_select));

    ll_alipay.setSelected(false);
    img_alipay.setColorFilter(getResources().getColor(com.amap.api.navi.R.color.amap_navi_f_c_6));

    if (currentUser.getWx_qr_code() == null || currentUser.getWx_qr_code().length() <= 0) {
      img_qrcode.setImageBitmap(null);
    } else {

      NetFile file = currentUser.getWx_qr_code_file();
      if (!AppUtils2.isActivityGone(this)) {
        GlideImageEngine.InstanceHolder.instance.loadImage(context,file.getUrl(),img_qrcode);
      }
    }
  }

  /**
   * 保存二维码信息到服务器
   */
  public static void saveQrCode(UploadQRCodeActivity activity, NetFile file) {
    JsonObject params = new JsonObject();

    // With a null file, no QR code property is added and only the hide flags are sent.
    if (file != null) {
      // The NetFile is serialized to a JSON string and added as a string property, not as a nested
      // object.
      String jsonString = GsonUtils.toJson(file);
      // A qrCodeType other than 0 or 1 adds no QR code property.
      if (activity.qrCodeType == 0) {
        //微信二维码
        params.addProperty("wx_qr_code", jsonString);
      } else if (activity.qrCodeType == 1) {
        //支付宝二维码
        params.addProperty("alipay_qr_code", jsonString);
      }
    }

    /**
     * 上传隐藏是否
     */
    params.addProperty("hide_alipay_qr_code", Boolean.valueOf(activity.sv_hide_alipay_qr_code.checked));
    // Both flags are always sent, whichever switch or upload triggered the save.
    params.addProperty("hide_wx_qr_code", Boolean.valueOf(activity.sv_hide_wx_qr_code.checked));

    RequestBody body =
        RequestBody.create(MediaType.parse("application/json"), params.toString());

    UserService userService = ApiClient.getInstance().getApiService().create(UserService.class);

    // QRCodeUploadResponseCallback receives the file, which is null for flag-only saves.
    userService.put(activity.userId, body).enqueue(new QRCodeUploadResponseCallback(activity, file));
  }

  /**
   * 上传图片
   */
  public static void compressAndUpload(UploadQRCodeActivity activity, String path, int width, int height) {
    // Shows a loading indicator before the upload. The width and height are passed on to the
    // callback, not to the uploader.
    activity.showLoading("");

    ImageUploader.upload(activity.context, path, new QRCodeUploadCallback(activity, width, height));
  }

  @Override
  public boolean needsLogin() {
    return true;
  }
}
