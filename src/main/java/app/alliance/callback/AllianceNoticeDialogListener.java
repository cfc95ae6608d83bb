/*
 * Confirm handler for the notice dialog. The title and content are captured when the dialog is
 * built and passed unchanged to AllianceNoticeActivity.createNotice when the positive button is
 * clicked. The Dialog argument is neither used nor dismissed here.
 */
package app.alliance.callback;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceNoticeActivity;

import app.ui.dialog.CommonDialog;

/** 通知对话框确认回调 */
public class AllianceNoticeDialogListener implements CommonDialog.PositiveListener {

    public final AllianceNoticeActivity activity;
    public final String noticeTitle;
    public final String noticeContent;

    public AllianceNoticeDialogListener(AllianceNoticeActivity activity,
                                        String title, String content) {
        this.activity = activity;
        this.noticeTitle = title;
        this.noticeContent = content;
    }

    @Override
    public void onClick(Dialog dialog) {
        AllianceNoticeActivity.createNotice(activity, noticeTitle, noticeContent);
    }
}
