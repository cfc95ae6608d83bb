/*
 * Fills UploadQRCodeActivity's text views, row layouts, images and switches from the layout, and
 * wires three clicks. The WeChat and Alipay rows call selectWeixin and selectAlipay, and the QR
 * area starts image selection, first explaining permissions if the camera permission is missing.
 * Views that have listeners are also kept in fields so unbind can detach them. unbind nulls every
 * bound field of the activity.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;
import com.pelbelor.drivingmeter.R;

import app.permission.check.PermissionChecker;
import app.permission.request.PermissionRequester;

import app.ui.dialog.CommonDialog;
import app.ui.callback.PhotoPermissionListener;
import app.ui.callback.ImageSelectListener;

public class UploadQRCodeActivity_ViewBinding implements Unbinder {
  public UploadQRCodeActivity target;

  public View view7f08022f;

  public View view7f08020d;

  public View view7f080333;

  public UploadQRCodeActivity_ViewBinding(UploadQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UploadQRCodeActivity_ViewBinding(final UploadQRCodeActivity target, View source) {
    this.target = target;

    View view;
    target.txt_qr_type = Utils.findRequiredViewAsType(source, R.id.txt_qr_type, "field 'txt_qr_type'", TextView.class);
    target.txt_qr_help = Utils.findRequiredViewAsType(source, R.id.txt_qr_help, "field 'txt_qr_help'", TextView.class);
    // This row is both a field and a click target, so it is looked up once, cast for the field,
    // and kept in view7f08022f.
    view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'll_weixin' and method 'selectWeixin'");
    target.ll_weixin = Utils.castView(view, R.id.ll_weixin, "field 'll_weixin'", LinearLayout.class);
    view7f08022f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWeixin();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'll_alipay' and method 'selectAlipay'");
    target.ll_alipay = Utils.castView(view, R.id.ll_alipay, "field 'll_alipay'", LinearLayout.class);
    view7f08020d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAlipay();
      }
    });
    target.img_qrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'img_qrcode'", ImageView.class);
    target.img_weixin = Utils.findRequiredViewAsType(source, R.id.img_weixin, "field 'img_weixin'", ImageView.class);
    target.img_alipay = Utils.findRequiredViewAsType(source, R.id.img_alipay, "field 'img_alipay'", ImageView.class);
    target.sv_hide_wx_qr_code = Utils.findRequiredViewAsType(source, R.id.sv_hide_wx_qr_code, "field 'sv_hide_wx_qr_code'", SwitchView.class);
    target.sv_hide_alipay_qr_code = Utils.findRequiredViewAsType(source, R.id.sv_hide_alipay_qr_code, "field 'sv_hide_alipay_qr_code'", SwitchView.class);
    // rl_qrcode has no field in the activity. Only its click listener is bound, and the view is
    // kept in view7f080333 for unbind.
    view = Utils.findRequiredView(source, R.id.rl_qrcode, "method 'selectImage'");
    view7f080333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The checker is created on the first tap and stored on the activity, so later taps reuse
        // it.
        if (target.permissionHelper == null) {
          target.permissionHelper = new PermissionChecker(target);
        }
        // explain the needed permissions before asking for them
        if (!target.permissionHelper.check(Manifest.permission.CAMERA)) {
          CommonDialog.Builder builder = new CommonDialog.Builder(target.context);
          builder.title = target.getString(R.string.sys_msg_tips);
          builder.message = "设置二维码功能需要以下权限：\n" +
                  "1.申请手机相机权限用于拍摄二维码照片\n" +
                  "2.读取相册相关文件内容用于选择二维码照片\n" +
                  "请在权限弹框内授权允许";

          builder.positiveText = target.getString(R.string.sys_permission_authorize);
          builder.negativeText = target.getString(R.string.sys_msg_cancel);
          builder.positiveListener = new PhotoPermissionListener(target);
          // Not cancelable, so the user has to pick authorize or cancel instead of dismissing the
          // dialog.
          builder.cancelable = false;
          builder.build();
        } else {
          // If the permission is already granted, the request goes straight to
          // ImageSelectListener, the same call openImagePicker makes.
          new PermissionRequester(target.context).request(new ImageSelectListener(target));
        }
      }
    });
  }

  @Override
  public void unbind() {
    UploadQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_qr_type = null;
    target.txt_qr_help = null;
    target.ll_weixin = null;
    target.ll_alipay = null;
    target.img_qrcode = null;
    target.img_weixin = null;
    target.img_alipay = null;
    target.sv_hide_wx_qr_code = null;
    target.sv_hide_alipay_qr_code = null;

    // Listeners are removed before the views are dropped, so none of the views keeps a reference
    // to the activity through its anonymous listener.
    view7f08022f.setOnClickListener(null);
    view7f08022f = null;
    view7f08020d.setOnClickListener(null);
    view7f08020d = null;
    view7f080333.setOnClickListener(null);
    view7f080333 = null;
  }
}
