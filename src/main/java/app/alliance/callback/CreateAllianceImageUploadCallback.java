/*
 * Passes image upload results on to an OnSelectCallback. On success it wraps the returned key in a
 * NetFile whose width and height are both maxImageSize and passes it to onLogoSelected. On failure
 * it forwards the message to onCitySelected.
 */
package app.alliance.callback;

import com.pelbelor.DrivingMeter.data.entity.NetFile;
import com.pelbelor.DrivingMeter.ui.page.alliance.CreateAllianceActivity;

import app.core.ImageUploader;

/**
 * 上传图片回调
 */

public class CreateAllianceImageUploadCallback implements ImageUploader.UploadCallback {

	private final CreateAllianceActivity activity;
	private final CreateAllianceActivity.OnSelectCallback listener;

	public CreateAllianceImageUploadCallback(CreateAllianceActivity activity,
			CreateAllianceActivity.OnSelectCallback listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onSuccess(Object key) {
		// A key that is not a String throws ClassCastException here.
		String imgKey = (String) key;
		NetFile netFile = new NetFile();
		netFile.height = activity.maxImageSize;
		netFile.width = activity.maxImageSize;
		netFile.key = imgKey;
		listener.onLogoSelected(netFile);
	}

	@Override
	public void onFailure(String msg) {
		listener.onCitySelected(msg);
	}

}
