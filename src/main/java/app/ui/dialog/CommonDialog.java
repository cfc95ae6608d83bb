/*
 * Builds and immediately shows a message dialog with an optional title and one or two buttons.
 * Builder collects the settings, and build() copies them into a CommonDialog and opens an
 * AlertDialog. It then inflates the layout (dialog_simple_toast when none is set), fills title,
 * message and buttons, wires both button clicks and restyles the window to 82% of the screen
 * width. There is no separate show step. Only four setters exist, so other Builder fields are
 * assigned directly.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.pelbelor.drivingmeter.R;

/**
 * 通用提示弹框
 */

public class CommonDialog {
    public Context context;
    public int layoutId;
    public String title;
    public String message;
    public SpannableStringBuilder spannedMessage;
    public View customView;
    public String positiveText;
    public String negativeText;
    public PositiveListener positiveListener;
    public NegativeListener negativeListener;
    public boolean cancelable = true; //默认可取消
    public boolean hideNegative = false; //默认否
    /**
     * The AlertDialog that build() created and has already shown.
     */
    public Dialog dialog;

    private CommonDialog(Context context) {
        this.context = context;
    }

    public static class Builder {
        public Context context;
        public int layoutId;
        public String title;
        public String message;
        public SpannableStringBuilder spannedMessage;
        public String positiveText;
        public String negativeText;
        public PositiveListener positiveListener;
        public NegativeListener negativeListener;
        public boolean cancelable = true; //默认可取消
        public boolean hideNegative = false; //默认否
        /**
         * Read only inside build(); unlike the other settings, it is not copied into CommonDialog.
         */
        public boolean contentLeftAligned = false; //内容默认居中

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) { this.message = message; return this; }

        public Builder setNegativeText(String negativeText) { this.negativeText = negativeText; return this; }

        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

        public Builder setPositiveListener(PositiveListener positiveListener) { this.positiveListener = positiveListener; return this; }

