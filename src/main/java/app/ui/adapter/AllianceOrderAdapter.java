/*
 * Binds each AllianceCreateOrder to an order row: creation and service times, start and end
 * addresses, amount, mobile, charging mode, a colored status badge and an optional driver block.
 * The order's result code picks one color and one stroke width. The color tints the status text,
 * the badge border and the next arrow, and the stroke width also decides whether the arrow shows.
 * Every optional field sets its view in both branches, because rows are recycled and a stale value
 * or visibility would otherwise carry over from another order.
 */
package app.ui.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.pelbelor.DrivingMeter.data.entity.AllianceCreateOrder;
import com.pelbelor.DrivingMeter.data.entity.SimpleUser;
import com.pelbelor.drivingmeter.R;

import app.network.ServiceFactory;
import app.toast.DateUtils;

import java.text.DecimalFormat;
import java.util.List;

public class AllianceOrderAdapter extends BaseQuickAdapter<AllianceCreateOrder, BaseViewHolder> {

    public AllianceOrderAdapter(int layoutResId, List<AllianceCreateOrder> data) {
        super(layoutResId, data);
        new DecimalFormat("##########.00");
    }

    @Override
    public void convert(BaseViewHolder helper, AllianceCreateOrder item) {
        int color;
        String status;
        int strokeWidth = 1;
        AllianceCreateOrder order = item;
        TextView txt_date = (TextView) helper.getView(R.id.txt_date);
        ImageView img_driver_logo = (ImageView) helper.getView(R.id.img_driver_logo);
        TextView txt_driver_name = (TextView) helper.getView(R.id.txt_driver_name);
        TextView txt_driver_count = (TextView) helper.getView(R.id.txt_driver_count);
        TextView txt_start_address = (TextView) helper.getView(R.id.txt_start_address);
        TextView txt_end_address = (TextView) helper.getView(R.id.txt_end_address);
        TextView txt_amount = (TextView) helper.getView(R.id.txt_amount);
        TextView txt_mobile = (TextView) helper.getView(R.id.txt_mobile);
        TextView txt_mode = (TextView) helper.getView(R.id.txt_mode);
        TextView txt_service_time = (TextView) helper.getView(R.id.txt_service_time);
        QMUIRoundLinearLayout rll_status = (QMUIRoundLinearLayout) helper.getView(R.id.rll_status);
        TextView txt_status = (TextView) helper.getView(R.id.txt_status);
        ImageView img_next = (AppCompatImageView) helper.getView(R.id.img_next);
        // Both times go through DateUtils.formatParsedMinute. The service time gets a text prefix
        // meaning driving service time, and a null service time shows a dash.
        txt_date.setText(DateUtils.formatParsedMinute(order.created));
        if (order.service_time != null) {
            txt_service_time.setText(ServiceFactory.newBuilder("代驾服务时间 ").append(DateUtils.formatParsedMinute(order.service_time)).toString());
        } else {
            txt_service_time.setText("-");
        }
        // A missing location shows placeholder text meaning start or end not set, rather than an
        // empty line.
        if (order.start_location != null) {
            txt_start_address.setText(order.start_location.address);
        } else {
            txt_start_address.setText("未设置起点位置");
        }
        if (order.end_location != null) {
            txt_end_address.setText(order.end_location.address);
        } else {
            txt_end_address.setText("未设置终点位置");
        }
        ServiceFactory.appendAndSetText(new StringBuilder(), order.appraise, "", txt_amount);
        // Null and empty numbers both show a dash.
        if (order.mobile == null || order.mobile.length() <= 0) {
            txt_mobile.setText("-");
        } else {
            txt_mobile.setText(order.mobile);
        }
        // With no charging mode, txt_mode is cleared.
        if (order.charging != null) {
            txt_mode.setText(order.charging.getName() + " " + order.charging.getModeTitle2());
        } else {
            txt_mode.setText("");
        }
        // Status by result: 0 is waiting for a driver (orange), 1 accepted, 2 service started
        // (green), 3 refused (red), 4 service stopped by the driver (golden), 5 completed, and
        // anything else is gray with a dash. Codes 2, 3 and 4 set strokeWidth to 0.
        if (order.result == 1) {
            color = this.mContext.getResources().getColor(com.amap.api.navi.R.color.f_c_1_c);
            status = "司机已接单";
        } else if (order.result == 2) {
            color = this.mContext.getResources().getColor(R.color.green);
            status = "司机开始服务";
            strokeWidth = 0;
        } else if (order.result == 3) {
            color = this.mContext.getResources().getColor(R.color.red);
            status = "司机拒绝接单";
            strokeWidth = 0;
        } else if (order.result == 4) {
            color = this.mContext.getResources().getColor(R.color.golden);
            status = "司机终止服务";
            strokeWidth = 0;
        } else if (order.result == 5) {
            color = this.mContext.getResources().getColor(R.color.green3);
            status = "服务完成";
        } else if (order.result == 0) {
            color = this.mContext.getResources().getColor(R.color.orange);
            status = "等待司机接单";
        } else {
            color = this.mContext.getResources().getColor(R.color.gray);
            status = "-";
        }
        txt_status.setText(status);
        txt_status.setTextColor(color);

        // A new drawable is built on each bind so the border color follows the status. Corners are
        // 13dp and the border is strokeWidth dp, so result 3 gives no border and result 1 a 1dp
        // border.
        rll_status.setBackground(new DrawableCreator
                .Builder()
                .setStrokeColor(color)
                .setStrokeWidth(QMUIDisplayHelper.dp2px(mContext, strokeWidth))
                .setCornersRadius(QMUIDisplayHelper.dp2px(mContext, 13))
                .build());

        // Zero stroke also hides the arrow: result 2 hides it, while result 0 shows it tinted
        // orange.
        if (strokeWidth == 0) {
            img_next.setVisibility(View.GONE);
        } else {
            img_next.setVisibility(View.VISIBLE);
            img_next.setImageTintList(ColorStateList.valueOf(color));
        }
        SimpleUser driver = order.driver;
        // Without a driver the whole block is hidden. With one, the logo and name are made visible
        // again, since the row may come from a recycled driverless order.
        if (driver == null) {
            img_driver_logo.setVisibility(View.GONE);
            txt_driver_name.setVisibility(View.GONE);
            txt_driver_count.setVisibility(View.GONE);
        } else {
            img_driver_logo.setVisibility(View.VISIBLE);
            txt_driver_name.setVisibility(View.VISIBLE);
            // A logo URL is loaded through ServiceFactory with the default driver image passed
            // along and is cropped to a circle; without a URL, that default image is set directly.
            if (driver.logo != null) {
                ((RequestBuilder<Drawable>) ServiceFactory.loadImage(driver.logo, Glide.with(mContext), R.mipmap.siji))
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(img_driver_logo);
            } else {
                img_driver_logo.setImageResource(R.mipmap.siji);
            }
            txt_driver_name.setText(driver.getShowName());
            // The driving code row shows only when the code is non-null.
            if (driver.driving_code != null) {
                txt_driver_count.setVisibility(View.VISIBLE);
                txt_driver_count.setText(driver.driving_code);
            } else {
                txt_driver_count.setVisibility(View.GONE);
            }
        }
    }
}
