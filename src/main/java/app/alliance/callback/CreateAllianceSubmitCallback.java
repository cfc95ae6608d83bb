/*
 * Receives the logo upload outcome for creating an alliance. An uploaded file triggers
 * submitAlliance with the title and detail captured at construction plus the activity's current
 * location fields and alliance id. An error message instead dismisses loading and shows a timed
 * dialog if the screen is still alive.
 */
package app.alliance.callback;

import com.pelbelor.DrivingMeter.data.entity.NetFile;
import com.pelbelor.DrivingMeter.ui.page.alliance.CreateAllianceActivity;

import app.util.AppUtils2;

/**
 * Alliance module callback
 */

public class CreateAllianceSubmitCallback implements CreateAllianceActivity.OnSelectCallback {

	private final CreateAllianceActivity activity;
	/**
	 * Title and detail are captured when the upload starts, so later edits to the form do not
	 * reach this submit.
	 */
	private final String title;
	private final String detail;

	public CreateAllianceSubmitCallback(CreateAllianceActivity activity, String title, String detail) {
		this.activity = activity;
		this.title = title;
		this.detail = detail;
	}

	@Override
	public void onCitySelected(String msg) {
		activity.dismissLoading();
		if (!activity.isFinishing()) {
			AppUtils2.showTimedDialog(activity.context, msg);
		}
	}

	/**
	 * Province, city, area and the alliance id are read when this runs, not when the callback was
	 * built.
	 */
	@Override
	public void onLogoSelected(NetFile file) {
		// submit create alliance request
		activity.submitAlliance(file, title, detail, activity.province, activity.city, activity.area,
				activity.alliance._id);
	}

}
