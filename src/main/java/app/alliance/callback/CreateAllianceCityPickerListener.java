/*
 * Turns the three wheel indices from the province, city and area picker into names. It stores them
 * on the activity and shows them joined by spaces. Each level falls back to an empty string when
 * its list is empty.
 */
package app.alliance.callback;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pelbelor.DrivingMeter.ui.page.alliance.CreateAllianceActivity;

/**
 * Alliance module callback
 */

public class CreateAllianceCityPickerListener implements OnOptionsSelectListener {

	private final CreateAllianceActivity activity;

	public CreateAllianceCityPickerListener(CreateAllianceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOptionsSelect(int options1, int option2, int options3, View v) {
		String province = activity.provinceList.size() > 0 ? activity.provinceList.get(options1).getPickerViewText() : "";
		// The size checks only prevent lookups into empty lists; the indices themselves are used
		// as the picker gives them.
		String city = activity.cityNames.size() > 0
				&& activity.cityNames.get(options1).size() > 0 ?
				activity.cityNames.get(options1).get(option2) : "";
		String area = activity.cityNames.size() > 0
				&& activity.areaNames.get(options1).size() > 0
				&& activity.areaNames.get(options1).get(option2).size() > 0 ?
				activity.areaNames.get(options1).get(option2).get(options3) : "";

		activity.province = province;
		activity.city = city;
		activity.area = area;

		// Missing levels leave extra spaces; for example, a province "P" with no cities gives "P"
		// followed by two spaces.
		String address = province + " " + city + " " + area;
		activity.setProvinceText(address);
	}

}
