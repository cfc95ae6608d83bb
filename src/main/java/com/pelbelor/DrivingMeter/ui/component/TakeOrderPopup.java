/*
 * Bottom sheet that shows one order with its driver and wires four buttons to handlers. The order
 * comes in through the constructor. onCreate looks up every view, attaches the click handlers and
 * then fills the views from the order. It hides the phone, price and driver rows when their data
 * is absent. Each handler is built with this popup itself, whose public fields expose the order,
 * the views and the listener set through setTakeOrderListener.
 */
package com.pelbelor.DrivingMeter.ui.component;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.pelbelor.DrivingMeter.data.entity.AllianceCreateOrder;
import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.DrivingMeter.data.entity.NetFile;
import com.pelbelor.DrivingMeter.data.entity.SimpleUser;
import com.pelbelor.drivingmeter.R;

import app.ui.dialog.AcceptOrderClickListener;
import app.ui.dialog.NavigateClickListener;
import app.ui.dialog.RejectOrderClickListener;
import app.ui.dialog.SelectOrderClickListener;
import app.toast.DateUtils;

public class TakeOrderPopup extends BottomPopupView {
    /**
     * Used for Glide loading and for reading the orange2 color.
     */
    public Context context;
    public Button cancelButton;
    public Button okButton;
    // 待响应
    public Button waitButton;
    public TakeOrderListener listener;
    public TextView titleView;
    public TextView dateView;
    public TextView serviceTimeView;
    public TextView startAddressView;
    public TextView endAddressView;
    public TextView mobileView;
    public TextView modeView;
    public TextView priceView;
    public ImageView logoView;
    public TextView driverCountView;
    public TextView driverNameView;
    public QMUILinearLayout mobileLayout;
    public QMUILinearLayout priceLayout;
    public QMUILinearLayout driverLayout;
    /**
     * Set only by the constructor. onCreate reads it directly, so it must not be null.
     */
    public AllianceCreateOrder order;
    public QMUIRoundButton navigationButton;


    public TakeOrderPopup(Context context, AllianceCreateOrder order) {
        super(context);
        this.context = context;
        this.order = order;
    }

    @Override
    public int getMaxHeight() {
        // Example: a 2000 px tall screen caps the sheet at 1600 px, and the cast drops any
        // fraction.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .8f);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.tv_title);
        dateView = findViewById(R.id.txt_date);
        serviceTimeView = findViewById(R.id.txt_service_time);
        startAddressView = findViewById(R.id.txt_start_address);
        endAddressView = findViewById(R.id.txt_end_address);
        mobileView = findViewById(R.id.txt_mobile);
        modeView = findViewById(R.id.txt_mode);
        priceView = findViewById(R.id.txt_price);
        logoView = findViewById(R.id.img_driver_logo);
        driverCountView = findViewById(R.id.txt_driver_count);
        driverNameView = findViewById(R.id.txt_driver_name);
        driverLayout = findViewById(R.id.ll_driver);
        priceLayout = findViewById(R.id.ll_price);
        mobileLayout = findViewById(R.id.ll_mobile);

        okButton = findViewById(R.id.btn_ok);
        cancelButton = findViewById(R.id.btn_cancel);
        waitButton = findViewById(R.id.btn_wait);
        navigationButton = findViewById(R.id.btn_navigation);


        // Handlers are attached before any view is filled. Each one receives this popup rather
        // than the listener.
        cancelButton.setOnClickListener(new RejectOrderClickListener(this));
        okButton.setOnClickListener(new AcceptOrderClickListener(this));
        waitButton.setOnClickListener(new SelectOrderClickListener(this));
        navigationButton.setOnClickListener(new NavigateClickListener(this));

        // A result of 1 overwrites the accept and reject labels the layout gave them.
        if (order.result == 1) {
            okButton.setText("");
            cancelButton.setText("");
        }

        // Both timestamps go through the same formatter. The service time is also colored with
        // orange2.
        String dateFormat = DateUtils.formatParsedMinute(order.created);
        String serviceTimeFormat = DateUtils.formatParsedMinute(order.service_time);
        dateView.setText("" + dateFormat);
        serviceTimeView.setText("" + serviceTimeFormat);
        serviceTimeView.setTextColor(context.getResources().getColor(R.color.orange2));

        startAddressView.setText(order.start_location.address);
        // A missing destination clears the end address, and the price check below also hides the
        // price row.
        if (order.end_location == null) {
            endAddressView.setText("");
        } else {
            endAddressView.setText(order.end_location.address);
        }

        // The phone row is hidden for a null or zero-length number, and in that case its text is
        // left unset.
        if (order.mobile == null || order.mobile.length() == 0) {
            mobileLayout.setVisibility(View.GONE);
        } else {
            mobileView.setText(order.mobile);
        }

        modeView.setText(order.charging.getName() + " - " + order.charging.getModeTitle2());

        // The price row shows only when both locations exist, and its text is assembled from
        // mileage and appraise.
        if (order.start_location == null || order.end_location == null) {
            priceLayout.setVisibility(View.GONE);
        } else {
            String price = order.mileage + "" + ""
                    + String.format("", order.appraise) + "";
            priceView.setText(price);
        }

        // 代驾信息
        AllianceUser allianceUser = order.allianceUser;
        // A null allianceUser hides the whole driver row. Otherwise allianceUser.user must be
        // non-null, because its fields are read directly.
        if (allianceUser != null) {
            SimpleUser user = allianceUser.user;
            NetFile logo = user.logo;
            // With no logo, the default siji image is shown. With a logo, Glide loads its URL
            // cropped to a circle and shows siji until the image arrives.
            if (logo == null) {
                logoView.setImageResource(R.mipmap.siji);
            } else {
                Glide.with(context)
                        .load(logo.getUrl())
                        .placeholder(R.mipmap.siji)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(logoView);
            }
            driverNameView.setText(user.getShowName());

            String drivingCode = user.driving_code;
            // Only a null code hides the count view. An empty code still leaves the view visible.
            if (drivingCode != null) {
                driverCountView.setText(drivingCode);
            } else {
                driverCountView.setVisibility(View.GONE);
            }

        } else {
            driverLayout.setVisibility(View.GONE);
        }

    }

    public void setTakeOrderListener(TakeOrderListener listener) {
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_take_order;
    }


    /**
     * Callback with four order actions. This class stores it but calls none of its methods itself.
     */
    public interface TakeOrderListener {
        void open();

        void cancel();

        void accept();

        void refuse();
    }

    /**
     * Returning true reports the back press as handled.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

}
