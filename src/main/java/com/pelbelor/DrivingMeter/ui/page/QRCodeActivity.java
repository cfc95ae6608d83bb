/*
 * Builds the driver's invite page from the logged-in user: avatar, formatted phone number, driving
 * code, VIP badge, a QR code that encodes a per-user invite link, and a remark read from
 * preferences. initData reads AppUtils2.getCurrentUser() once and relies on it returning a user,
 * which matches needsLogin returning true.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelbelor.DrivingMeter.data.entity.User;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import app.util.AppUtils2;
import app.toast.QrCodeGenerator;

public class QRCodeActivity extends BaseActivity {

  @BindView(R.id.img_logo)
  public ImageView img_logo;

  @BindView(R.id.txt_mobile)
  public TextView txt_mobile;

  @BindView(R.id.txt_num)
  public TextView txt_num;

  @BindView(R.id.img_vip)
  public ImageView img_vip;

  @BindView(R.id.txt_remark)
  public TextView txt_remark;

  @BindView(R.id.img_qrcode)
  public ImageView img_qrcode;

  @BindView(R.id.ll_qrcode)
  public CardView ll_qrcode;

  public User user;

  public String inviteUrl;

  @Override
  public int getLayoutId() {
    return R.layout.activity_qrcode;
  }

  @Override
  public void initViews() {
    String qrcode_title = getString(R.string.qrcode_title);
    String history_title = getString(R.string.qrcode_right_title);
    // The top bar's right title opens the user record page with the INVITE_NEW_USER search type.
    setupTopBar(qrcode_title, false, true, history_title, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("SEARCH_TYPE", "INVITE_NEW_USER");
        AppUtils2.startPage(context, AppUtils2.USER_RECORD, bundle);
      }
    });
  }

  @Override
  public void initData() {
    user = AppUtils2.getCurrentUser();
    // The avatar is loaded only when the logo value is non-empty; otherwise img_logo keeps its
    // layout image. Glide shows the siji mipmap while loading and crops the result to a circle.
    if (user.getLogo() != null &&  user.getLogo().length() > 0)
      Glide.with(context).load(user.getLogo_file().getUrl()).placeholder(R.mipmap.siji)
              .apply(RequestOptions.bitmapTransform(new CircleCrop()))
              .into(img_logo);
    txt_mobile.setText(user.phoneFormat());
    txt_num.setText(String.format(getString(R.string.me_gh), user.getDriving_code()));
    if (user.isVIP()){
      img_vip.setVisibility(View.VISIBLE);
    }else{
      img_vip.setVisibility(View.GONE);
    }
    StringBuilder sb = new StringBuilder().append("https://www.app-host.example/").append("user/");
    // The link appends user, the user's id and invite_new_user to a fixed base address, so each
    // code differs only by the user id.
    inviteUrl = sb.append(user.get_id()).append("/invite_new_user").toString();
    // The bitmap is fully built before the call returns and is then set on the image view.
    Bitmap qrCode = QrCodeGenerator.createQrCode(inviteUrl, 500);
    img_qrcode.setImageBitmap(qrCode);
    // The empty default leaves the remark blank when INVITE_USER has never been saved.
    txt_remark.setText(SPUtils.getInstance().getString("INVITE_USER", ""));
  }

  @Override
  public boolean needsLogin() {
    return true;
  }

}
