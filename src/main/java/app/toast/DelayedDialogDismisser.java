/*
 * A Runnable that closes a tip dialog if it is still showing when it runs. It is typically posted
 * with a delay, so the visibility check and the swallowed exception cover a dialog already closed
 * or a window already gone by then.
 */
package app.toast;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * 对话框关闭任务
 * 对话框正在显示时将其关闭
 */
public final class DelayedDialogDismisser implements Runnable
{
    public final QMUITipDialog dialog;
    
    /**
     * 构造函数
     * @param dialog 要关闭的对话框
     */
    public DelayedDialogDismisser(QMUITipDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void run()
    {
        try
        {
            // A null dialog or one already dismissed is skipped without error.
            if (dialog != null && dialog.isShowing())
            {
                dialog.dismiss();
            }
        }
        catch (Exception e) {}
    }
}
