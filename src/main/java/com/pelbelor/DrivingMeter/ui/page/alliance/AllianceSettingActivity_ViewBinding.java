/*
 * Looks up the settings activity's switches, labels and two buttons under a root view and stores
 * them in the activity's public fields. It also gives the dissolve and exit buttons click handlers
 * that open confirmation dialogs, whose positive action goes to a listener built with the
 * activity. The one-argument constructor passes the window's decor view to the two-argument
 * constructor, which does every lookup. unbind undoes the work: it clears the target first, nulls
 * each bound field and detaches both click listeners.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;
import com.pelbelor.drivingmeter.R;

import app.ui.dialog.CommonDialog;
import app.alliance.callback.AllianceDisbandListener;
import app.alliance.callback.AllianceExitListener;

public class AllianceSettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. It doubles as a guard: null means the bindings were
   * already cleared.
   */
  public AllianceSettingActivity target;

  /**
   * The raw dissolve button view, kept only so unbind can remove its click listener.
   */
  public View viewDissolve;

  /**
   * The raw exit button view, kept only so unbind can remove its click listener.
   */
  public View viewExit;

  public AllianceSettingActivity_ViewBinding(AllianceSettingActivity target) {
    // The decor view must already contain the layout, so the activity's content view has to be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public AllianceSettingActivity_ViewBinding(final AllianceSettingActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error ButterKnife raises when the id is
    // missing or the view has the wrong type.
    target.sv_template = Utils.findRequiredViewAsType(source, R.id.sv_template, "field 'sv_template'", SwitchView.class);
    target.txt_adjust_screen = Utils.findRequiredViewAsType(source, R.id.txt_adjust_screen, "field 'txt_adjust_screen'", TextView.class);
    target.sv_adjust_screen = Utils.findRequiredViewAsType(source, R.id.sv_adjust_screen, "field 'sv_adjust_screen'", SwitchView.class);
    target.txt_adjust_bl = Utils.findRequiredViewAsType(source, R.id.txt_adjust_bl, "field 'txt_adjust_bl'", TextView.class);
    target.sv_adjust_bl = Utils.findRequiredViewAsType(source, R.id.sv_adjust_bl, "field 'sv_adjust_bl'", SwitchView.class);
    target.txt_member_take_order = Utils.findRequiredViewAsType(source, R.id.txt_member_take_order, "field 'txt_member_take_order'", TextView.class);
    target.sv_member_take_order = Utils.findRequiredViewAsType(source, R.id.sv_member_take_order, "field 'sv_member_take_order'", SwitchView.class);
    // This lookup is done apart from the cast so the uncast View can be stored for listener
    // removal and given the click handler.
    view = Utils.findRequiredView(source, R.id.btn_dissolve, "field 'btn_dissolve' and method 'clickDissolve'");
    target.btn_dissolve = Utils.castView(view, R.id.btn_dissolve, "field 'btn_dissolve'", Button.class);
    viewDissolve = view;
    // ButterKnife's debouncing listener drops clicks that follow too quickly after the previous
    // one, so a double tap opens one dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Ask for confirmation before dissolving the team
        CommonDialog.Builder builder = new CommonDialog.Builder(target.context);
        builder.title = target.getString(R.string.sys_msg_tips);
        builder.message = "\u60a8\u786e\u5b9a\u8981\u89e3\u6563\u56e2\u961f\u5417\uff1f\u53f8\u673a\u5c06\u65e0\u6cd5\u641c\u7d22\u52a0\u5165\u56e2\u961f\uff0c\u56e2\u961f\u89e3\u6563\u540e\u4ee5\u4e0b\u6570\u636e\u5c06\u88ab\u6e05\u9664\uff1a\n\u00d7 \u56e2\u961f\u53f8\u673a\u7684\u91cc\u7a0b\u8ba2\u5355\u6570\u636e\n\u00d7 \u56e2\u961f\u53f8\u673a\u8ba2\u5355\u91cf\u7edf\u8ba1\u3001\u6536\u5165\u7edf\u8ba1\n\u00d7 \u56e2\u961f\u53f8\u673a\u5355\u91cf\u3001\u6536\u5165\u6392\u884c\u699c\n\u00d7 \u56e2\u961f\u8ba2\u5355\u91cf\u3001\u6536\u5165\u7edf\u8ba1\n\u00d7 \u56e2\u961f\u8ba1\u8d39\u6a21\u677f\n";
        builder.negativeText = target.getString(R.string.sys_msg_cancel);
        builder.positiveText = "\u786e\u5b9a\u89e3\u6563";
        // The listener gets the activity itself, so the follow-up action after confirming runs
        // against this screen.
        builder.positiveListener = new AllianceDisbandListener(target);
        builder.cancelable = false;
        builder.build();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btn_exit' and method 'clickExit'");
    target.btn_exit = Utils.castView(view, R.id.btn_exit, "field 'btn_exit'", Button.class);
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Ask for confirmation before leaving the team
        CommonDialog.Builder builder = new CommonDialog.Builder(target.context);
        builder.title = target.getString(R.string.sys_msg_tips);
        builder.message = "\u9000\u51fa\u540e\u5c06\u65e0\u6cd5\u4f7f\u7528\u56e2\u961f\u76f8\u5173\u529f\u80fd\uff0c\u60a8\u786e\u5b9a\u8981\u9000\u51fa\u56e2\u961f\u5417\uff1f";
        builder.negativeText = target.getString(R.string.sys_msg_cancel);
        builder.positiveText = "\u786e\u5b9a\u9000\u51fa";
        // Like the dissolve handler, the confirm action goes to a listener object that is given
        // the activity.
        builder.positiveListener = new AllianceExitListener(target);
        builder.cancelable = false;
        builder.build();
      }
    });
  }

  @Override
  public void unbind() {
    AllianceSettingActivity target = this.target;
    // A second call to unbind fails here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_template = null;
    target.txt_adjust_screen = null;
    target.sv_adjust_screen = null;
    target.txt_adjust_bl = null;
    target.sv_adjust_bl = null;
    target.txt_member_take_order = null;
    target.sv_member_take_order = null;
    target.btn_dissolve = null;
    target.btn_exit = null;

    // The listeners are detached because the anonymous handlers capture target and would otherwise
    // keep the activity reachable from its views.
    viewDissolve.setOnClickListener(null);
    viewDissolve = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
  }
}
