/*
 * Shows the signed-in driver's profile on the Me tab and starts QR scanning. initViews loads the
 * current user, logs out when there is none, and otherwise binds the logo, phone, code and VIP
 * state. It rebinds whenever the stored user object changes. Scan text arrives either from the
 * activity-result launcher or from a ScanQRCodeEvent, and both go to handleScanResult. The static
 * methods let separate callback classes reach the fragment's binding, dialog and scanner code.
 */
package com.pelbelor.DrivingMeter.ui.page.tabs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.impl.InterruptCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.pelbelor.DrivingMeter.data.entity.User;
import com.pelbelor.DrivingMeter.data.entity.event.ScanQRCodeEvent;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.DrivingMeter.ui.page.ScanQRCodeActivity;
import com.pelbelor.drivingmeter.R;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import io.realm.RealmChangeListener;

import app.util.AppUtils2;
import app.permission.check.PermissionChecker;
import app.toast.AppLog;
import ui.dialog.LazyFragment;
import app.ui.dialog.CommonDialog;
import app.home.callback.GoOnRequestListener;
import app.home.callback.MeFragmentUnreadCallback;
import app.home.callback.StopRequestDialogListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class MeFragment extends LazyFragment {
	@BindView(R.id.img_logo)
	public ImageView img_logo;
	@BindView(R.id.img_vip)
	public ImageView img_vip;
	@BindView(R.id.txt_mobile)
	public AppCompatTextView txt_mobile;
	@BindView(R.id.txt_num)
	public AppCompatTextView txt_num;
	@BindView(R.id.cell_twhd)
	public CardView cell_twhd;

	public QBadgeView badgeView;
	public PermissionChecker permissionChecker;
	public User user;

	/**
	 * Registered as a field initializer because result launchers must be registered before the
	 * fragment is created; a null contents value means the scan produced no result and is ignored.
	 */
	public final ActivityResultLauncher<ScanOptions> scanLauncher = registerForActivityResult(new ScanContract(), result -> {
		if (result.getContents() != null) {
			String text = result.getContents();
			handleScanResult(text);
		}
	});

	@Override
	public View createContentView() {
		// Inflated without a parent and then bound, so the @BindView fields point into this view.
		FrameLayout contentView = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_me, null);
		ButterKnife.bind(this, contentView);
		return contentView;
	}

	@Override
	public void initData(Bundle data) {
		setEventEnabled(true);
		setupTopBar("", false, false, null, null);
		badgeView = new QBadgeView(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Queries the unread feedback count on every resume; the answer goes to
		// MeFragmentUnreadCallback, which holds this fragment.
		FeedbackAPI.getFeedbackUnreadCount(new MeFragmentUnreadCallback(this));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onScanQRCodeEvent(ScanQRCodeEvent event) {
		// Runs on the main thread; a null event or empty text is dropped, so handleScanResult only
		// sees non-empty scan text.
		if (event == null || TextUtils.isEmpty(event.text)) {
			return;
		}

		handleScanResult(event.text);
	}

	@Override
	public void initViews() {
		user = AppUtils2.getCurrentUser();
		// With no current user nothing is bound and no listener is added; later code that reads
		// user relies on this branch not having been taken.
		if (user == null) {
			((BaseActivity) getActivity()).logout();
			return;
		}

		user.addChangeListener(new RealmChangeListener() {
			@Override
			public void onChange(Object realmUser) {
				// Skips a user object that is no longer valid, and skips rebinding while the
				// fragment is detached, because getString and getResources need an attached
				// fragment.
				if (!((User) realmUser).isValid()) {
					return;
				}
				if (isAdded()) {
					refreshUserInfo(MeFragment.this);
				}
			}
		});
		bindUserInfo();
	}

	@Override
	public void loadData() {
		AppLog.log("lazyLoad");
	}

	/**
	 * 绑定用户信息
	 */
	public final void bindUserInfo() {
		// 绑定显示LOGO
		if (user.getLogo() != null && user.getLogo().length() > 0) {
			Glide.with(context).load(user.getLogo_file()).placeholder(R.mipmap.siji)
					.apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_logo);
		}
		// 绑定显示手机号
		txt_mobile.setText(user.phoneFormat());
		// 绑定显示编号
		txt_num.setText(String.format(getString(R.string.me_gh), user.getDriving_code()));
		// 识别会员

		if (user.isVIP()) {
			img_vip.clearColorFilter();
		} else {
			img_vip.setColorFilter(getResources().getColor(R.color.gray));
		}
	}

	public final void openScanner() {
		// Limits decoding to QR codes, uses camera 0, beeps on a read, shows ScanQRCodeActivity
		// and passes SCAN_TYPE 2 as an extra; the result returns through scanLauncher.
		ScanOptions options = new ScanOptions();
		options.setDesiredBarcodeFormats("QR_CODE");
		options.setCameraId(0);
		options.setBeepEnabled(true);
		options.setCaptureActivity(ScanQRCodeActivity.class);
		options.addExtra("SCAN_TYPE", 2);
		scanLauncher.launch(options, null);
	}

	public final void handleScanResult(String scanText) {
		AppUtils2.handleScanResult(context, scanText);
	}

	public static void refreshUserInfo(MeFragment fragment) {
		fragment.bindUserInfo();
	}

	public static void showPermissionDialog(
			final MeFragment fragment,
			Context context,
			String text,
			String permissionName,
			InterruptCallback callback
	) {
		// Builds a non-cancelable two-button dialog whose message is text directly followed by
		// permissionName; each listener gets the fragment and the same callback.
		CommonDialog.Builder builder = new CommonDialog.Builder(context);
		builder.title = "";
		String append = "";
		String message = text + append + permissionName;
		builder.message = message;
		builder.positiveText = fragment.getString(R.string.sys_permission_authorize);
		builder.negativeText = fragment.getString(R.string.sys_msg_cancel);
		builder.positiveListener = new GoOnRequestListener(fragment, callback);
		builder.negativeListener = new StopRequestDialogListener(fragment, callback);
		builder.cancelable = false;
		builder.build();
	}

	public static void launchScanner(MeFragment fragment) {
		fragment.openScanner();
	}
}
