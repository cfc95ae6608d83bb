/*
 * Lets the user create or edit a fare template (a ChargeMode) whose fees and time slots are shown
 * in bound views and changed through picker dialogs. initViews wires click handling and the slot
 * list, then initData either builds a default template or parses the JSON passed in the "data"
 * extra, and fills the fee labels from it. Each picker callback writes both the ChargeMode field
 * and its label, so chargeMode is the working copy that save reads. Saving checks the name and
 * that the slots cover exactly 24 hours. It then either hands a JSON form to the alliance helpers
 * when listener is set, or writes the template list through ChargeModeStore and closes.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceEditTemplateActivity;
import com.pelbelor.drivingmeter.R;

import app.toast.ResultCallback;
import app.util.AppUtils2;
import app.util.ChargeModeStore;
import app.ui.adapter.TimeSoltAdapter;
import app.ui.callback.EditTemplateDialogListener;
import app.ui.callback.EditTemplateListener;
import app.ui.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class EditTemplateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set only when the "data" extra holds JSON. On save it chooses update over create, and on the
     * local path replacement by id over appending.
     */
    public Boolean isEditing = false;
    /**
     * Either "time" or "mileage". It decides which pair of overstep fields the first fee row reads
     * and writes, the title text, and the two integer arguments given to each new TimeSolt.
     */
    public String mode = "mileage";
    /**
     * When null, save writes through ChargeModeStore and finishes; otherwise save sends a form
     * through the AllianceEditTemplateActivity helpers using this listener's activity.
     */
    public SaveListener listener; //for alliance mode

    /**
     * Shows the slot rows. initData and the add button hand it the list from
     * chargeMode.getTimeSoltArray() and then refresh it.
     */
    public TimeSoltAdapter adapter;

    @BindView(R.id.rv)
    public RecyclerView rv;

    @BindView(R.id.template_name)
    public EditText template_name;

    @BindView(R.id.over_miles_price)
    public TextView over_miles_price;

    @BindView(R.id.free_wait_time)
    public TextView free_wait_time;

    @BindView(R.id.wait_price)
    public TextView wait_price;


    @BindView(R.id.return_fee_mileage)
    public TextView return_fee_mileage;

    @BindView(R.id.return_fee_overstep_price)
    public TextView return_fee_overstep_price;

    @BindView(R.id.txt_mileage_title)
    public TextView txt_mileage_title;


    @BindView(R.id.btn_save)
    public Button btn_save;

    @BindView(R.id.btn_add)
    public ImageView btn_add;




    /**
     * The working template: set in initData, changed by every picker callback and by
     * adjustNeighborSlot, and read by save.
     */
    public ChargeMode chargeMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_template;
    }

    @Override
    public void initViews() {
        // The top bar carries a delete action that opens the confirmation dialog for this
        // activity.
        setupTopBar(getString(R.string.edit_template_title), false, true, getString(R.string.button_delete_template), new View.OnClickListener() {
            public void onClick(View v) {
                showDeleteDialog(EditTemplateActivity.this);
            }
        });


        // The fee rows, save and add all route to onClick below, which tells them apart by
        // comparing the view reference.
        over_miles_price.setOnClickListener(this);
        free_wait_time.setOnClickListener(this);
        wait_price.setOnClickListener(this);
        return_fee_mileage.setOnClickListener(this);
        return_fee_overstep_price.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_add.setOnClickListener(this);

        rv = findViewById(R.id.rv);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setSmoothScrollbarEnabled(false);
        rv.setLayoutManager(lm);
        adapter = new TimeSoltAdapter(this);
        // Gives the rows a listener bound to this activity; its behaviour is defined in
        // EditTemplateListener.
        adapter.listener = new EditTemplateListener(this);
        rv.setAdapter(adapter);
    }


    @Override
    public void initData() {
        // A non-empty "data" extra means editing a template serialized as JSON; an empty or absent
        // one means creating.
        String json = getIntent().getStringExtra("data");

        if (TextUtils.isEmpty(json)) { // create
            // On the create path, mode comes from the "mode" extra and every fee field starts from
            // fixed defaults. For example, the return fee starts beyond 20 distance units at price
            // 0.0 per 1 unit.
            mode = getIntent().getStringExtra("mode");
            chargeMode = new ChargeMode();
            chargeMode.setName("");

            chargeMode.setOverstep_mileage(1);
            chargeMode.setOverstep_mileage_price(1.0);
            chargeMode.setInitiate_time(1);
            chargeMode.setOverstep_time(1);
            chargeMode.setOverstep_time_price(1.0);
            chargeMode.setReturn_fee_mileage(20);
            chargeMode.setReturn_fee_overstep_mileage(1);
            chargeMode.setReturn_fee_overstep_price(0.0);
            chargeMode.setMode(mode);

            chargeMode.setOverstep_initiate_time(1);
            chargeMode.setOverstep_initiate_time_price(1.0);
            ArrayList<ChargeMode.TimeSolt> timeSoltArray = new ArrayList<>();

            // A new template starts with one slot from 00:00 to 23:59, which alone passes the
            // 24-hour check on save (23+1-0 = 24). Only the two integer arguments differ by mode.
            if(mode.equals("time")){
                timeSoltArray.add(new ChargeMode.TimeSolt("00:00", "23:59", 1.0, 0,1,mode) );
            }else{
                timeSoltArray.add(new ChargeMode.TimeSolt("00:00", "23:59", 1.0, 1,0,mode) );
            }
            chargeMode.setTimeSoltArray(timeSoltArray);

        } else { // edit
            // On the edit path, mode is derived from the parsed template rather than the extra, so
            // the labels follow what was stored.
            chargeMode = new Gson().fromJson(json, ChargeMode.class);
            mode = chargeMode.isTimeMode() ? "time" : "mileage";
            isEditing = true;
        }

        template_name.setText(chargeMode.getName());



        // In time mode the first row shows the overstep_initiate_time price per minutes; otherwise
        // it shows the overstep_mileage price per distance unit. For example, "1.0" + price unit +
        // "/" + "1" + distance unit.
        if(mode.equals("time")){
            txt_mileage_title.setText("时长费(超出起步价后开始计算)");
            setHtmlText(over_miles_price, chargeMode.getOverstep_initiate_time_price().toString() + getString(R.string.text_unit_price) + "/" + chargeMode.getOverstep_initiate_time().toString() + getString(R.string.text_unit_minute));
        }else{
            txt_mileage_title.setText("里程费(超出起步价后开始计算)");
            setHtmlText(over_miles_price, chargeMode.getOverstep_mileage_price().toString() + getString(R.string.text_unit_price) + "/" + chargeMode.getOverstep_mileage().toString() + getString(R.string.text_unit_distance));
        }



        // Labels are built by concatenating the boxed values with unit strings and passed through
        // setHtmlText, so markup in those strings is rendered.
        setHtmlText(free_wait_time, new StringBuilder("免费等候").append(chargeMode.getInitiate_time().toString()).append(getString(R.string.text_unit_minute)).toString());
        setHtmlText(wait_price, new StringBuilder("超出后").append(chargeMode.getOverstep_time_price().toString()).append(getString(R.string.text_unit_price)).append("/").append(chargeMode.getOverstep_time().toString()).append(getString(R.string.text_unit_minute)).toString());


        setHtmlText(return_fee_mileage, new StringBuilder("行程超过").append(chargeMode.getReturn_fee_mileage().toString()).append(getString(R.string.text_unit_distance)).toString());

        return_fee_overstep_price.setText(new StringBuilder("加收").append(chargeMode.getReturn_fee_overstep_price().toString()).toString() + getString(R.string.text_unit_price) + "/" + chargeMode.getReturn_fee_overstep_mileage().toString() + getString(R.string.text_unit_distance));

        adapter.timeSolts = chargeMode.getTimeSoltArray();
        adapter.notifyDataSetChanged();

    }


    /**
     * Parses the string with Html.fromHtml and shows the styled result. Every fee label goes
     * through here except the initial return-fee price line, which uses plain setText.
     */
    public final void setHtmlText(TextView textView, String html) {
        Spanned spanned = Html.fromHtml(html);
        textView.setText(spanned);
    }

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard first, since the name field may still have focus when a picker
        // opens.
        KeyboardUtils.hideSoftInput(this);
        if (v == over_miles_price) {
            // This picker edits a price and an amount together. Which fields it starts from and
            // writes back depends on mode, and the callback casts the first result to Double and
            // the second to Integer.
            AppUtils2.showThreeWheelPicker(context, mode.equals("time") ? "时长费" : "里程费", mode.equals("time") ? chargeMode.getOverstep_initiate_time_price() : chargeMode.getOverstep_mileage_price(), mode.equals("time") ? chargeMode.getOverstep_initiate_time() : chargeMode.getOverstep_mileage(), mode.equals("time") ? getString(R.string.text_unit_minute) : getString(R.string.text_unit_distance), new ResultCallback() {
                @Override
                public void onResult(Object selected1, Object selected3) {
                    if(mode.equals("time")){
                        chargeMode.setOverstep_initiate_time_price((Double) selected1);
                        chargeMode.setOverstep_initiate_time((Integer) selected3);
                        setHtmlText(over_miles_price, selected1.toString() + getString(R.string.text_unit_price) + "/" + selected3 + getString(R.string.text_unit_minute));
                    }else{
                        chargeMode.setOverstep_mileage_price((Double) selected1);
                        chargeMode.setOverstep_mileage((Integer) selected3);
                        setHtmlText(over_miles_price, selected1.toString() + getString(R.string.text_unit_price) + "/" + selected3 + getString(R.string.text_unit_distance));
                    }
                }
            });
        } else if (v == free_wait_time) {
            // A single-value picker: the label and the field are both updated from the same
            // Integer result.
            AppUtils2.showNumberPicker(this, "免费等候", chargeMode.getInitiate_time(), getString(R.string.text_unit_minute), new ResultCallback() {
                @Override
                public void onResult(Object data, Object data2) {
                    setHtmlText(free_wait_time, new StringBuilder("免费等候").append(data.toString()).append(getString(R.string.text_unit_minute)).toString());
                    chargeMode.setInitiate_time((Integer) data);
                }
            });
        } else if (v == wait_price) {

            AppUtils2.showThreeWheelPicker(context, "等候费", chargeMode.getOverstep_time_price(),chargeMode.getOverstep_time(), getString(R.string.text_unit_minute), new ResultCallback() {
                @Override
                public void onResult(Object selected1, Object selected3) {
                    chargeMode.setOverstep_time_price((Double) selected1);
                    chargeMode.setOverstep_time((Integer)selected3);
                    setHtmlText(wait_price, new StringBuilder("超出后").append(selected1.toString()).append(getString(R.string.text_unit_price)).append("/").append(selected3.toString()).append(getString(R.string.text_unit_minute)).toString());
                }
            });
        } else if (v == return_fee_mileage) {


            AppUtils2.showNumberPicker(this, "行程超过", chargeMode.getReturn_fee_mileage(), getString(R.string.text_unit_distance), new ResultCallback() {
                @Override
                public void onResult(Object data, Object data2) {
                    setHtmlText(return_fee_mileage, new StringBuilder("行程超过").append(data.toString()).append(getString(R.string.text_unit_distance)).toString());
                    chargeMode.setReturn_fee_mileage((Integer) data);
                }
            });
        } else if (v == return_fee_overstep_price) {
            AppUtils2.showThreeWheelPicker(context, "返程费", chargeMode.getReturn_fee_overstep_price(), chargeMode.getReturn_fee_overstep_mileage(), getString(R.string.text_unit_distance), new ResultCallback() {
                @Override
                public void onResult(Object selected1, Object selected3) {
                    chargeMode.setReturn_fee_overstep_price((Double) selected1);
                    chargeMode.setReturn_fee_overstep_mileage((Integer) selected3);
                    setHtmlText(return_fee_overstep_price, new StringBuilder("加收").append(selected1.toString()).append(getString(R.string.text_unit_price)).append("/").append(selected3.toString()).append(getString(R.string.text_unit_distance)).toString());
                }
            });

        } else if (v == btn_add){
            // At most six slots are allowed; a further tap only shows a toast.
            ArrayList<ChargeMode.TimeSolt> timeSoltArray = chargeMode.getTimeSoltArray();
            if(timeSoltArray.size() == 6){
                showToast(getString(R.string.dialog_template_add_failed));
            }else{

                ChargeMode.TimeSolt newTimeSolt = null;
                if(mode.equals("time")){
                    newTimeSolt = new ChargeMode.TimeSolt("", "", 1.0, 0,1, mode);
                }else{
                    newTimeSolt = new ChargeMode.TimeSolt("", "", 1.0, 1,0, mode);
                }


                // The new slot starts on the hour after the last slot's end hour. For example, an
                // end of "17:59" gives 18 -> "18:00", "08:59" gives "09:00", and "23:59" wraps to
                // "00:00". The end minutes are ignored, and the new slot's end time stays empty.
                ChargeMode.TimeSolt lastSlot = timeSoltArray.get(timeSoltArray.size()-1);
                if(!TextUtils.isEmpty(lastSlot.getEnd_time())){
                    Integer endHour = Integer.parseInt(lastSlot.getEnd_time().split(":")[0]);
                    endHour++;
                    if(endHour == 24) {
                        newTimeSolt.setStart_time("00:00");
                    } else if (endHour >= 10){
                        newTimeSolt.setStart_time(String.format("%d:00", endHour));
                    }else{
                        newTimeSolt.setStart_time(String.format("0%d:00", endHour));
                    }
                }

                // The slot is added to the template's list, and the adapter is pointed at that
                // list again before the refresh.
                chargeMode.getTimeSoltArray().add(newTimeSolt);
                adapter.timeSolts = chargeMode.getTimeSoltArray();
                adapter.notifyDataSetChanged();
            }

        } else if (v == btn_save) {
            ArrayList<ChargeMode.TimeSolt> timeSoltArray = chargeMode.getTimeSoltArray();

            // Save validates in order: a non-empty name, then both times set on every slot, then a
            // total of 24 covered hours. The first failure shows a toast and stops.
            String name = template_name.getText().toString();
            if(!TextUtils.isEmpty(name)){
                Integer totalTime = 0;
                for(int i = 0; i < timeSoltArray.size(); i++){
                    ChargeMode.TimeSolt timeSolt = timeSoltArray.get(i);
                    if(TextUtils.isEmpty(timeSolt.getStart_time()) || TextUtils.isEmpty(timeSolt.getEnd_time())){
                        showToast(getString(R.string.dialog_template_error_time_empty));
                        return;
                    }
                    // Hours are counted inclusively per slot, and only hour parts matter. For
                    // example, 08:00-17:59 counts 17+1-8 = 10, and a slot that wraps past
                    // midnight, such as 22:00-05:59, counts 24-22+5+1 = 8.
                    Integer startHour = Integer.parseInt(timeSolt.getStart_time().split(":")[0]);
                    Integer endHour = Integer.parseInt(timeSolt.getEnd_time().split(":")[0]);
                    if(startHour <= endHour){
                        totalTime += endHour + 1 - startHour;
                    }else{
                        totalTime += 24 - startHour + endHour+1;
                    }
                }
                // A sum above 24 and a sum below 24 get different messages; only exactly 24 is
                // saved.
                if(totalTime > 24) showToast(getString(R.string.dialog_template_error_time1));
                else if(totalTime < 24) showToast(getString(R.string.dialog_template_error_time2));
                else{
                    chargeMode.setName(name);
                    if(listener != null){
                        AllianceEditTemplateActivity.TemplateSaveListener saveListener = (AllianceEditTemplateActivity.TemplateSaveListener) listener;
                        // On the alliance path, prices go into the form as strings and the slot
                        // list as a JSON string. Only the overstep pair that matches the
                        // template's mode is included, and finish is not called on this path.
                        JsonObject params = new JsonObject();
                        params.addProperty("templateName", chargeMode.getName());
                        params.addProperty("initiate_time", chargeMode.getInitiate_time());
                        params.addProperty("overstep_time", chargeMode.getOverstep_time());
                        params.addProperty("overstep_time_price", "" + chargeMode.getOverstep_time_price());
                        params.addProperty("timeSoltArray", GsonUtils.getGson().toJson(chargeMode.getTimeSoltArray()));
                        params.addProperty("return_fee_mileage", chargeMode.getReturn_fee_mileage());
                        params.addProperty("return_fee_overstep_mileage", chargeMode.getReturn_fee_overstep_mileage());
                        params.addProperty("return_fee_overstep_price", "" + chargeMode.getReturn_fee_overstep_price());
                        params.addProperty("mode", chargeMode.getMode());
                        if(chargeMode.getMode().equals("time")){
                            params.addProperty("overstep_initiate_time", chargeMode.getOverstep_initiate_time());
                            params.addProperty("overstep_initiate_time_price", "" + chargeMode.getOverstep_initiate_time_price());
                        }else{
                            params.addProperty("overstep_mileage", chargeMode.getOverstep_mileage());
                            params.addProperty("overstep_mileage_price", "" + chargeMode.getOverstep_mileage_price());
                        }
                        // Update receives both the template and the form; create receives only the
                        // form.
                        if(isEditing){
                            AllianceEditTemplateActivity.updateChargeMode(saveListener.activity, chargeMode, params);
                        }else{
                            AllianceEditTemplateActivity.createChargeMode(saveListener.activity, params);
                        }
                    }else{
                        // On the local path, the stored list is loaded, changed, and written back
                        // whole as JSON.
                        List<ChargeMode> chargeModes = ChargeModeStore.getChargeModes();
                        if(isEditing) {
                            // An edited template replaces the entry with the same id. If no id
                            // matches, the stored list is not written, though the template still
                            // becomes current below.
                            int targetIdx = -1;
                            for(int i = 0; i < chargeModes.size(); i++){
                                if(chargeMode.getId().equals(chargeModes.get(i).getId())) {
                                    targetIdx = i;
                                    break;
                                }
                            }
                            if(targetIdx != -1){
                                chargeModes.set(targetIdx, chargeMode);
                                ChargeModeStore.saveChargeModeJson(new Gson().toJson(chargeModes));
                            }

                        }
                        else{
                            chargeModes.add(chargeMode);
                            ChargeModeStore.saveChargeModeJson(new Gson().toJson(chargeModes));
                        }
                        // In both local cases the template also becomes the current one before the
                        // page closes.
                        ChargeModeStore.saveCurrentChargeMode(chargeMode);
                        finish();
                    }
                }
            }else{
                showToast(getString(R.string.dialog_template_error_name));
            }

        }
    }

    /**
     * Keeps neighbouring slots contiguous after the slot at position gets the time currentTime
     * ("HH:MM"). Input that does not split into exactly two parts is ignored, and the minutes are
     * never used.
     */
    public static void adjustNeighborSlot(EditTemplateActivity instance, int position, String currentTime, boolean delete) {
        String[] split = currentTime.split(":");
        if (split.length == 2) {
            Integer currentHour = Integer.parseInt(split[0]);
            ArrayList<ChargeMode.TimeSolt> timeSoltArray = instance.chargeMode.getTimeSoltArray();
            // With delete set, the previous slot's end moves to the hour before currentHour at
            // :59. For example, "08:00" gives "07:59" and "00:00" wraps to "23:59"; position 0 has
            // no previous slot.
            if (delete) {
                if (position >= 1) {
                    ChargeMode.TimeSolt lastSlot = timeSoltArray.get(position - 1);
                    currentHour--;
                    if (currentHour >= 10) {
                        lastSlot.setEnd_time(String.format("%d:59", currentHour));
                    } else if (currentHour >= 0) {
                        lastSlot.setEnd_time(String.format("0%d:59", currentHour));
                    } else {
                        lastSlot.setEnd_time("23:59");
                    }
                }
            } else {
                // Otherwise the next slot's start moves to the hour after. For example, "17:59"
                // gives "18:00" and "23:59" wraps to "00:00"; the last slot has no next one.
                if (position < timeSoltArray.size() - 1) {
                    ChargeMode.TimeSolt nextSlot = timeSoltArray.get(position + 1);
                    currentHour++;
                    if (currentHour == 24) {
                        nextSlot.setStart_time("00:00");
                    } else if (currentHour >= 10) {
                        nextSlot.setStart_time(String.format("%d:00", currentHour));
                    } else {
                        nextSlot.setStart_time(String.format("0%d:00", currentHour));
                    }
                }
            }
        }
    }

    /**
     * Builds a non-cancelable confirmation dialog whose positive button is handled by
     * EditTemplateDialogListener for this activity.
     */
    public static void showDeleteDialog(EditTemplateActivity activity) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity.context);
        builder.title = activity.getString(R.string.sys_msg_tips);
        builder.message = activity.getString(R.string.dialog_template_delete);
        builder.negativeText = activity.getString(R.string.sys_msg_cancel);
        builder.positiveText = activity.getString(R.string.sys_msg_delete);
        builder.positiveListener = new EditTemplateDialogListener(activity);
        builder.cancelable = false;
        builder.build();
    }

    /**
     * The save path depends on it being an AllianceEditTemplateActivity.TemplateSaveListener.
     */
    public interface SaveListener{
        void onCreate(JsonObject form);

        void onUpdate(ChargeMode mode, JsonObject form);

        void onDelete(ChargeMode mode, Boolean isEditing);
    }
}
