/*
 * Binds AllianceNoticeActivity's title and content EditTexts and its create button. A click reads
 * both fields and shows a timed notice for the first empty one. Otherwise it opens a CommonDialog
 * showing the formatted notice, whose positive action is an AllianceNoticeDialogListener holding
 * the activity, title and content. unbind() clears the fields and the button's listener and throws
 * if called twice.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbelor.drivingmeter.R;

import app.util.AppUtils2;
import app.ui.dialog.CommonDialog;
import app.alliance.callback.AllianceNoticeDialogListener;
import app.network.ServiceFactory;

public class AllianceNoticeActivity_ViewBinding implements Unbinder {
    public AllianceNoticeActivity target;
    public View view7f08009b;


    public AllianceNoticeActivity_ViewBinding(AllianceNoticeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AllianceNoticeActivity_ViewBinding(final AllianceNoticeActivity target, View source) {
        this.target = target;

        View view;
        target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_create, "method 'clickCreateButton'");
        this.view7f08009b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AllianceNoticeActivity allianceNoticeActivity = target;
                // Both values are read up front; the title is checked first, so with both fields
                // empty only the title prompt is shown.
                String title = ServiceFactory.textOf(allianceNoticeActivity.et_title);
                String content = ServiceFactory.textOf(allianceNoticeActivity.et_content);
                if (TextUtils.isEmpty(title)) {
                    // Each branch returns either way; isFinishing() only decides whether the
                    // prompt is shown on a closing activity.
                    if (!allianceNoticeActivity.isFinishing()) {
                        AppUtils2.showTimedDialog(allianceNoticeActivity.context, "请输入公告标题");
                        return;
                    }
                    return;
                } else if (TextUtils.isEmpty(content)) {
                    if (!allianceNoticeActivity.isFinishing()) {
                        AppUtils2.showTimedDialog(allianceNoticeActivity.context, "请输入公告内容");
                        return;
                    }
                    return;
                } else {
                    // Title and content are merged into the dialog message by
                    // ServiceFactory.formatNotice.
                    String message = ServiceFactory.formatNotice(
                        "",
                        title,
                        "",
                        content);
                    CommonDialog.Builder builder = new CommonDialog.Builder(allianceNoticeActivity.context);
                    builder.title = allianceNoticeActivity.getString(R.string.sys_msg_tips);
                    builder.message = message;
                    builder.negativeText = "";
                    builder.positiveText = "";
                    // The listener keeps the text read at click time, so edits made while the
                    // dialog is open are not what it receives.
                    builder.positiveListener = new AllianceNoticeDialogListener(allianceNoticeActivity, title, content);
                    builder.cancelable = false;
                    builder.build();
                }
            }
        });
    }

    @Override
    public void unbind() {
        AllianceNoticeActivity target = this.target;
        // A null target means unbind() already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_title = null;
        target.et_content = null;

        view7f08009b.setOnClickListener(null);
        view7f08009b = null;

    }
}
