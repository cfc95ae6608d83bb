/*
 * Wires UserInfoActivity's views to its layout and attaches click handlers for the avatar, name
 * and mobile fields. The constructor looks up each view by id, stores it in the activity's public
 * fields, and keeps the clickable views so unbind can detach their listeners later. A tap on the
 * avatar checks camera permission and either builds an explanation dialog or starts the image-pick
 * flow. A tap on the name opens a text-input dialog. unbind clears everything once and throws on a
 * second call.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.Manifest;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbelor.drivingmeter.R;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import app.permission.check.PermissionChecker;
import app.permission.request.PermissionRequester;
import app.ui.dialog.CommonDialog;
import app.ui.callback.PermissionRequestDialogListener;
import app.ui.callback.ImagePickResultListener;
import app.ui.callback.UserNameDialogListener;
import app.ui.callback.UserInfoDialogListener;

public class UserInfoActivity_ViewBinding implements Unbinder {
    public UserInfoActivity target;

    public View imgLogoView;
    public View txtNameView;
    public View txtMobileView;

    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // Binds against the window's decor view, so every required id must exist in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails on a missing id rather than returning null, so a layout without
        // img_logo breaks binding at once.
        view = Utils.findRequiredView(source, R.id.img_logo, "field 'img_logo' and method 'tapLogo'");
        target.img_logo = Utils.castView(view, R.id.img_logo, "field 'img_logo'", ImageView.class);
        imgLogoView = view;
        // DebouncingOnClickListener filters rapid repeat taps, so a double tap does not open two
        // dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                UserInfoActivity activity = target;
                // The checker is created on the first tap and stored on the activity, so later
                // taps reuse the same instance.
                if (activity.permissionChecker == null) {
                    activity.permissionChecker = new PermissionChecker(activity);
                }
                // Only camera permission is checked. Without it, a non-cancelable dialog is built
                // whose positive action goes to PermissionRequestDialogListener. With it, the pick
                // flow starts directly, the same way as pickAvatar.
                if (!activity.permissionChecker.hasPermission(Manifest.permission.CAMERA)) {
                    // 请求权限
                    CommonDialog.Builder builder = new CommonDialog.Builder(activity.context);
                    builder.title = activity.getString(R.string.sys_msg_tips);
                    builder.message = "头像功能需要以下权限：\n1.申请手机相机权限用于拍摄头像\n2.读取相册相关文件内容用于选择头像照片\n请在权限弹框内授权允许";
                    builder.positiveText = activity.getString(R.string.sys_permission_authorize);
                    builder.negativeText = activity.getString(R.string.sys_msg_cancel);
                    builder.positiveListener = new PermissionRequestDialogListener(activity);
                    builder.cancelable = false;
                    builder.build();
                } else {
                    new PermissionRequester(activity.context).request(new ImagePickResultListener(activity));
                }
            }
        });
        target.txt_vip = Utils.findRequiredViewAsType(source, R.id.txt_vip, "field 'txt_vip'", TextView.class);
        target.txt_num = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txt_num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_name, "field 'txt_name' and method 'tapName'");
        target.txt_name = Utils.castView(view, R.id.txt_name, "field 'txt_name'", TextView.class);
        txtNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                UserInfoActivity activity = target;
                QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(activity.context);
                builder.setTitle("设置名字");
                builder.setSkinManager(QMUISkinManager.defaultInstance(activity.context));
                builder.setPlaceholder("在此输入您的名字");
                // Prefilled from activity.user, which initData sets, so the dialog shows the
                // current name for editing.
                builder.setDefaultText(activity.user.getName());
                builder.setInputType(InputType.TYPE_CLASS_TEXT);
                builder.addAction("取消", new UserInfoDialogListener(activity));
                // The confirm listener gets the builder as well as the activity; the cancel
                // listener gets only the activity.
                builder.addAction("确定", new UserNameDialogListener(activity, builder));
                builder.create(R.style.QMUI_Dialog).show();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_mobile, "field 'txt_mobile' and method 'tapMobile'");
        target.txt_mobile = Utils.castView(view, R.id.txt_mobile, "field 'txt_mobile'", TextView.class);
        txtMobileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // 点击手机号无操作
            }
        });
    }

    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        // A second unbind throws instead of passing silently, because target has already been set
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_logo = null;
        target.txt_vip = null;
        target.txt_num = null;
        target.txt_name = null;
        target.txt_mobile = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // hold handlers that reach the activity.
        imgLogoView.setOnClickListener(null);
        imgLogoView = null;
        txtNameView.setOnClickListener(null);
        txtNameView = null;
        txtMobileView.setOnClickListener(null);
        txtMobileView = null;
    }
}
