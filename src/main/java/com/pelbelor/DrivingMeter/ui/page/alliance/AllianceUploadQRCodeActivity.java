/*
 * Lets a team set its WeChat and Alipay payment QR codes and three display switches. qrType
 * records which channel tab is showing (0 WeChat, 1 Alipay), and selectWeixin and selectAlipay
 * swap the help text, highlight and preview image for that channel. Every switch tap, and every
 * saved image, goes through saveQrCode, which PUTs all three switch states and, when a file is
 * given, that file under the field for the current channel. Picking starts in startPickQrCode with
 * a permission request and a crop callback, and uploadQrImage hands the picked file to
 * ImageUploader with an upload callback.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.entity.NetFile;
import com.pelbelor.DrivingMeter.data.network.AllianceService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;
import com.pelbelor.drivingmeter.R;

import app.util.AppUtils2;
import app.core.ImageUploader;
import app.toast.GlideImageEngine;
import app.permission.check.PermissionChecker;
import app.permission.request.PermissionRequester;
import app.network.ServiceFactory;
import app.alliance.callback.AllianceQrCropCallback;
import app.alliance.callback.AllianceQrSaveCallback;
import app.alliance.callback.AllianceQrUploadCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 描述：团队设置中的上传二维码
 * <p>
 */
public class AllianceUploadQRCodeActivity extends BaseActivity {

    public PermissionChecker qrLoader;

    /**
     * Parsed from the intent in initData; its QR files feed the preview and its _id is the target
     * of each save.
     */
    public Alliance alliance;
    public int qrType = 0; // 0 微信, 1 支付宝

    @BindView(R.id.ll_weixin)
    public LinearLayout ll_weixin;
    @BindView(R.id.ll_alipay)
    public LinearLayout ll_alipay;
    @BindView(R.id.img_weixin)
    public ImageView img_weixin;
    @BindView(R.id.img_alipay)
    public ImageView img_alipay;
    @BindView(R.id.img_qrcode)
    public ImageView img_qrcode;
    @BindView(R.id.sv_hide_alipay_qr_code)
    public SwitchView sv_hide_alipay_qr_code;
    @BindView(R.id.sv_hide_wx_qr_code)
    public SwitchView sv_hide_wx_qr_code;
    @BindView(R.id.sv_use_alliance_qr_code)
    public SwitchView sv_use_alliance_qr_code;
    @BindView(R.id.txt_qr_type)
    public TextView txt_qr_type;
    @BindView(R.id.txt_qr_help)
    public TextView txt_qr_help;

    /**
     * Asks for permissions first; AllianceQrCropCallback receives the result.
     */
    public static void startPickQrCode(AllianceUploadQRCodeActivity activity) {
        new PermissionRequester(activity.context).request(new AllianceQrCropCallback(activity));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alliance_upload_qrcode;
    }

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void initViews() {
        setTopBar("团队收款二维码", false, true);
    }

    @Override
    public void initData() {
        String allianceJson = getIntent().getStringExtra("alliance");
        if (TextUtils.isEmpty(allianceJson)) {
            finish();
            return;
        }
        alliance = GsonUtils.fromJson(allianceJson, Alliance.class);
        // Switches start from the team's stored flags before their listeners are attached.
        sv_use_alliance_qr_code.setChecked(alliance.use_alliance_qr_code);
        sv_hide_alipay_qr_code.setChecked(alliance.hide_alipay_qr_code);
        sv_hide_wx_qr_code.setChecked(alliance.hide_wx_qr_code);
        sv_use_alliance_qr_code.setOnClickCheckedListener(new SwitchView.OnClickCheckedListener() {
            @Override
            public void onClick() {
                // Passing null sends only the three switch states and leaves both stored images
                // out of the request.
                saveQrCode(AllianceUploadQRCodeActivity.this, null);
            }
        });
        sv_hide_wx_qr_code.setOnClickCheckedListener(new SwitchView.OnClickCheckedListener() {
            @Override
            public void onClick() {
                saveQrCode(AllianceUploadQRCodeActivity.this, null);
            }
        });
        sv_hide_alipay_qr_code.setOnClickCheckedListener(new SwitchView.OnClickCheckedListener() {
            @Override
            public void onClick() {
                saveQrCode(AllianceUploadQRCodeActivity.this, null);
            }
        });
        // The WeChat tab is shown first, so qrType starts at 0 and its stored code is previewed.
        selectWeixin();
    }