        public CommonDialog build() {
            CommonDialog commonDialog = new CommonDialog(context);
            commonDialog.layoutId = layoutId;
            commonDialog.title = title;
            commonDialog.message = message;
            commonDialog.spannedMessage = spannedMessage;
            commonDialog.positiveText = positiveText;
            commonDialog.negativeText = negativeText;
            commonDialog.positiveListener = positiveListener;
            commonDialog.negativeListener = negativeListener;
            commonDialog.cancelable = cancelable;
            commonDialog.hideNegative = hideNegative;
            // The Builder has no custom-view setting, so dialogs from it are built without one and
            // the message path below is taken.
            commonDialog.customView = null;

            // Zero means no layout was assigned, so a Builder used only with setMessage falls back
            // to dialog_simple_toast.
            if (layoutId == 0) {
                commonDialog.layoutId = R.layout.dialog_simple_toast;
            }

            // These locals read back from commonDialog, so layoutId includes the default. They
            // shadow the Builder fields of the same names.
            Context context = commonDialog.context;
            int layoutId = commonDialog.layoutId;
            String title = commonDialog.title;
            String message = commonDialog.message;
            SpannableStringBuilder spannedMessage = commonDialog.spannedMessage;
            View customView = commonDialog.customView;
            String positiveText = commonDialog.positiveText;
            PositiveListener positiveListener = commonDialog.positiveListener;
            String negativeText = commonDialog.negativeText;
            NegativeListener negativeListener = commonDialog.negativeListener;
            boolean cancelable = commonDialog.cancelable;
            boolean hideNegative = commonDialog.hideNegative;

            // show() runs before the window is configured; the inflated view replaces the window's
            // content later through setContentView.
            AlertDialog dialog = new AlertDialog.Builder(context).show();
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();

            // Any layout used here must contain every id looked up below. A missing one yields
            // null, and the calls on it throw NullPointerException.
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            TextView click_negative = (TextView) view.findViewById(R.id.click_negative);
            TextView click_positive = (TextView) view.findViewById(R.id.click_positive);
            TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
            TextView dialog_msg = (TextView) view.findViewById(R.id.dialog_msg);
            View click_line = view.findViewById(R.id.click_line);
            LinearLayout dialog_custom_view_container = (LinearLayout) view.findViewById(R.id.dialog_custom_view_container);

            if (customView != null) {
                dialog_msg.setVisibility(View.GONE);
                dialog_custom_view_container.setVisibility(View.VISIBLE);
                dialog_custom_view_container.addView(customView);
            } else {
                dialog_msg.setVisibility(View.VISIBLE);
            if (contentLeftAligned) dialog_msg.setGravity(Gravity.START);
                // The text set here is set again in the block after the title; in both places
                // spannedMessage takes priority over message.
                if (TextUtils.isEmpty(spannedMessage)) {
                    if (!TextUtils.isEmpty(message)) {
                        dialog_msg.setText(message);
                    }
                } else {
                    // LinkMovementMethod lets ClickableSpans in the message react to taps.
                    dialog_msg.setMovementMethod(LinkMovementMethod.getInstance());
                    dialog_msg.setText(spannedMessage, TextView.BufferType.SPANNABLE);
                }
                dialog_custom_view_container.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(title)) {
                dialog_title.setText(title);
            } else {
                dialog_title.setVisibility(View.GONE);
            }

            // Second pass over the message: besides setting the text, it hides the message view
            // when both spannedMessage and message are empty.
            if (!TextUtils.isEmpty(spannedMessage)) {
                dialog_msg.setMovementMethod(LinkMovementMethod.getInstance());
                dialog_msg.setText(spannedMessage, TextView.BufferType.SPANNABLE);
            } else {
                if (!TextUtils.isEmpty(message)) {
                    dialog_msg.setText(message);
                } else {
                    dialog_msg.setVisibility(View.GONE);
                }
            }

            // A title with no message gets a fixed height of 40dp, converted to pixels for the
            // screen density.
            if (dialog_title.getVisibility() == View.VISIBLE && dialog_msg.getVisibility() == View.GONE) {
                dialog_title.setHeight(ConvertUtils.dp2px(40));
            }

            // The divider line is hidden and shown together with the negative button.
            if (hideNegative) {
                click_negative.setVisibility(View.GONE);
                click_line.setVisibility(View.GONE);
            } else {
                click_negative.setVisibility(View.VISIBLE);
                click_line.setVisibility(View.VISIBLE);
            }

            // Empty texts keep whatever text the layout defines for the buttons.
            if (!TextUtils.isEmpty(positiveText)) {
                click_positive.setText(positiveText);
            }
            if (!TextUtils.isEmpty(negativeText)) {
                click_negative.setText(negativeText);
            }

            // The negative button's handler receives the dialog and negativeListener, and the
            // positive button's handler the dialog and positiveListener. Either listener is null
            // when it was not set.
            click_negative.setOnClickListener(new ConfirmDialogClickListener(dialog, negativeListener));
            click_positive.setOnClickListener(new NegativeDialogClickListener(dialog, positiveListener));

            // When getWindow returns null, none of the styling is applied and the inflated view is
            // never attached.
            if (window != null) {
                window.setWindowAnimations(R.style.DialogOutAndInStyle);
                WindowManager.LayoutParams lp = window.getAttributes();
                // Integer arithmetic truncates: a 1080-pixel-wide screen gives 1080*82/100 = 885
                // pixels.
                lp.width = ScreenUtils.getScreenWidth() * 82 / 100;
                window.setAttributes(lp);
                window.setBackgroundDrawableResource(R.drawable.bg_zhl_dialog);
                window.setContentView(view);
            }

            commonDialog.dialog = dialog;
            return commonDialog;
        }
    }

    /**
     * Callback type for the positive button, handed to its click handler together with the dialog.
     */
    public interface PositiveListener {
        void onClick(Dialog dialog);
    }

    /**
     * Callback type for the negative button. It has the same shape as PositiveListener, so a class
     * implements one or the other according to its role.
     */
    public interface NegativeListener {
        void onClick(Dialog dialog);
    }
}
