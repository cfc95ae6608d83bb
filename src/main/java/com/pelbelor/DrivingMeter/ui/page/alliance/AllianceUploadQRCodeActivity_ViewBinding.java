/*
 * Looks up the activity's views in a source view tree, stores them in the activity's fields, and
 * attaches click handlers. The two payment rows call the activity's selectWeixin and selectAlipay.
 * The QR image area starts the picture flow. That flow either shows a permission dialog whose
 * positive button goes to AllianceQRCodePermissionListener, or, when CAMERA is already granted,
 * requests through PermissionRequester with an AllianceQrCropCallback. The clickable views are
 * kept in fields so unbind can detach their listeners, and unbind works only once per binding.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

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
import app.alliance.callback.AllianceQRCodePermissionListener;
import app.alliance.callback.AllianceQrCropCallback;
import app.ui.dialog.CommonDialog;

public class AllianceUploadQRCodeActivity_ViewBinding implements Unbinder {
  public AllianceUploadQRCodeActivity target;

  /**
   * Holds the view that got a click listener, so unbind can remove that listener later; the next
   * two fields serve the same purpose.
   */
  public View view7f08022f;

  public View view7f08020d;

  public View view7f080333;

  /**
   * Uses the window's decor view as the root, so every ID is searched across the activity's whole
   * window hierarchy.
   */
  public AllianceUploadQRCodeActivity_ViewBinding(AllianceUploadQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllianceUploadQRCodeActivity_ViewBinding(final AllianceUploadQRCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the ID is absent or the view has another type; the quoted
    // text names the field in that error.
    target.txt_qr_type = Utils.findRequiredViewAsType(source, R.id.txt_qr_type, "field 'txt_qr_type'", TextView.class);
    target.txt_qr_help = Utils.findRequiredViewAsType(source, R.id.txt_qr_help, "field 'txt_qr_help'", TextView.class);
    // The view is found once and then cast, because the same instance is both stored in ll_weixin
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'll_weixin' and method 'selectWeixin'");
    target.ll_weixin = Utils.castView(view, R.id.ll_weixin, "field 'll_weixin'", LinearLayout.class);
    view7f08022f = view;
    // A DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // so a double tap calls selectWeixin once.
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
    target.sv_use_alliance_qr_code = Utils.findRequiredViewAsType(source, R.id.sv_use_alliance_qr_code, "field 'sv_use_alliance_qr_code'", SwitchView.class);
    target.sv_hide_wx_qr_code = Utils.findRequiredViewAsType(source, R.id.sv_hide_wx_qr_code, "field 'sv_hide_wx_qr_code'", SwitchView.class);
    target.sv_hide_alipay_qr_code = Utils.findRequiredViewAsType(source, R.id.sv_hide_alipay_qr_code, "field 'sv_hide_alipay_qr_code'", SwitchView.class);
    // rl_qrcode has no field on the target; only its listener is bound, and the view is kept in
    // view7f080333 for unbind.
    view = Utils.findRequiredView(source, R.id.rl_qrcode, "method 'selectImage'");
    view7f080333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The checker is created on the first click and then reused by later clicks.
        if(target.qrLoader == null) {
          target.qrLoader = new PermissionChecker(target);
        }
        
        // If CAMERA is not granted, the user first sees the explanation dialog.
        // PermissionRequester is reached directly only once the camera permission is already held.
        if(!target.qrLoader.hasPermission(Manifest.permission.CAMERA)) {
          // Explain the needed permissions before asking for them
          CommonDialog.Builder builder = new CommonDialog.Builder(target.context);
          builder.title = target.getString(R.string.sys_msg_tips);
          builder.message = "设置二维码功能需要以下权限：\n1.申请手机相机权限用于拍摄二维码照片\n2.读取相册相关文件内容用于选择二维码照片\n请在权限弹框内授权允许";
          builder.positiveText = target.getString(R.string.sys_permission_authorize);
          builder.negativeText = target.getString(R.string.sys_msg_cancel);
          builder.positiveListener = new AllianceQRCodePermissionListener(target);
          // Not cancelable, so the dialog can only be left through the authorize or cancel button.
          builder.cancelable = false;
          builder.build();
        } else {
          PermissionRequester req = new PermissionRequester(target.context);
          req.request(new AllianceQrCropCallback(target));
        }
        
      }
    });
  }

  @Override
  public void unbind() {
    AllianceUploadQRCodeActivity target = this.target;
    // A second unbind call throws here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_qr_type = null;
    target.txt_qr_help = null;
    target.ll_weixin = null;
    target.ll_alipay = null;
    target.img_qrcode = null;
    target.img_weixin = null;
    target.img_alipay = null;
    target.sv_use_alliance_qr_code = null;
    target.sv_hide_wx_qr_code = null;
    target.sv_hide_alipay_qr_code = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // target.
    view7f08022f.setOnClickListener(null);
    view7f08022f = null;
    view7f08020d.setOnClickListener(null);
    view7f08020d = null;
    view7f080333.setOnClickListener(null);
    view7f080333 = null;
  }
}