    @OnClick(R.id.ll_alipay)
    public void selectAlipay() {
        qrType = 1;
        // Help text and colours follow the chosen channel; the HTML highlights the menu names the
        // user has to tap.
        txt_qr_type.setText(new StringBuilder("点击图片区域上传").append(getString(R.string.upload_qrcode_text_alipay)).toString());
        txt_qr_help.setText(Html.fromHtml("1.打开支付宝点击<font color='#235685'>【收付款】</font><br/>2.在收付款页面点击<font color='#235685'>【收钱】</font><br/>3.在二维码收钱页面点击<font color='#235685'>【保存图片】</font>保存图片<br/>4." +
                "选择图片上传并裁切到合适的二维码图片大小即可"));
        ll_weixin.setSelected(false);
        img_weixin.setColorFilter(getResources().getColor(R.color.wx_normal));
        ll_alipay.setSelected(true);
        img_alipay.setColorFilter(getResources().getColor(com.amap.api.navi.R.color.c_11));
        NetFile qrFile = alliance.alipay_qr_code;
        // With no stored Alipay code the preview is cleared, so the WeChat image does not stay
        // visible.
        if (null != qrFile) {
            // The Glide load is skipped once the activity is destroyed.
            if (!AppUtils2.isActivityDestroyed(this)) {
                GlideImageEngine.InstanceHolder.instance.loadImage(context, qrFile.getUrl(), img_qrcode);
            }
        } else {
            img_qrcode.setImageBitmap(null);
        }
    }

    @OnClick(R.id.ll_weixin)
    public void selectWeixin() {
        qrType = 0;
        txt_qr_type.setText(new StringBuilder("点击图片区域上传").append(getString(R.string.upload_qrcode_text_wx)).toString());
        txt_qr_help.setText(Html.fromHtml("1.微信首页点<font color='#1D9152'>【+】</font>并选择<font color='#1D9152'>【收付款】</font><br/>2.在收付款页面点<font color='#1D9152'>【二维码收款】</font><br/>3.在二维码收款页面点<font color='#1D9152'>【保存收款码】</font>保存图片<br/>4." +
                "选择图片上传并裁切到合适的二维码图片大小即可"));
        ll_weixin.setSelected(true);
        img_weixin.setColorFilter(getResources().getColor(R.color.wx_select));
        ll_alipay.setSelected(false);
        img_alipay.setColorFilter(getResources().getColor(com.amap.api.navi.R.color.amap_navi_f_c_6));
        // Same preview logic as the Alipay tab, using the stored WeChat file.
        NetFile qrFile = alliance.wx_qr_code;
        if (null != qrFile) {
            if (!AppUtils2.isActivityDestroyed(this)) {
                GlideImageEngine.InstanceHolder.instance.loadImage(context, qrFile.getUrl(), img_qrcode);
            }
        } else {
            img_qrcode.setImageBitmap(null);
        }
    }

    /**
     * Sends a partial team update. A non-null file is stored as a JSON string under wx_qr_code or
     * alipay_qr_code depending on qrType; any other qrType sends no image field.
     */
    public static void saveQrCode(AllianceUploadQRCodeActivity activity, final NetFile qrFile) {
        JsonObject params = new JsonObject();
        if (qrFile != null) {
            String qrFileJson = GsonUtils.toJson(qrFile);
            if (activity.qrType == 0) {
                params.addProperty("wx_qr_code", qrFileJson);
            } else if (activity.qrType == 1) {
                params.addProperty("alipay_qr_code", qrFileJson);
            }
        }
        // The switch states are sent on every save, including image saves.
        params.addProperty("hide_alipay_qr_code", activity.sv_hide_alipay_qr_code.checked);
        params.addProperty("hide_wx_qr_code", activity.sv_hide_wx_qr_code.checked);
        params.addProperty("use_alliance_qr_code", activity.sv_use_alliance_qr_code.checked);
        MediaType mediaType = MediaType.parse("application/json");
        // The body is the JSON object's text, sent as application/json.
        RequestBody requestBody = RequestBody.create(mediaType, params.toString());
        AllianceService service = ServiceFactory.create(AllianceService.class);
        Call<ResponseBody> call = service.put(activity.alliance._id, requestBody);
        // The callback receives the saved file so it can act on the result.
        call.enqueue(new AllianceQrSaveCallback(activity, qrFile));
    }

    /**
     * Shows a loading indicator before the upload; the crop width and height are passed on to
     * AllianceQrUploadCallback.
     */
    public static void uploadQrImage(AllianceUploadQRCodeActivity activity, String path, int width, int height) {
        activity.showLoading("");
        ImageUploader.upload(activity.context, path, new AllianceQrUploadCallback(activity, width, height));
    }
}
