package app.toast;

import i.s.a.t.g.p_2;

/**
 * 对话框关闭任务
 * 对话框正在显示时将其关闭
 */
public final class DialogDismisser implements Runnable
{
    public final p_2 dialog;
    public DialogDismisser(p_2 dialog)
    {
        this.dialog = dialog;
    }
    @Override
    public void run() {
        try {
            if (dialog != null && dialog.isShowing())
            {
                dialog.dismiss();
            }
        } catch (Exception e) {}
    }
}
