/*
 * Binds CustomConfigActivity's title text and four switches from a root view. The title text also
 * gets a debounced click handler that opens an input dialog for a custom app title, prefilled with
 * the current text, with cancel and confirm actions. unbind clears the fields and the listener,
 * and a second call throws.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;
import com.pelbelor.drivingmeter.R;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import app.ui.callback.CustomConfigListener;
import app.ui.callback.CustomTitleInputListener;

public class CustomConfigActivity_ViewBinding implements Unbinder {
  public CustomConfigActivity target;

  public View view7f08042e;

  public CustomConfigActivity_ViewBinding(CustomConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomConfigActivity_ViewBinding(final CustomConfigActivity target, View source) {
    this.target = target;

    View view;
    // The title view is both a field of the activity and the click target that opens the dialog.
    view = Utils.findRequiredView(source, R.id.txt_app_title, "field 'txt_app_title' and method 'tapAppTitle'");
    target.txt_app_title = Utils.castView(view, R.id.txt_app_title, "field 'txt_app_title'", TextView.class);
    view7f08042e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // input dialog for a custom app title, prefilled with the current one
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(target.context);
        builder.setTitle("自定义App标题");
        builder.setSkinManager(QMUISkinManager.defaultInstance(target.context));
        builder.setPlaceholder("在此输入标题");
        builder.setDefaultText(target.txt_app_title.getText());
        // 1 is InputType.TYPE_CLASS_TEXT, so the field takes plain single-line text.
        builder.setInputType(1);
        builder.addAction("取消", new CustomConfigListener(target));
        // The confirm action is given the builder as well as the activity.
        builder.addAction("确定", new CustomTitleInputListener(target, builder));
        builder.create(R.style.QMUI_Dialog).show();
      }
    });
    target.sv_app_title = Utils.findRequiredViewAsType(source, R.id.sv_app_title, "field 'sv_app_title'", SwitchView.class);
    target.sv_money = Utils.findRequiredViewAsType(source, R.id.sv_money, "field 'sv_money'", SwitchView.class);
    target.sv_lbsy = Utils.findRequiredViewAsType(source, R.id.sv_lbsy, "field 'sv_lbsy'", SwitchView.class);
    target.sv_cjddys = Utils.findRequiredViewAsType(source, R.id.sv_cjddys, "field 'sv_cjddys'", SwitchView.class);
  }

  @Override
  public void unbind() {
    CustomConfigActivity target = this.target;
    // The null target marks bindings already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_app_title = null;
    target.sv_app_title = null;
    target.sv_money = null;
    target.sv_lbsy = null;
    target.sv_cjddys = null;

    // Removing the listener lets the title view stop holding the activity.
    view7f08042e.setOnClickListener(null);
    view7f08042e = null;
  }
}
