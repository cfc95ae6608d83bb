/*
 * Drives the list of time slots in the charge template editor: each row shows a slot's start and
 * end time, its price and either a per-minute or a per-distance rate, and each of these fields
 * opens a picker. Taps reach the EditTemplateActivity through the listener, which must be an
 * EditTemplateListener. The pickers read the activity's chargeMode slot array and report back
 * through per-field callbacks tagged with the row position. Deleting a slot edits that same array
 * and points timeSolts at it before a full refresh.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.DrivingMeter.ui.page.EditTemplateActivity;
import com.pelbelor.drivingmeter.R;

import app.toast.DoublePairPickerListener;
import app.ui.callback.EditTemplateListener;
import app.ui.callback.TimeSlotMileageCallback;
import app.ui.callback.TimeSlotPriceCallback;
import app.ui.callback.TimeSlotTimeCallback;
import app.ui.callback.TimeSoltEndListener;
import app.ui.callback.TimeSoltStartListener;
import app.util.AppUtils2;

import java.util.ArrayList;

public class TimeSoltAdapter extends RecyclerView.Adapter {

	public Context context;
	/**
	 * Assigned from outside; after a delete it is the activity's chargeMode slot list, which keeps
	 * the displayed rows and the picker data aligned.
	 */
	public ArrayList<ChargeMode.TimeSolt> timeSolts;

	/**
	 * Every handler casts this to EditTemplateListener to reach the activity, so it must be one at
	 * click time; while it is null, all taps do nothing.
	 */
	public TimeSoltListener listener;

	public TimeSoltAdapter(Context context) {
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_solt, parent, false);
		TimeSoltViewHolder holder = new TimeSoltViewHolder(view);
		return holder;
	}

	/**
	 * Text is parsed as HTML, so markup inside the unit strings renders as styled text.
	 */
	public final void setHtmlText(TextView textView, String text) {
		Spanned sp = Html.fromHtml(text);
		textView.setText(sp);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		TimeSoltViewHolder holder = (TimeSoltViewHolder) viewHolder;
		ChargeMode.TimeSolt timeSolt = timeSolts.get(position);
		holder.startText.setText(timeSolt.getStart_time());
		holder.endText.setText(timeSolt.getEnd_time());

		String text = timeSolt.getInitiate_price() + context.getString(R.string.text_unit_price);
		setHtmlText(holder.priceText, text);

		// The slot's own mode picks the rate line: price per initiate_time minutes in time mode,
		// otherwise price per initiate_mileage distance units.
		if (timeSolt.isTimeMode()) {
			String text2 = timeSolt.getInitiate_price() + context.getString(R.string.text_unit_price) + "/" + (timeSolt.getInitiate_time()) + context.getString(R.string.text_unit_minute);
			setHtmlText(holder.kmText, text2);
		} else {
			String text2 = timeSolt.getInitiate_price() + context.getString(R.string.text_unit_price) + "/" + (timeSolt.getInitiate_mileage()) + context.getString(R.string.text_unit_distance);
			setHtmlText(holder.kmText, text2);
		}

		// Each handler captures position from this bind; the full refresh after a deletion rebinds
		// every row, so captured positions stay current.
		holder.startText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					EditTemplateListener templateListener = (EditTemplateListener) listener;
					EditTemplateActivity activity = templateListener.activity;
					EditText templateName = activity.template_name;
					// The soft keyboard is hidden first so that it does not cover the picker, for
					// example while the template name field has focus.
					KeyboardUtils.hideSoftInput(activity);
					// The start picker is seeded from the activity's slot rather than from
					// timeSolts, and reports the chosen time through TimeSoltStartListener for
					// this position.
					AppUtils2.showTimePicker(activity.context, activity.getString(R.string.text_line_time),
							activity.chargeMode.getTimeSoltArray().get(position).getStart_time(), "", false,
							new TimeSoltStartListener(templateListener, position));
				}
			}
		});
		holder.endText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					EditTemplateListener templateListener = (EditTemplateListener) listener;
					EditTemplateActivity activity = templateListener.activity;
					EditText templateName = activity.template_name;
					KeyboardUtils.hideSoftInput(activity);
					// Works like the start picker but for the end time, with the boolean flag set
					// to true and TimeSoltEndListener as receiver.
					AppUtils2.showTimePicker(activity.context, activity.getString(R.string.text_line_time),
							activity.chargeMode.getTimeSoltArray().get(position).getEnd_time(), "", true,
							new TimeSoltEndListener(templateListener, position));
				}
			}
		});

		holder.priceText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					EditTemplateListener templateListener = (EditTemplateListener) listener;
					EditTemplateActivity activity = templateListener.activity;
					EditText templateName = activity.template_name;
					KeyboardUtils.hideSoftInput(activity);
					Context pickerContext = activity.context;
					String title = activity.getString(R.string.text_line_price);
					Double price = activity.chargeMode.getTimeSoltArray().get(position).getInitiate_price();
					String integerLabel = activity.getString(R.string.text_unit_price);
					String decimalLabel = activity.getString(R.string.text_unit_price2);
					TimeSlotPriceCallback callback = new TimeSlotPriceCallback(templateListener, position);
					// The integer wheel offers 1 to 120 and the decimal wheel 0 to 9 via
					// AppUtils2.rangeList; the chosen pair returns through
					// DoublePairPickerListener to TimeSlotPriceCallback.
					ArrayList integerOptions = AppUtils2.rangeList(1, 120);
					ArrayList decimalOptions = AppUtils2.rangeList(0, 9);
					// preselect the integer and decimal parts of the current price
					String[] parts = price.toString().split("\\.");
					int integerIndex;
					int decimalIndex;
					// For example, price 12.5 gives "12" and "5", and each is looked up in its
					// option list; a part not found, or a string that does not split into exactly
					// two parts, falls back to index 0.
					if (parts.length == 2) {
						integerIndex = integerOptions.indexOf(parts[0]);
						if (integerIndex == -1) {
							integerIndex = 0;
						}
						decimalIndex = decimalOptions.indexOf(parts[1]);
						if (decimalIndex == -1) {
							decimalIndex = 0;
						}
					} else {
						decimalIndex = 0;
						integerIndex = 0;
					}
					OptionsPickerView picker = new OptionsPickerBuilder(pickerContext, new DoublePairPickerListener(integerOptions, decimalOptions, callback))
							.setTitleText(title).setContentTextSize(20).setDividerColor(-3355444)
							.setSelectOptions(integerIndex, decimalIndex).setBgColor(-1).setTitleBgColor(-1)
							.setTitleColor(-16777216).setCancelColor(-7829368).setSubmitColor(-16777216)
							.setTextColorCenter(-16777216).isRestoreItem(true).isCenterLabel(false)
							.setLabels(integerLabel, decimalLabel, null).build();
					// The two option lists are set on the built picker with null for the third
					// wheel.
					picker.setNPicker(integerOptions, decimalOptions, null);
					picker.show();
				}
			}
		});
		holder.kmText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					EditTemplateListener templateListener = (EditTemplateListener) listener;
					EditTemplateActivity activity = templateListener.activity;
					EditText templateName = activity.template_name;
					KeyboardUtils.hideSoftInput(activity);
					// The wheel choice follows the activity's mode string, not the slot's
					// isTimeMode: minutes with TimeSlotTimeCallback, or distance with
					// TimeSlotMileageCallback.
					if (activity.mode.equals("time")) {
						AppUtils2.showThreeWheelPicker(activity.context, "",
								activity.chargeMode.getTimeSoltArray().get(position).getInitiate_price(),
								activity.chargeMode.getTimeSoltArray().get(position).getInitiate_time(),
								activity.getString(R.string.text_unit_minute), new TimeSlotTimeCallback(templateListener, position));
					} else {
						AppUtils2.showThreeWheelPicker(activity.context, "",
								activity.chargeMode.getTimeSoltArray().get(position).getInitiate_price(),
								activity.chargeMode.getTimeSoltArray().get(position).getInitiate_mileage(),
								activity.getString(R.string.text_unit_distance), new TimeSlotMileageCallback(templateListener, position));
					}
				}
			}
		});

		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					EditTemplateListener templateListener = (EditTemplateListener) listener;
					EditTemplateActivity activity = templateListener.activity;
					EditText templateName = activity.template_name;
					KeyboardUtils.hideSoftInput(activity);
					ArrayList<ChargeMode.TimeSolt> timeSoltArray = activity.chargeMode.getTimeSoltArray();
					// A template keeps at least one slot, so removing the only remaining one is
					// refused with a message.
					if (timeSoltArray.size() == 1) {
						activity.showMessage(activity.getString(R.string.dialog_template_error_time3));
					} else {
						// the following slot takes over the start time of the removed one
						if (position != timeSoltArray.size() - 1) {
							// Example: with slots 08:00–12:00, 12:00–18:00 and 18:00–22:00,
							// deleting the middle one turns the last into 12:00–22:00, so no gap
							// opens; deleting the final slot needs no shift.
							ChargeMode.TimeSolt removed = timeSoltArray.get(position);
							timeSoltArray.get(position + 1).setStart_time(removed.getStart_time());
						}
						timeSoltArray.remove(position);
						TimeSoltAdapter adapter = activity.adapter;
						// Pointing timeSolts at the activity's list and calling
						// notifyDataSetChanged rebinds every row and refreshes the position each
						// handler captured.
						adapter.timeSolts = activity.chargeMode.getTimeSoltArray();
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// Reports zero rows until timeSolts has been assigned, so binding never touches a null
		// list.
		return timeSolts != null ? timeSolts.size() : 0;
	}


	/**
	 * Looks up the five views of item_time_solt once per row, so binding only sets text and
	 * listeners.
	 */
	public class TimeSoltViewHolder extends RecyclerView.ViewHolder {
		public final TextView startText, endText, priceText;
		public final TextView kmText;
		public final ImageView deleteButton;

		public TimeSoltViewHolder(View view) {
			super(view);
			startText = (TextView) view.findViewById(R.id.begin);
			endText = (TextView) view.findViewById(com.lxj.xpopup.R.id.end);
			priceText = (TextView) view.findViewById(R.id.price);
			kmText = (TextView) view.findViewById(R.id.km);

			deleteButton = (ImageView) view.findViewById(R.id.delete);
		}
	}

	/**
	 * Marker type with no methods; the handlers cast an instance of it to EditTemplateListener to
	 * reach the activity.
	 */
	public interface TimeSoltListener {
	}
}
