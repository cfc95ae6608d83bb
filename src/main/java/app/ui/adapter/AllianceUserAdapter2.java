/*
 * Binds AllianceUser rows for a driver list: avatar, name, a distance-or-code line,
 * location-sharing status, a colour-coded work status and a set of action buttons. Taps go to four
 * small listener classes that each keep this adapter and the row's item, and they read the
 * adapter's listener only when tapped, so it may be set after binding. buttonMode, fixed at
 * construction, picks which controls a row shows.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.DrivingMeter.data.entity.SimpleUser;
import com.pelbelor.drivingmeter.R;

import app.toast.DateUtils;
import app.util.AppUtils2;
import app.network.ServiceFactory;

import java.util.List;

public class AllianceUserAdapter2 extends BaseQuickAdapter {

	/**
	 * Read at click time by the Order, Chart, Exit and Dial listeners, which cast it to
	 * AllianceDriverListActivity.DriverListener; while it is null those taps do nothing.
	 */
	public AllianceUserListener listener;
	/**
	 * 0 shows the action bar and phone icon, 1 hides all controls, 2 hides both and shows the
	 * select button; any other value leaves visibilities untouched.
	 */
	public int buttonMode;

	public AllianceUserAdapter2(int layoutResId, List data, int buttonMode) {
		super(layoutResId, data);
		this.buttonMode = buttonMode;
	}

	@Override
	public void convert(BaseViewHolder holder, Object item) {
		final AllianceUser data = (AllianceUser) item;
		ImageView imgLogo = (ImageView) holder.getView(R.id.img_logo);
		TextView txtName = (TextView) holder.getView(R.id.txt_name);
		TextView txtCount = (TextView) holder.getView(R.id.txt_count);
		TextView txtStatus = (TextView) holder.getView(R.id.txt_status);
		TextView txtWorkStatus = (TextView) holder.getView(R.id.txt_work_status);
		ImageView imgPhone = (ImageView) holder.getView(R.id.img_phone);
		QMUIRoundLinearLayout btnSelect = (QMUIRoundLinearLayout) holder.getView(R.id.btn_select);

		SimpleUser user = data.user;
		// Logos load through Glide with a circular crop and R.mipmap.siji as placeholder; without
		// a logo the same resource is set directly.
		if (user.logo != null) {
			((RequestBuilder<Drawable>) ServiceFactory.loadImage(user.logo, Glide.with(mContext), R.mipmap.siji))
					.apply(RequestOptions.bitmapTransform(new CircleCrop()))
					.into(imgLogo);
		} else {
			imgLogo.setImageResource(R.mipmap.siji);
		}
		txtName.setText(user.getShowName());

		// A negative distance means none is known. For example, 1534.8 is truncated to 1534 before
		// formatting, and with neither a distance nor a driving_code the count view is hidden.
		if (data.distance >= 0) {
			txtCount.setText("" + AppUtils2.formatDistance((int)(data.distance)));
		} else if (user.driving_code != null) {
			txtCount.setText(user.driving_code);
		} else {
			txtCount.setVisibility(View.GONE);
		}

		// Sharing users show their last login time in gray, or have the line hidden if no login
		// status is known; non-sharing users get a fixed notice in red2.
		if (data.share_location) {
			if(data.user_login_status!=null) {
				String dateStr = DateUtils.formatParsedMinute(data.user_login_status.date);
				txtStatus.setText(ServiceFactory.newBuilder("")
						.append(dateStr).toString());
				txtStatus.setTextColor(mContext.getResources().getColor(R.color.gray999));
			}else{
				txtStatus.setVisibility(View.GONE);
			}
		} else {
			txtStatus.setText("\u672a\u5f00\u542f\u5b9e\u65f6\u4f4d\u7f6e");
			txtStatus.setTextColor(mContext.getResources().getColor(R.color.red2));
		}

		// Colour follows work_status 0, 1 or 2 (gray, green, orange) only when a login status
		// exists, and otherwise falls back to gray; any other code keeps the view's previous
		// colour.
		if(data.user_login_status!=null) {
			if (data.work_status == 0) {
				txtWorkStatus.setText("");
				txtWorkStatus.setTextColor(mContext.getResources().getColor(R.color.gray));
			} else if (data.work_status == 1) {
				txtWorkStatus.setText("");
				txtWorkStatus.setTextColor(mContext.getResources().getColor(R.color.green));
			} else if (data.work_status == 2) {
				txtWorkStatus.setText("");
				txtWorkStatus.setTextColor(mContext.getResources().getColor(R.color.orange));
			}
		}else{
			txtWorkStatus.setText("");
			txtWorkStatus.setTextColor(mContext.getResources().getColor(R.color.gray));
		}

		LinearLayout bottomButtons = (LinearLayout) holder.getView(R.id.ll_buttons);
		View btnOrder = holder.getView(R.id.btn_order);
		View btnChart = holder.getView(R.id.btn_chart);
		View btnExit = holder.getView(R.id.btn_exit);
		// Uses the same id as imgPhone, so both names refer to one view, and mode 2 hiding
		// imgPhone also hides this dial target.
		View btnPhone = holder.getView(R.id.img_phone);

		// Each listener captures this row's item, so rebinding a recycled view replaces the
		// listeners with ones for the new item.
		btnOrder.setOnClickListener(new OrderClickListener(this, data));
		btnChart.setOnClickListener(new ChartClickListener(this, data));
		btnExit.setOnClickListener(new ExitClickListener(this, data));
		btnPhone.setOnClickListener(new DialClickListener(this, data));

		if (buttonMode == 0) {
			bottomButtons.setVisibility(View.VISIBLE);
			btnPhone.setVisibility(View.VISIBLE);
			btnSelect.setVisibility(View.GONE);
		} else if (buttonMode == 1) {
			bottomButtons.setVisibility(View.GONE);
			btnPhone.setVisibility(View.GONE);
			btnSelect.setVisibility(View.GONE);
		} else if (buttonMode == 2) {
			bottomButtons.setVisibility(View.GONE);
			imgPhone.setVisibility(View.GONE);
			btnSelect.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Declared type of the listener field; the shown click handlers do not call these methods and
	 * cast the listener instead.
	 */
	public interface AllianceUserListener {
		void onEdit(AllianceUser user);

		void onKickOut(AllianceUser user);
	}
}
