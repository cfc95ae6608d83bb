/*
 * Wires the create/edit alliance screen's views into CreateAllianceActivity and gives four of them
 * click handlers. The constructor looks up each view by id, stores it in a field of the activity,
 * and keeps the clickable views in its own fields. The logo, user-count, city and save handlers
 * all read and write state that lives on the activity. Dialogs and pickers are built on demand
 * inside those handlers. unbind must be called at most once: it clears the activity's view fields
 * and detaches every listener set here.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;
import com.pelbelor.drivingmeter.R;

import app.core.ImageUploader;
import app.permission.request.PermissionRequester;
import app.ui.dialog.CommonDialog;
import app.alliance.callback.CreateAllianceCityPickerListener;
import app.alliance.callback.CreateAllianceConfirmListener;
import app.alliance.callback.CreateAllianceImageUploadCallback;
import app.alliance.callback.CreateAllianceLogoCallback;
import app.alliance.callback.CreateAllianceSubmitCallback;
import app.alliance.callback.AllianceCityPickCallback;
import app.util.AppUtils2;

import java.util.ArrayList;

public class CreateAllianceActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null and treats a null value as already unbound.
   */
  public CreateAllianceActivity target;

  /**
   * Kept only so unbind can remove the click listener on this view; the next three fields do the
   * same for their views.
   */
  public View view7f0801d2;

  public View view7f0804ec;

  public View view7f0804e5;

  public View view7f08009b;

  /**
   * Uses the window's decor view as the lookup root, so every id is searched across the whole
   * activity window.
   */
  public CreateAllianceActivity_ViewBinding(CreateAllianceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateAllianceActivity_ViewBinding(final CreateAllianceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, citing the quoted description, if the layout has no such id, so a
    // renamed or missing view breaks binding at startup rather than on click.
    view = Utils.findRequiredView(source, R.id.img_logo, "field 'img_logo' and method 'clickLogo'");
    target.img_logo = Utils.castView(view, R.id.img_logo, "field 'img_logo'", ImageView.class);
    view7f0801d2 = view;
    // Butter Knife's debouncing listener drops a second click that arrives while a click is still
    // being handled, so each handler here runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A logo tap first goes through a permission request; the callback it gets is tied to this
        // activity.
        new PermissionRequester(target.context).request(new CreateAllianceLogoCallback(target));
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.txt_province = Utils.findRequiredViewAsType(source, R.id.txt_province, "field 'txt_province'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_user_count, "field 'view_user_count' and method 'clickUserCount'");
    target.view_user_count = Utils.castView(view, R.id.view_user_count, "field 'view_user_count'", QMUILinearLayout.class);
    view7f0804ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A fixed seven-entry option list. The same list object goes to the callback and to the
        // picker, so a selected index maps straight back to its label.
        ArrayList<String> list = new ArrayList<>();
        list.add("\u6682\u65f6\u4e0d\u786e\u5b9a");
        list.add("10\u4eba\u4ee5\u5185");
        list.add("25\u4eba\u4ee5\u5185");
        list.add("50\u4eba\u4ee5\u5185");
        list.add("75\u4eba\u4ee5\u5185");
        list.add("100\u4eba\u4ee5\u5185");
        list.add("100\u4eba\u4ee5\u4e0a");
        // setSelectOptions(0) opens the picker on the first entry each time, whatever value was
        // chosen before.
        OptionsPickerView picker = new OptionsPickerBuilder(target.context, new AllianceCityPickCallback(target, list))
            .setTitleText("\u9884\u8ba1\u56e2\u961f\u4eba\u6570").setContentTextSize(20)
            .setDividerColor(-3355444).setSelectOptions(0).setBgColor(-1).setTitleBgColor(-1)
            .setTitleColor(-16777216).setCancelColor(-7829368).setSubmitColor(-16777216)
            .setTextColorCenter(-16777216).isRestoreItem(true).isCenterLabel(false)
            .setLabels(null, null, null).build();
        // A single-level picker: only the first list of options is supplied.
        picker.setPicker(list);
        picker.show();
      }
    });
    target.txt_user_count = Utils.findRequiredViewAsType(source, R.id.txt_user_count, "field 'txt_user_count'", TextView.class);
    target.view_adjust = Utils.findRequiredViewAsType(source, R.id.view_adjust, "field 'view_adjust'", QMUILinearLayout.class);
    target.sv_adjust_screen = Utils.findRequiredViewAsType(source, R.id.sv_adjust_screen, "field 'sv_adjust_screen'", SwitchView.class);
    target.sv_adjust_bl = Utils.findRequiredViewAsType(source, R.id.sv_adjust_bl, "field 'sv_adjust_bl'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.view_province, "method 'clickProvince'");
    view7f0804e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        KeyboardUtils.hideSoftInput(target);
        KeyboardUtils.hideSoftInput(target);
        int provinceIndex = 0;
        int cityIndex;
        int areaIndex;
        // Preselect the province, city and area that are already chosen
        if (!TextUtils.isEmpty(target.province) && !TextUtils.isEmpty(target.city)
            && !TextUtils.isEmpty(target.area)) {
          provinceIndex = 0;
          cityIndex = 0;
          areaIndex = 0;
          // The three lists must be parallel: cityNames.get(i) holds the cities of province i, and
          // areaNames.get(i).get(j) holds the areas of city j. A name that is not found leaves its
          // index at 0, so the picker opens on the first entry.
          for (int i = 0; i < target.provinceList.size(); i++) {
            if (target.provinceList.get(i).getPickerViewText().equals(target.province)) {
              for (int j = 0; j < target.cityNames.get(i).size(); j++) {
                if (target.cityNames.get(i).get(j).equals(target.city)) {
                  // If a name occurs more than once, the last match wins, because the loops keep
                  // running after a hit.
                  for (int k = 0; k < target.areaNames.get(i).get(j).size(); k++) {
                    if (target.areaNames.get(i).get(j).get(k).equals(target.area)) {
                      areaIndex = k;
                    }
                  }
                  // cityIndex is set only when the province also matched. For example, if the
                  // province is found at 3 but the city is not, the picker opens at (3, 0, 0).
                  cityIndex = j;
                }
              }
              provinceIndex = i;
            }
          }
        } else {
          // Without all three names, the province index keeps its initial 0, so the picker opens
          // at (0, 0, 0).
          cityIndex = 0;
          areaIndex = 0;
        }
        OptionsPickerView picker = new OptionsPickerBuilder(target, new CreateAllianceCityPickerListener(target))
            .setTitleText("\u57ce\u5e02\u9009\u62e9").setDividerColor(-16777216)
            .setTextColorCenter(-16777216).setContentTextSize(20).build();
        // Three linked levels; choosing a province at index i shows cityNames.get(i) in the second
        // column.
        picker.setPicker(target.provinceList, target.cityNames, target.areaNames);
        // The start position is set after setPicker, so the lists are in place before the indices
        // are applied.
        picker.setSelectOptions(provinceIndex, cityIndex, areaIndex);
        picker.show();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create, "method 'clickSave'");
    view7f08009b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A logo is required only when creating (alliance is null); when editing, a missing new
        // logo is allowed.
        if (TextUtils.isEmpty(target.logoPath) && target.alliance == null) {
          // Each message is skipped if the activity is finishing, since showing a dialog on a
          // closing activity can fail.
          if (!target.isFinishing()) {
            AppUtils2.showTimedDialog(target.context, "\u8bf7\u8bbe\u7f6e\u56e2\u961f\u56fe\u6807");
          }
        } else {
          // Checks run in this order: logo, name, description, location. Only the first failure is
          // reported.
          String name = target.et_name.getText().toString();
          String content = target.et_content.getText().toString();
          if (TextUtils.isEmpty(name)) {
            if (!target.isFinishing()) {
              AppUtils2.showTimedDialog(target.context, "\u8bf7\u586b\u5199\u56e2\u961f\u540d\u79f0");
            }
          } else if (TextUtils.isEmpty(content)) {
            if (!target.isFinishing()) {
              AppUtils2.showTimedDialog(target.context, "\u8bf7\u586b\u5199\u56e2\u961f\u4ecb\u7ecd\u4fe1\u606f");
            }
          } else if (!TextUtils.isEmpty(target.province) && !TextUtils.isEmpty(target.city)
              && !TextUtils.isEmpty(target.area)) {
            // A null alliance means creation; otherwise an existing alliance is being edited.
            if (target.alliance == null) {
              // New alliance: ask for confirmation since the name cannot be changed later
              CommonDialog.Builder builder = new CommonDialog.Builder(target.context);
              builder.title = target.getString(R.string.sys_msg_tips);
              builder.message = "\u8bf7\u786e\u8ba4\u60a8\u8f93\u5165\u7684\u56e2\u961f\u540d\u79f0\uff1a\n\n"
                  + name
                  + "\n\n\u6ce8\uff1a\u56e2\u961f\u540d\u79f0\u521b\u5efa\u540e\u4e0d\u652f\u6301\u4fee\u6539\u3002\n";
              builder.negativeText = target.getString(R.string.sys_msg_cancel);
              builder.positiveText = "\u786e\u5b9a\u521b\u5efa";
              // The confirm listener gets the name and content read above, not values read again
              // when the button is pressed.
              builder.positiveListener = new CreateAllianceConfirmListener(target, name, content);
              // The dialog cannot be dismissed by tapping outside it, so the user must pick one of
              // its two buttons.
              builder.cancelable = false;
              builder.build();
            } else {
              // The loading state is shown before both submit paths below.
              target.showLoading("");
              String logoPath = target.logoPath;
              if (logoPath != null) {
                // The submit callback is wrapped by the upload callback, so submitting waits for
                // the logo upload to finish.
                CreateAllianceSubmitCallback submitCallback = new CreateAllianceSubmitCallback(target, name, content);
                ImageUploader.upload(target.context, logoPath, new CreateAllianceImageUploadCallback(target, submitCallback));
              } else {
                // With no new logo, a null logo and the existing alliance's _id are submitted. For
                // example, editing only the description takes this path.
                target.submitAlliance(null, name, content, target.province, target.city, target.area,
                    target.alliance._id);
              }
            }
          } else if (!target.isFinishing()) {
            AppUtils2.showTimedDialog(target.context, "\u8bf7\u9009\u62e9\u56e2\u961f\u6240\u5c5e\u57ce\u5e02");
          }
        }
      }
    });
  }

  @Override
  public void unbind() {
    CreateAllianceActivity target = this.target;
    // A second call throws instead of failing silently on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_logo = null;
    target.et_name = null;
    target.et_content = null;
    target.txt_province = null;
    target.txt_user_count = null;
    target.view_adjust = null;
    target.sv_adjust_screen = null;
    target.sv_adjust_bl = null;

    // Removing the listeners drops the anonymous handlers, which hold the activity through the
    // final target parameter.
    view7f0801d2.setOnClickListener(null);
    view7f0801d2 = null;
    view7f0804ec.setOnClickListener(null);
    view7f0804ec = null;
    view7f0804e5.setOnClickListener(null);
    view7f0804e5 = null;
    view7f08009b.setOnClickListener(null);
    view7f08009b = null;
  }
}
