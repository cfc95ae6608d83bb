/*
 * Connects an AppShortcutActivity to its layout. It finds txt_name and iv_icon and attaches
 * debounced click handlers to four buttons, keeping them in the view7f fields for unbind. The name
 * button opens an edit dialog seeded with appName, and the icon button either explains the camera
 * permission or goes straight to picture selection. The create button requests a launcher
 * permission and hands the outcome to ShortcutCreator, and the settings button opens the system
 * details page for this package. Every handler reads fields of target, so target must stay bound
 * while the handlers can fire.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbelor.drivingmeter.R;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import app.permission.request.PermissionRequester;
import app.ui.dialog.CommonDialog;
import app.ui.callback.AppShortcutNameListener;
import app.ui.callback.ShortcutDialogListener;
import app.ui.callback.CameraPermissionListener;
import app.ui.callback.PictureSelectCallback;
import app.ui.callback.ShortcutCreator;

public class AppShortcutActivity_ViewBinding implements Unbinder {

    public AppShortcutActivity target;

    public View view7f0800a9;
    public View view7f0800a2;
    public View view7f08009b;
    public View view7f0800b7;

    public AppShortcutActivity_ViewBinding(AppShortcutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AppShortcutActivity_ViewBinding(final AppShortcutActivity target, View source) {
        this.target = target;

        target.txt_name=Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
        target.iv_icon=Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", AppCompatImageView.class);
        // Buttons without a matching field only need the View for their listener, so
        // findRequiredView is used without a cast.
        View view = Utils.findRequiredView(source, R.id.btn_name, "method 'clickName'");
        view7f0800a9=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(target.context);
                builder.setTitle("\u8bbe\u7f6eApp\u540d\u79f0");
                builder.setSkinManager(QMUISkinManager.defaultInstance(target.context));
                builder.setPlaceholder("\u5728\u6b64\u8f93\u5165App\u7684\u540d\u79f0");
                builder.setDefaultText(target.appName);
                // 1 is InputType.TYPE_CLASS_TEXT, which gives a plain single-line text field.
                builder.setInputType(1);
                // Actions are added in order. The second action also receives the builder itself,
                // along with the activity.
                builder.addAction("\u53d6\u6d88", new ShortcutDialogListener(target));
                builder.addAction("\u786e\u5b9a", new AppShortcutNameListener(target, builder));
                // The dialog is created with the QMUI_Dialog style and shown at once; nothing here
                // keeps a reference to it.
                builder.create(R.style.QMUI_Dialog).show();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_icon, "method 'clickIcon'");
        view7f0800a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Only the camera permission is checked. When it is missing, an explanatory dialog
                // is built, and its positive button is given CameraPermissionListener instead of
                // starting the picture request here.
                if (!target.getPermissionHelper().isGranted("android.permission.CAMERA")) {
                    CommonDialog.Builder builder = new CommonDialog.Builder(target.context);
                    builder.title = target.getString(R.string.sys_msg_tips);
                    builder.message = "\u5934\u50cf\u529f\u80fd\u9700\u8981\u4ee5\u4e0b\u6743\u9650\uff1a\n1.\u7533\u8bf7\u624b\u673a\u76f8\u673a\u6743\u9650\u7528\u4e8e\u62cd\u6444\u5934\u50cf\n2.\u8bfb\u53d6\u76f8\u518c\u76f8\u5173\u6587\u4ef6\u5185\u5bb9\u7528\u4e8e\u9009\u62e9\u5934\u50cf\u7167\u7247\n\u8bf7\u5728\u6743\u9650\u5f39\u6846\u5185\u6388\u6743\u5141\u8bb8";
                    builder.positiveText = target.getString(R.string.sys_permission_authorize);
                    builder.negativeText = target.getString(R.string.sys_msg_cancel);
                    builder.positiveListener = new CameraPermissionListener(target);
                    builder.cancelable = false;
                    builder.build();
                } else {
                    // The permission is already granted, so this goes straight to
                    // PermissionRequester with PictureSelectCallback, the same path as
                    // AppShortcutActivity.pickIcon.
                    new PermissionRequester(target.context).request(new PictureSelectCallback(target));
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_create, "method 'clickCreate'");
        view7f08009b=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The outcome of the permission request is handed to ShortcutCreator through
                // subscribe; this click itself creates nothing.
                String[] permissions = {"com.android.launcher.permission.INSTALL_SHORTCUT"};
                target.getPermissionHelper().request(permissions).subscribe(new ShortcutCreator(target));
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_setting, "method 'clickSetting'");
        view7f0800b7=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Open the system details page of this app
                try {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The package: scheme plus this app's package name selects the details page,
                    // e.g. a package name a.b gives package:a.b.
                    intent.setData(Uri.parse("package:" + target.context.getPackageName()));
                    target.startActivity(intent);
                } catch (Throwable e) {
                    // Reached on any failure to start the settings page, such as no activity
                    // handling the action; the trace is printed and the click ends there.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void unbind() {
        AppShortcutActivity target = this.target;
        // target is nulled before the fields, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.txt_name=null;
        target.iv_icon=null;
        // Each listener is detached before its reference is dropped, cutting the link from the
        // buttons to target.
        view7f0800a9.setOnClickListener(null);
        view7f0800a9 = null;
        view7f0800a2.setOnClickListener(null);
        view7f0800a2 = null;
        view7f08009b.setOnClickListener(null);
        view7f08009b = null;
        view7f0800b7.setOnClickListener(null);
        view7f0800b7 = null;
    }
}
