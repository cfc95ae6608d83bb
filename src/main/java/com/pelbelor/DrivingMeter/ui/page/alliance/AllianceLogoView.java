/*
 * Shows a team logo loaded from its URL, with a frame image layered over it that setAlliance
 * hides.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.drivingmeter.R;

/**
 * 代驾团队的图标，带图标框
 */
public class AllianceLogoView extends RelativeLayout {
    public QMUIRadiusImageView logoImage , frameImage;
    public Context context ;

    public AllianceLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context ;
        // Inflates the layout into this view itself, so both image views are found as its own
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_alliance_logo,this);
        logoImage = findViewById(R.id.v_img_logo) ;
        frameImage = findViewById(R.id.v_img_logo_frame) ;
    }

    public void setAlliance(Alliance alliance){
        // Without a logo the image is left as it was; the frame is hidden in both cases.
        if (alliance.logo!=null){
            String logoUrl = alliance.logo.getUrl() ;
            Glide
                    .with(context)
                    .asDrawable()
                    .load(logoUrl)
                    .placeholder(R.mipmap.ic_launcher)
                    .into(logoImage) ;
        }
        //隐藏图标框
        frameImage.setVisibility(View.GONE);
    }

    /**
     * Only sets the frame image; its visibility is not changed here, so after setAlliance the
     * frame stays hidden.
     */
    public void setLogoFrame(int logoFrameId){
        frameImage.setImageResource(logoFrameId);
    }

}
