/*
 * Connects an AboutActivity to its layout. The constructor looks up each view by id, writes the
 * text and row fields into the activity, and attaches debounced click handlers to four rows. It
 * keeps those rows in the view7f fields so unbind can detach them. The two contact rows copy their
 * shown text to the clipboard and show a toast, and the version row asks the NavigationActivity
 * found in ActivityStack to check for a new version. The destroy row builds a confirmation dialog.
 * unbind may run only once, after construction.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.app.Activity;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbelor.DrivingMeter.ui.page.tabs.NavigationActivity;
import com.pelbelor.drivingmeter.R;

import app.activity.ActivityStack;
import app.util.AppUtils2;
import app.ui.dialog.CommonDialog;
import app.ui.callback.AccountDeleteDialogListener;

import java.util.Iterator;
import java.util.Stack;

public class AboutActivity_ViewBinding implements Unbinder {

    public AboutActivity target;

    public View view7f08022f;
    public View view7f080223;
    public View view7f08022d;
    public View view7f080215;

    public AboutActivity_ViewBinding(AboutActivity target) {
        // Uses the window's decor view as the root, so every id below is looked up in the whole
        // window content; if a required id is missing, the ButterKnife lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;
        target.txt_app_name = Utils.findRequiredViewAsType(source, R.id.txt_app_name, "field 'txt_app_name'", TextView.class);
        target.txt_app_version = Utils.findRequiredViewAsType(source, R.id.txt_app_version, "field 'txt_app_version'", TextView.class);
        target.txt_weixin = Utils.findRequiredViewAsType(source, R.id.txt_weixin, "field 'txt_weixin'", TextView.class);
        target.txt_qq = Utils.findRequiredViewAsType(source, R.id.txt_qq, "field 'txt_qq'", TextView.class);
        // One lookup serves both the ll_weixin field and its click listener; the description
        // string only feeds the error message when the id is absent.
        View view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'll_weixin' and method 'toWeixin'");
        target.ll_weixin = Utils.castView(view, R.id.ll_weixin, "field 'll_weixin'", LinearLayout.class);
        view7f08022f = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // fast double tap copies and toasts once. The clipboard receives whatever txt_weixin
        // currently shows, which is the OFFICIAL_ACCOUNT value set in initData.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                ((ClipboardManager) target.getSystemService("clipboard")).setText(target.txt_weixin.getText());
                target.showToast(target.getString(R.string.about_weixin_msg));
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_qq, "field 'll_qq' and method 'toQQ'");
        target.ll_qq = Utils.castView(view, R.id.ll_qq, "field 'll_qq'", LinearLayout.class);
        view7f080223 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                ((ClipboardManager) target.getSystemService("clipboard")).setText(target.txt_qq.getText());
                target.showToast(target.getString(R.string.about_qq_msg));
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_version, "method 'toVersion'");
        view7f08022d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The returned instance is unused; the search below reads the static
                // ActivityStack.activities directly.
                ActivityStack.getInstance();
                // Find the NavigationActivity in the activity stack
                Activity found = null;
                Stack<Activity> stack = ActivityStack.activities;
                if (stack != null) {
                    // Linear scan from the bottom of the stack. The first activity whose class is
                    // exactly NavigationActivity wins, and subclasses do not match because equals
                    // compares Class objects.
                    Iterator<Activity> iterator = stack.iterator();
                    while (iterator.hasNext()) {
                        Activity item = iterator.next();
                        if (item.getClass().equals(NavigationActivity.class)) {
                            found = item;
                            break;
                        }
                    }
                }
                // Casting null is allowed, so when no match exists nothing happens: there is no
                // version check and no dialog.
                NavigationActivity navigationActivity = (NavigationActivity) found;
                if (navigationActivity != null) {
                    navigationActivity.checkNewVersion(true);
                    // The timed dialog is skipped if this screen is already finishing, but the
                    // version check above has still been started.
                    if (!target.isFinishing()) {
                        AppUtils2.showTimedDialog(target.context, "\u6b63\u5728\u68c0\u6d4b\u7248\u672c\u4fe1\u606f");
                    }
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_destroy, "method 'toDestroy'");
        view7f080215 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The title, message, button texts, listener and cancelable flag are all set on
                // the builder before build(). The positive action is handed to
                // AccountDeleteDialogListener together with this activity.
                CommonDialog.Builder builder = new CommonDialog.Builder(target.context);
                builder.title = target.getString(R.string.dialog_destroy_title);
                builder.message = target.getString(R.string.dialog_destroy_msg);
                builder.negativeText = target.getString(R.string.sys_msg_cancel);
                builder.positiveText = target.getString(R.string.dialog_destroy);
                builder.positiveListener = new AccountDeleteDialogListener(target);
                builder.cancelable = false;
                builder.build();
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // target is cleared before the fields, so a second call to unbind hits this check and
        // throws instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_app_name = null;
        target.txt_app_version = null;
        target.txt_weixin = null;
        target.txt_qq = null;
        target.ll_weixin = null;
        target.ll_qq = null;

        // Each row's listener is removed before its reference is dropped, so a later click cannot
        // reach handlers that still capture target.
        view7f08022f.setOnClickListener(null);
        view7f08022f = null;
        view7f080223.setOnClickListener(null);
        view7f080223 = null;
        view7f08022d.setOnClickListener(null);
        view7f08022d = null;
        view7f080215.setOnClickListener(null);
        view7f080215 = null;
    }
}
