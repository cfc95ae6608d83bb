/*
 * Lists the stored charge-mode templates and lets the user add or act on them through bottom
 * sheets. The top-bar add button offers two template types, and either choice must pass a
 * fair-pricing notice whose only button hands "mileage" or "time" to TemplateModeListener. Tapping
 * a row offers edit or select, handled by TemplateItemClickListener with that row's ChargeMode.
 * onResume reloads the list from ChargeModeStore so that changes made on other screens show on
 * return.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import app.ui.adapter.ChargeModeAdapter;
import app.ui.callback.TemplateItemClickListener;
import app.ui.callback.TemplateModeListener;
import app.ui.dialog.CommonDialog;
import app.util.AppUtils2;
import app.util.ChargeModeStore;

import java.util.ArrayList;
import java.util.List;

public class TemplatesActivity extends BaseActivity {
  @BindView(R.id.rv)
  public RecyclerView rv;

  /**
   * Filled once in initData and replaced by a new list in onResume.
   */
  public ArrayList<ChargeMode> templates = new ArrayList<>();
  public ChargeModeAdapter adapter;

  @Override public int getLayoutId() {
    return R.layout.activity_templates;
  }

  @Override public void initViews() {
    setupTopBar(getString(R.string.templates_title), false, true, getString(R.string.templates_button_add),
        new View.OnClickListener() {
      @Override public void onClick(View v) {
                ArrayList<String> questions = new ArrayList<>();
                questions.add(getString(R.string.templates_type_mileage));
                questions.add(getString(R.string.templates_type_time));
                AppUtils2.showOptionsDialog(contextOf(TemplatesActivity.this),
                        true, true, null, questions, new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                          @Override public void onClick(QMUIBottomSheet dialog, View view, int position, String text) {
                            // Positions follow the order the two texts were added, so 0 is mileage
                            // and 1 is time; any other position only dismisses the sheet.
                            if (position == 0) {
                              confirmTemplate(TemplatesActivity.this, "mileage");
                            }else if (position == 1) {
                              confirmTemplate(TemplatesActivity.this, "time");
                            }
                            dialog.dismiss();
                          }
                        });
      }
    });
  }

  @Override public void initData() {
    List<ChargeMode> chargeModes = ChargeModeStore.getChargeModes();
    this.templates.addAll(chargeModes);
    adapter = new ChargeModeAdapter(R.layout.item_template, templates);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the templates field rather than the adapter parameter; this stays in step
        // with the adapter because onResume reassigns the field to the very list it hands to
        // setNewData.
        ChargeMode mode = TemplatesActivity.this.templates.get(position);
        ArrayList<String> questions = new ArrayList<>();
        questions.add(getString(R.string.templates_button_edit));
        questions.add(getString(R.string.templates_button_select));
        AppUtils2.showOptionsDialog(context, true, true, null, questions,
            new TemplateItemClickListener(TemplatesActivity.this, mode));
      }
    });
    rv.setAdapter(adapter);
  }

  @Override public boolean needsLogin() {
    return true;
  }

  @Override public void onResume() {
    super.onResume();
    // adapter is null until initData creates it, and until then there is nothing to refresh.
    if (adapter != null) {
      templates = new ArrayList<>();
      templates.addAll(ChargeModeStore.getChargeModes());
      adapter.setNewData(templates);
    }
  }
  
  public static Context contextOf(TemplatesActivity activity) {
    return activity.context;
  }
  
  public static void confirmTemplate(TemplatesActivity activity, String templateId) {
    CommonDialog.Builder builder = new CommonDialog.Builder(activity.context);
    builder.title = "请诚信经营";
    // With the negative button hidden and cancel disabled, acknowledging is the only way out of
    // the dialog, and only that button passes templateId on.
    builder.hideNegative = true;
    builder.message = "诚信定价，生意才还能长久。\n" +
            "代驾计价助手作为里程统计及费用估算工具，收费模式由您自行设置决定或与客户共同协商决定。\n"+
            "请合理行使自己的定价权。良好的行业生态，需要您与广大司机同行的共同维护。";
    builder.positiveText = "我已知晓";
    builder.positiveListener = new TemplateModeListener(activity, templateId);
    builder.cancelable = false;
    builder.build();
  }
}
