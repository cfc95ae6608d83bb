/*
 * Binds AudioSettingActivity's five switches and two text views to their layout views, and wires
 * six clickable views. Four of them are preview buttons that play sample system prompts or speak
 * the saved custom prompts through the AudioPlayer singleton. The other two are rows that open an
 * edit dialog for the custom start or end prompt text. The constructor must run after the
 * activity's layout is in place, because every lookup is required. unbind undoes the work once: it
 * nulls the activity's fields, detaches every click listener and drops the held views.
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
import app.ui.callback.AudioCustomEndListener;
import app.ui.callback.AudioDeleteListener;
import app.ui.callback.AudioSettingListener;
import app.ui.callback.CustomStartInputListener;
import app.toast.audio.AudioPlayer;

public class AudioSettingActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    public AudioSettingActivity target;
    /**
     * The six clickable views are kept here rather than on the activity so that unbind can remove
     * their listeners.
     */
    public View viewTrySystemStart;
    public View viewTrySystemEnd;
    public View viewTryCustomStart;
    public View viewTryCustomEnd;
    public View viewCustomStart;
    public View viewCustomEnd;

    public AudioSettingActivity_ViewBinding(AudioSettingActivity target) {
        // Uses the window's decor view as the search root, so lookups cover every view in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public AudioSettingActivity_ViewBinding(final AudioSettingActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is absent or the view is not of the given class;
        // the quoted text names the field in that error message.
        target.sv_tts = Utils.findRequiredViewAsType(source, R.id.sv_tts, "field 'sv_tts'", SwitchView.class);
        target.sv_SystemStart = Utils.findRequiredViewAsType(source, R.id.sv_SystemStart, "field 'sv_SystemStart'", SwitchView.class);
        target.sv_SystemEnd = Utils.findRequiredViewAsType(source, R.id.sv_SystemEnd, "field 'sv_SystemEnd'", SwitchView.class);
        target.sv_customStart = Utils.findRequiredViewAsType(source, R.id.sv_customStart, "field 'sv_customStart'", SwitchView.class);
        target.sv_customEnd = Utils.findRequiredViewAsType(source, R.id.sv_customEnd, "field 'sv_customEnd'", SwitchView.class);
        target.tv_customStart = Utils.findRequiredViewAsType(source, R.id.tv_customStart, "field 'tv_customStart'", TextView.class);
        target.tv_customEnd = Utils.findRequiredViewAsType(source, R.id.tv_customEnd, "field 'tv_customEnd'", TextView.class);

        // For click targets, only the view is looked up; the listener is attached here instead of
        // to a field on the activity.
        view = Utils.findRequiredView(source, R.id.btn_trySystemStart, "method 'clickTrySystemStart'");
        this.viewTrySystemStart = view;
        // A debouncing listener ignores a click that arrives while an earlier debounced click is
        // still being handled, so a double tap does not queue two previews.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Previews the system start prompt with fixed arguments, so the sample does not
                // depend on any state of the activity.
                AudioPlayer.getInstance().playStartVoice(20.0F, 5, 1, 2.0F);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_trySystemEnd, "method 'clickTrySystemEnd'");
        this.viewTrySystemEnd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Previews the system end prompt with fixed arguments, independent of the
                // activity's state.
                AudioPlayer.getInstance().playEndVoice(10.0, 50.0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_tryCustomStart, "method 'clickTryCustomStart'");
        this.viewTryCustomStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Reads audioSetting when the button is clicked, not at bind time, so a text
                // confirmed in the edit dialog is heard on the next click; audioSetting and
                // custom_start must be non-null by then.
                AudioPlayer.getInstance().speak(target.audioSetting.custom_start.content);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_tryCustomEnd, "method 'clickTryCustomEnd'");
        this.viewTryCustomEnd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Speaks the saved custom end text, read at click time like the start preview.
                AudioPlayer.getInstance().speak(target.audioSetting.custom_end.content);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_customStart, "method 'clickCustomStartView'");
        this.viewCustomStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // A new dialog is built on each click and prefilled with the saved custom start
                // text; the confirm listener receives both the activity and this builder.
                QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(target.context);
                builder.setTitle("\u81ea\u5b9a\u4e49\u5f00\u59cb\u8bed\u97f3");
                builder.setSkinManager(QMUISkinManager.defaultInstance(target.context));
                builder.setPlaceholder("\u5728\u6b64\u8f93\u5165\u5f00\u59cb\u8bed\u97f3");
                builder.setDefaultText(target.audioSetting.custom_start.content);
                // 1 is Android's InputType.TYPE_CLASS_TEXT, a plain single-line text input.
                builder.setInputType(1);
                // Cancel is added before confirm, and each action's listener gets the activity so
                // it can act on it when its button is pressed.
                builder.addAction("\u53d6\u6d88", new AudioDeleteListener(target));
                builder.addAction("\u786e\u5b9a", new CustomStartInputListener(target, builder));
                builder.create(R.style.QMUI_Dialog).show();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_customEnd, "method 'clickCustomEndView'");
        this.viewCustomEnd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Mirrors the start dialog, but it reads custom_end and uses its own pair of
                // cancel and confirm listeners.
                QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(target.context);
                builder.setTitle("\u81ea\u5b9a\u4e49\u7ed3\u675f\u8bed\u97f3");
                builder.setSkinManager(QMUISkinManager.defaultInstance(target.context));
                builder.setPlaceholder("\u5728\u6b64\u8f93\u5165\u7ed3\u675f\u8bed\u97f3");
                builder.setDefaultText(target.audioSetting.custom_end.content);
                builder.setInputType(1);
                builder.addAction("\u53d6\u6d88", new AudioSettingListener(target));
                builder.addAction("\u786e\u5b9a", new AudioCustomEndListener(target, builder));
                builder.create(R.style.QMUI_Dialog).show();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target into a local before clearing the field, so a repeated call finds null and
        // throws instead of nulling the fields twice.
        AudioSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sv_tts = null;
        target.sv_SystemStart = null;
        target.sv_SystemEnd = null;
        target.sv_customStart = null;
        target.sv_customEnd = null;
        target.tv_customStart = null;
        target.tv_customEnd = null;

        // Clearing each listener releases the anonymous listeners, which capture the activity,
        // together with the views.
        this.viewTrySystemStart.setOnClickListener(null);
        this.viewTrySystemStart = null;
        this.viewTrySystemEnd.setOnClickListener(null);
        this.viewTrySystemEnd = null;
        this.viewTryCustomStart.setOnClickListener(null);
        this.viewTryCustomStart = null;
        this.viewTryCustomEnd.setOnClickListener(null);
        this.viewTryCustomEnd = null;
        this.viewCustomStart.setOnClickListener(null);
        this.viewCustomStart = null;
        this.viewCustomEnd.setOnClickListener(null);
        this.viewCustomEnd = null;
    }
}
