/*
 * Shows an alliance card with logo, name, description and a QR code whose text asks to join that
 * alliance. initData needs the "alliance" extra and closes the screen without it. getViewBitmap
 * turns a view into a standalone bitmap, which the binding's share and save buttons take from the
 * card.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.toast.QrCodeGenerator;

public class AllianceQRCodeActivity extends BaseActivity {


    /**
     * Snapshots the view through its drawing cache and copies the cache with createBitmap, because
     * the cache is destroyed before returning. Returns null when the cache is missing or recycled.
     */
    public Bitmap getViewBitmap(View view) {
        Bitmap bitmap = null;
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap cache = view.getDrawingCache();
        if (cache != null && !cache.isRecycled()) {
            bitmap = Bitmap.createBitmap(cache);
        }
        // Drawing-cache state is switched back off after the copy is taken.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    @BindView(R.id.ll_qrcode)
    public CardView ll_qrcode;


    @BindView(R.id.img_logo)
    public AllianceLogoView img_logo;
    @BindView(R.id.txt_name)
    public TextView txt_name;
    @BindView(R.id.txt_content)
    public TextView txt_content;
    @BindView(R.id.img_qrcode)
    public ImageView img_qrcode;
    @BindView(R.id.txt_remark)
    public TextView txt_remark;

    public Alliance alliance;

    public String qrContent;

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alliance_qrcode;
    }

    @Override
    public void initViews() {
        setTopBar("", false, true);
    }

    @Override
    public void initData() {


        String allianceJson = getIntent().getStringExtra("alliance");
        if (TextUtils.isEmpty(allianceJson)) {
            finish();
            return;
        }
        alliance = GsonUtils.fromJson(allianceJson, Alliance.class);

        img_logo.setAlliance(alliance);

        txt_name.setText(alliance.name);

        txt_content.setText(alliance.content);

        JsonObject params = new JsonObject();
        params.addProperty("key", "apply_join_alliance");

        params.addProperty("value", alliance._id);

        // The QR text is the prefix "DrivingMeter:" followed by the JSON
        // {"key":"apply_join_alliance","value":<alliance id>}.
        qrContent = "DrivingMeter:" + params.toString();

        Bitmap qrCodeBitmap = QrCodeGenerator.createHighResQrCode(qrContent, 500);

        img_qrcode.setImageBitmap(qrCodeBitmap);


    }


}
