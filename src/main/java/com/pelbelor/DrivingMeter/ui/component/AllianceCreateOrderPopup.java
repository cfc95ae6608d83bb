/*
 * Centered popup that summarizes an AllianceCreateOrder before it is submitted. onCreate finds its
 * views in popup_alliance_create_order, wires Cancel to DismissClickListener and OK to
 * AllianceOrderClickListener (both given this popup), and fills the fields from the order. It
 * hides the mobile, price and driver rows when their data is missing. The order arrives through
 * the constructor and is read only in onCreate. createOrderListener is only stored here, for use
 * by other code.
 */
package com.pelbelor.DrivingMeter.ui.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.pelbelor.DrivingMeter.data.entity.AllianceCreateOrder;
import com.pelbelor.DrivingMeter.data.entity.SimpleUser;
import com.pelbelor.drivingmeter.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import app.network.ServiceFactory;
import app.ui.dialog.AllianceOrderClickListener;
import app.ui.dialog.DismissClickListener;

public class AllianceCreateOrderPopup extends CenterPopupView {

    public TextView titleText;
    public TextView dateText;
    public TextView startAddressText;
    public TextView endAddressText;
    public TextView mobileText;
    public TextView modeText;
    public TextView priceText;

    public Button okButton;
    public Button cancelButton;

    public ImageView driverLogo;
    public TextView driverCountText;
    public TextView driverNameText;

    public QMUILinearLayout priceLayout;
    public QMUILinearLayout mobileLayout;
    public QMUILinearLayout driverLayout;

    public Context context;
    public AllianceCreateOrder order;
    /**
     * Set through setCreateOrderListener after the popup is shown; this class itself never calls
     * it.
     */
    public CreateOrderListener createOrderListener;


    /**
     * Has no methods; it only types the object held in createOrderListener, such as the
     * CreateOrderPopupListener attached by AllianceDriverPopup.
     */
    public interface CreateOrderListener {
    }

    /**
     * Only stores the order; the views do not exist until onCreate inflates the layout.
     */
    public AllianceCreateOrderPopup(Context context, AllianceCreateOrder order){
        super(context);
        this.context = context;
        this.order = order;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        titleText = findViewById(R.id.tv_title);
        dateText = findViewById(R.id.txt_date);
        startAddressText = findViewById(R.id.txt_start_address);
        endAddressText = findViewById(R.id.txt_end_address);
        mobileText = findViewById(R.id.txt_mobile);
        modeText = findViewById(R.id.txt_mode);
        priceText = findViewById(R.id.txt_price);
        driverLogo = findViewById(R.id.img_driver_logo);
        driverCountText = findViewById(R.id.txt_driver_count);
        driverNameText = findViewById(R.id.txt_driver_name);

        driverLayout = findViewById(R.id.ll_driver);
        priceLayout = findViewById(R.id.ll_price);
        mobileLayout = findViewById(R.id.ll_mobile);

        okButton = findViewById(R.id.btn_ok);
        cancelButton = findViewById(R.id.btn_cancel);

        cancelButton.setOnClickListener(new DismissClickListener(this));
        okButton.setOnClickListener(new AllianceOrderClickListener(this));
        // The date line is built from order.service_time with a ServiceFactory builder.
        dateText.setText(ServiceFactory.newBuilder("").append(order.service_time).toString());


        // A missing start or end location leaves the address text empty instead of failing.
        if(order.start_location == null) {
            startAddressText.setText("");
        } else {
            startAddressText.setText(order.start_location.address);
        }
        if(order.end_location == null) {
            endAddressText.setText("");
        } else {
            endAddressText.setText(order.end_location.address);
        }
        // The mobile row is hidden when the number is null or has length zero.
        if(order.mobile == null || order.mobile.length() == 0) {
            mobileLayout.setVisibility(View.GONE);
        } else {
            mobileText.setText(order.mobile);
        }

        // order.charging is dereferenced, so it must be set before the popup is created;
        // AllianceDriverPopup sets it from the activity's charge modes.
        modeText.setText(order.charging.getName() + " - " + order.charging.getModeTitle2());

        // The price row needs both ends of the route: the mileage and the appraise value (as a
        // double) are combined with ServiceFactory.concat; otherwise the whole row is hidden.
        if(order.start_location != null && order.end_location != null) {
            String price = ServiceFactory.concat(order.mileage + "", "", String.format("", (double)order.appraise),"");
            priceText.setText(price);
        } else {
            priceLayout.setVisibility(View.GONE);
        }

        // With no alliance user the driver row is hidden. Otherwise its user is dereferenced
        // directly, so it must be non-null.
        if(order.allianceUser != null){
            SimpleUser operator = order.allianceUser.user;
            if (operator.logo != null) {

                // The logo loads through Glide with R.mipmap.siji passed to loadImage and a circle
                // crop; without a logo the same mipmap is shown directly.
                RequestBuilder<Drawable> glideRequest = ServiceFactory.loadImage(operator.logo, Glide.with(context),
                        R.mipmap.siji);

                glideRequest.apply(RequestOptions.bitmapTransform(new CircleCrop())).into(driverLogo);
            } else {
                driverLogo.setImageResource(R.mipmap.siji);
            }
            driverNameText.setText(operator.getShowName());
            // When driving_code is null, only the count text is hidden; the name still shows.
            if(operator.driving_code != null){
                driverCountText.setText(operator.driving_code);
            }else{
                driverCountText.setVisibility(View.GONE);
            }
        }else{
            driverLayout.setVisibility(View.GONE);
        }
    }


    public void setCreateOrderListener(CreateOrderListener createOrderListener){
        this.createOrderListener = createOrderListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_alliance_create_order;
    }

    @Override
    public int getPopupWidth() {
        return 0;
    }


    @Override
    public int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    public int getMaxWidth() {
        return super.getMaxWidth();
    }
    @Override
    public int getPopupHeight() {
        return 0;
    }

    @Override
    public PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

}
