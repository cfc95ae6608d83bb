/*
 * Drives a seven-step readiness check inside one activity, showing one step at a time with a
 * progress bar, a spinning ring and a bottom action area. startStepCheck reads a step's result at
 * once, reveals it after a fixed delay, and on a pass chains to the next step through posted
 * callbacks on the main handler. System steps are read from platform services in isStepPassed;
 * steps 4 and 5 are confirmed by the user and stored in the "home_v3_run_check" preferences.
 * Lifecycle callbacks, the settings round trip and the saved instance state all feed the same
 * fields, so updateUi and startStepCheck can rebuild the screen from them at any point.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.DrivingMeter.ui.component.FlowTag.FlowTagLayout;
import com.pelbelor.DrivingMeter.ui.component.RunCheckRingView;
import com.pelbelor.drivingmeter.R;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.util.AppUtils2;
import app.toast.DialogUtils;
import app.toast.NotificationHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Run-check view is a state machine: steps cascade, fail in place, then resume from the failed step.
 */
public class RunCheckActivity extends BaseActivity {

    /**
     * One entry per step, indexed 0 to 6, used for the sheet titles, the result rows and
     * getSummaryText.
     */
    public static final String[] TITLES = {"", "", "", "", "", "", ""};

    /**
     * Every delayed continuation is posted here, so a single removeCallbacksAndMessages(null)
     * cancels a whole pending check and its fade callbacks together.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TextView progressLabel, titleView, statusView, descriptionView, completedView;
    public ProgressBar progressBar;
    public RunCheckRingView ringView;
    public ObjectAnimator progressAnimator;
    public ImageView shieldImage;
    public View actionsView;
    public Button primaryButton, helpButton;
    public BottomPopupView bottomPopup;
    /**
     * One pass flag per step. Progress is the count of true flags times 100, against the bar's
     * maximum of 700.
     */
    public boolean[] completedSteps = new boolean[7];
    /**
     * currentIndex is the step being checked or shown. returnIndex is consumed once by the success
     * path in startStepCheck.
     */
    public int currentIndex, returnIndex = -1; // returnIndex: -1 not navigating, 7 return to finished results
    /**
     * waitingForReturn marks a trip to a settings page and is consumed in onResume. confirmPending
     * means a manual step waits for the primary button. resumed gates all posted work.
     * requestedLocation limits the location prompt to one request per saved state.
     */
    public boolean waitingForReturn, confirmPending, resumed, allFinished, requestedLocation;
    public ValueAnimator ringAnimator; // circular progress animation

    /**
     * Binds the views and wires three entry points: the primary button, the help button and the
     * completed-count link.
     */
    @Override public void initViews() {
        setTopBar("计费运行检查", false, true);
        progressLabel = findViewById(R.id.check_progress_label); titleView = findViewById(R.id.check_title);
        statusView = findViewById(R.id.check_status); descriptionView = findViewById(R.id.check_description); completedView = findViewById(R.id.check_completed);
        // A maximum of 700 gives each of the seven steps 100 units, so 3 passed steps fill 300.
        progressBar = findViewById(R.id.check_progress); progressBar.setMax(700); ringView = findViewById(R.id.check_spinner); shieldImage = findViewById(R.id.check_shield);
        actionsView = findViewById(R.id.check_actions); primaryButton = findViewById(R.id.check_primary); helpButton = findViewById(R.id.check_help);
        primaryButton.setOnClickListener(v -> {
            // Restart from the finished page. It clears all run state and the stored finished and
            // manual flags so old confirmations cannot pass steps 4 and 5 again, then checks from
            // step 0.
            if (allFinished) { allFinished = false; currentIndex = 0; returnIndex = -1; confirmPending = false; completedSteps = new boolean[7]; getSharedPreferences("home_v3_run_check", MODE_PRIVATE).edit().remove("finished").remove("manual_4").remove("manual_5").apply(); startStepCheck(); return; }
            // Storing manual_<index> before startStepCheck is required, because the check reads
            // that same key to decide a manual step. Without a pending confirmation the button
            // opens the guide instead.
            if (confirmPending) { confirmPending = false; getSharedPreferences("home_v3_run_check", MODE_PRIVATE).edit().putBoolean("manual_" + currentIndex, true).apply(); startStepCheck(); } else showStepGuide();
        });
        helpButton.setOnClickListener(v -> showStepGuide());
        // Tapping the completed count opens a sheet listing the passed steps.
        completedView.setOnClickListener(v -> {
            // Collects indices of passed steps in step order, so rows appear in check order.
            List<Integer> done = new ArrayList<>();
            for (int i = 0; i < completedSteps.length; i++) if (completedSteps[i]) done.add(i);
            LinearLayout content = new LinearLayout(this); content.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < done.size(); i++) {
                int index = done.get(i);
                View row = getLayoutInflater().inflate(R.layout.item_run_check_result, content, false);
                ((TextView) row.findViewById(R.id.result_title)).setText(TITLES[index]);
                ((TextView) row.findViewById(R.id.result_status)).setText(needsManualConfirm(index) ? "" : "");
                // returnIndex is set to 7 when the finished page was showing, otherwise to the
                // step that was pending. The success path then goes back there instead of
                // advancing.
                row.setOnClickListener(item -> {
                    // Tapping returns to steps; after reviewing, continue from the pending step.
                    if (bottomPopup != null) bottomPopup.dismiss(); returnIndex = allFinished ? 7 : currentIndex; currentIndex = index; allFinished = false; confirmPending = false; updateUi(false); showStepGuide();
                });
                content.addView(row);
                // Separators go only between rows. For example, three passed steps give two
                // separators and none after the last row.
                if (i < done.size() - 1) {
                    View separator = new View(this);
                    separator.setBackgroundColor(ContextCompat.getColor(this, R.color.text_secondary));
                    separator.setAlpha(0.15f);
                    // Full-width, 1 dp high, inset 32 dp from the left.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, dpToPx(1));
                    params.leftMargin = dpToPx(32);
                    content.addView(separator, params);
                }
            }
            // The sheet's action only dismisses it, because the runnable does nothing.
            showBottomSheet("", content, "", () -> {});
        });
    }

    @Override public void initData() {}
    @Override public int getLayoutId() { return R.layout.activity_run_check; }
    /**
     * This page needs a signed-in user.
     */
    @Override public boolean needsLogin() { return true; }

    /**
     * Restores run state before onResume decides whether to re-check.
     */
    @Override public void onCreate(Bundle s) {
        super.onCreate(s);
        if (s != null) {
            // The index is clamped to 0..6 so TITLES and the tag table cannot be read out of
            // range. For example, 9 becomes 6.
            currentIndex = Math.max(0, Math.min(6, s.getInt("index"))); returnIndex = s.getInt("returnIndex", -1);
            // A saved array is accepted only with exactly seven entries. Otherwise the fresh
            // all-false array stays.
            boolean[] saved = s.getBooleanArray("completed"); if (saved != null && saved.length == 7) completedSteps = saved;
            waitingForReturn = s.getBoolean("waiting"); confirmPending = s.getBoolean("confirm");
            allFinished = s.getBoolean("finished");
            requestedLocation = s.getBoolean("requestedLocation");
        }
        // A stored finished result shows the results page, unless the user is coming back from
        // settings. In that case the restored step flow continues.
        if (!waitingForReturn && getSharedPreferences("home_v3_run_check", MODE_PRIVATE).getBoolean("finished", false)) { allFinished = true; confirmPending = false; returnIndex = -1; Arrays.fill(completedSteps, true); }
    }
    /**
     * Order matters here. The finished page wins first. A settings return then turns a manual step
     * into a pending confirmation, and a system step is re-checked at once.
     */
    @Override public void onResume() { super.onResume(); resumed = true; if (allFinished) { updateUi(false); return; } if (waitingForReturn) { waitingForReturn = false; confirmPending = needsManualConfirm(currentIndex); } if (confirmPending) updateUi(false); else startStepCheck(); }
    /**
     * Cancelling the posted callbacks drops any check in flight, and onResume starts it again.
     * Clearing resumed stops callbacks that were already running from touching the views.
     */
    @Override public void onPause() { resumed = false; resetAnimations(); handler.removeCallbacksAndMessages(null); super.onPause(); }
    @Override public void onDestroy() { handler.removeCallbacksAndMessages(null); if (bottomPopup != null) bottomPopup.dismiss(); super.onDestroy(); }
    /**
     * Only code 401, used by the location requests, is handled. It ends the settings wait and
     * re-checks while the page is in front.
     */
    @Override public void onRequestPermissionsResult(int code, String[] permissions, int[] results) { super.onRequestPermissionsResult(code, permissions, results); if (code != 401) return; waitingForReturn = false; if (resumed) startStepCheck(); }
    /**
     * Saves every field that onCreate restores, under matching keys.
     */
    @Override public void onSaveInstanceState(Bundle output) { output.putInt("index", currentIndex); output.putInt("returnIndex", returnIndex); output.putBooleanArray("completed", completedSteps); output.putBoolean("waiting", waitingForReturn); output.putBoolean("confirm", confirmPending); output.putBoolean("finished", allFinished); output.putBoolean("requestedLocation", requestedLocation); super.onSaveInstanceState(output); }

    /**
     * One check cycle: the UI locks, the ring spins, the result shows after 850 ms, and then the
     * flow advances, jumps back or stops on failure.
     */
    public final void startStepCheck() {
        // Clears older cycles first, so two chains never run at once.
        handler.removeCallbacksAndMessages(null);
        if (!resumed) return;
        resetAnimations(); updateUi(true); // Lock UI during the "检查" phase.
        int target = currentIndex; // Future continuations pin this target step.
        // Circular loading animation runs during the fixed wait period.
        ringAnimator = ValueAnimator.ofFloat(0f, 1f); ringAnimator.setDuration(1200); ringAnimator.setRepeatCount(ObjectAnimator.INFINITE); ringAnimator.setInterpolator(new LinearInterpolator());
        ringAnimator.addUpdateListener(animation -> ringView.setFraction((float) animation.getAnimatedValue())); ringAnimator.start();
        // Manual steps use the stored confirmation; the others are read from the system.
        boolean result = needsManualConfirm(currentIndex) ? getSharedPreferences("home_v3_run_check", MODE_PRIVATE).getBoolean("manual_" + currentIndex, false) : isStepPassed(this, currentIndex);
        // The result is already known; the delay only paces the display. The callback is dropped
        // if the page paused or the user moved to another step meanwhile.
        handler.postDelayed(() -> {
            if (!resumed || currentIndex != target) return;
            // A failure also writes false, so a step that passed earlier is counted again as not
            // done.
            completedSteps[target] = result;
            if (result) {
                // Success: progress advances and the check shows an instant success mark.
                statusView.setText(needsManualConfirm(target) ? "" : "");
                shieldImage.clearColorFilter(); shieldImage.setImageResource(R.drawable.ic_run_check_passed); ringView.animate().alpha(0f).setDuration(180).start();
                // Counts all passed steps, not just the one that ran, because re-checks can pass
                // steps out of order.
                int done = 0; for (boolean value : completedSteps) if (value) done++;
                // The progress bar animates to the new passed count.
                if (progressAnimator != null) progressAnimator.cancel();
                // Animates from the current value to the new total. For example, 4 passed steps
                // move the bar to 400 of 700.
                progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), done * 100); progressAnimator.setDuration(250); progressAnimator.start();
                // Seven passes persist the finished flag here. That flag is what onCreate reads on
                // the next visit.
                if (done == completedSteps.length) { getSharedPreferences("home_v3_run_check", MODE_PRIVATE).edit().putBoolean("finished", true).apply(); allFinished = true; }

                // Fade out the current step's content.
                handler.postDelayed(() -> {
                    for (View v : new View[]{titleView, statusView, ringView, shieldImage}) v.animate().alpha(0).setDuration(100).start();
                }, 150);
                // After the old content exits, the next step or completion page
                // rebinds; elements fade in together.
                handler.postDelayed(() -> {
                    // The timeline from the result is: 150 ms before the 100 ms fade-out starts,
                    // and 250 ms before this rebind, which runs just as the fade-out ends.
                    if (!resumed) return;
                    if (allFinished) { resetAnimations(); updateUi(false); } else if (resumed) {
                        int returning = returnIndex;
                        // Returning wins over advancing. For example, reviewing step 1 with
                        // returnIndex 5 jumps back to step 5 after the pass, while 7 shows the
                        // finished page. With no return, step 6 finishes and any other step moves
                        // to the next one.
                        if (returning >= 0) { returnIndex = -1; if (returning == 7) { allFinished = true; updateUi(false); } else { currentIndex = returning; startStepCheck(); } }
                        else if (currentIndex == 6) { allFinished = true; updateUi(false); } else { currentIndex++; startStepCheck(); }
                    }
                    // The new content fades in from zero. A chained startStepCheck has already
                    // reset the alpha values, so this fade runs over the new step.
                    View[] items = {titleView, statusView, ringView, shieldImage};
                    for (View v : items) { v.setAlpha(0f); v.animate().alpha(1f).setDuration(180).start(); }
                }, 250);
            } else { resetAnimations(); updateUi(false); }
        }, 850);
    }

    /**
     * Builds the help sheet for the current step. Its action button leads to openSettingsForStep.
     */
    public final void showStepGuide() {
        LinearLayout content = new LinearLayout(this); content.setPadding(dpToPx(20), dpToPx(12), dpToPx(20), dpToPx(12)); content.setOrientation(LinearLayout.VERTICAL);
        // Manual steps get one section per device family with search tags. Other steps get their
        // tip and the tags for that index.
        if (currentIndex == 4 || currentIndex == 5) {
            addSection(content, "小米 / Redmi", currentIndex == 4 ? "设置 → 应用 → 权限 → 后台自启动，开启本应用。" : "设置 → 电池 → 应用智能省电 → 本应用 → 无限制。", currentIndex == 4 ? new String[]{"", ""} : new String[]{"", "", ""});
            addSection(content, "", currentIndex == 4 ? "设置 → 应用与权限 → 权限管理 → 自启动；也可从 i管家进入。" : "设置 → 电池 → 后台耗电管理 → 本应用 → 允许后台高耗电。", currentIndex == 4 ? new String[]{"", ""} : new String[]{"后台耗电管理", "允许后台高耗电"});
            addSection(content, "", "搜索应用启动管理，关闭本应用自动管理，打开允许自启动、允许关联启动和允许后台活动。", new String[]{"应用启动管理", "允许后台活动"});
            // This extra section is added only for step 5.
            if (currentIndex == 5) addSection(content, "华为：电池优化", "搜索电池优化 → 所有应用 → 本应用 → 不允许（指不允许优化本应用）。", new String[]{""});
            addSection(content, "OPPO / 一加 / realme", "尝试搜索应用耗电管理，打开本应用的允许应用自启动或允许完全后台行为；以实际页面为准。", new String[]{"应用耗电管理", "", "允许完全后台行为"});
        } else {
            // Tag sets are indexed by step. Entries 4 and 5 are empty because those steps take the
            // branch above.
            String[][] tags = {{"WLAN", ""}, {"", ""}, {"", "", ""}, {"", ""}, {}, {}, {"", ""}};
            addTextLine(content, getTipForStep(currentIndex));
            addTagButtons(content, tags[currentIndex]);
        }
        showBottomSheet(TITLES[currentIndex] + "", content, "", this::openSettingsForStep);
    }

    /**
     * A section is one text line followed by its tag row.
     */
    public final void addSection(LinearLayout parent, String brand, String description, String[] tags) { addTextLine(parent, "" + brand + "" + description); addTagButtons(parent, tags); }
    /**
     * Line spacing adds 4 dp to each line, with no multiplier.
     */
    public final void addTextLine(LinearLayout parent, String value) { TextView text = new TextView(this); text.setText(value); text.setTextSize(15); text.setTextColor(ContextCompat.getColor(this, R.color.text_primary)); text.setLineSpacing(dpToPx(4), 1f); parent.addView(text); }
    /**
     * Tags are laid out in a flowing row. Tapping a tag copies its text to the clipboard and shows
     * a toast.
     */
    public final void addTagButtons(LinearLayout parent, String[] tags) {
        FlowTagLayout row = new FlowTagLayout(this);
        parent.addView(row, new LinearLayout.LayoutParams(-1, -2));
        for (String tag : tags) {
            TextView button = new TextView(this); button.setTextSize(13); button.setGravity(Gravity.CENTER); button.setPadding(dpToPx(9), dpToPx(5), dpToPx(9), dpToPx(5)); button.setBackgroundResource(R.drawable.bg_run_check_tag);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(-2, -2); params.rightMargin = dpToPx(6); params.topMargin = dpToPx(8);
            button.setLayoutParams(params); button.setText(tag); button.setTextColor(ContextCompat.getColor(this, R.color.home_v3_accent));
            button.setOnClickListener(view -> { ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE); if (manager != null) { manager.setPrimaryClip(ClipData.newPlainText("", tag)); showToast("" + tag + ""); } });
            row.addView(button);
        }
    }

    /**
     * Opens the page where the current step can be fixed, trying fallbacks in order.
     * waitingForReturn is set first so onResume treats the next resume as a return from settings.
     */
    public final void openSettingsForStep() {
        waitingForReturn = true; boolean opened = false;
        // Location is first asked for in place, at most once while requestedLocation is set. The
        // result arrives in onRequestPermissionsResult under code 401, so no settings page opens.
        if (currentIndex == 2 && !hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) && !requestedLocation) { requestedLocation = true; ActivityCompat.requestPermissions(this, new String[]{}, 401); return; }
        // On Android 10 only, with fine location already granted, the location request is made
        // again in place.
        if (currentIndex == 2 && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) && ActivityCompat.shouldShowRequestPermissionRationale(this, "")) { ActivityCompat.requestPermissions(this, new String[]{}, 401); return; }
        // System steps map to their platform settings page. opened stays false when the launch
        // throws.
        switch (currentIndex) { case 0: opened = tryStartActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)); break; case 1: opened = tryStartActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)); break; case 3: try { NotificationHelper.openNotificationSettings(this); opened = true; } catch (RuntimeException ignored) {} break; case 6: opened = tryStartActivity(new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS)); break;
            // For the autostart step, the first listed entry whose code is in the accepted set and
            // whose intent starts is used. The break leaves the loop after that first success.
            case 4: for (DialogUtils brand : DialogUtils.list()) { int id = brand.code; if (id == 100 || id == 200 || id == 300 || id == 400 || id == 600 || id == 800 || id == 900 || id == 1000 || id == 1100 || id == 1200 || id == 500 || id == 501) { try { startActivity(brand.intent); opened = true; break; } catch (RuntimeException ignored) {} } } break;
            // Vendor-specific pages; when none opens, the app details page is tried next.
            case 5: String model = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ROOT); try {
                // Manufacturer and brand are matched by lowercase substring. A RuntimeException
                // from any launch is caught below and leaves opened false, so the fallbacks still
                // run.
                if (currentIndex == 4) { if (model.contains("") || model.contains("redmi")) { AppUtils2.startComponent(this, "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"); opened = true; } else if (model.contains("")) { try { AppUtils2.startComponent(this, "", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"); } catch (Exception first) { AppUtils2.startComponent(this, "", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"); } opened = true; } else if (model.contains("honor")) opened = tryStartActivity(buildComponentIntent("com.hihonor.systemmanager", "com.hihonor.systemmanager.startupmgr.ui.StartupNormalAppListActivity")); else if (model.contains("vivo") || model.contains("")) { startActivity(getPackageManager().getLaunchIntentForPackage("")); opened = true; } else if (model.contains("oppo") || model.contains("oneplus") || model.contains("realme")) { AppUtils2.launchPhoneManager(this); opened = true; } }
                else if (model.contains("") || model.contains("redmi")) opened = tryStartActivity(buildComponentIntent("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity").putExtra("package_name", getPackageName()).putExtra("package_label", getApplicationInfo().loadLabel(getPackageManager()).toString())); else if (model.contains("vivo") || model.contains("")) opened = tryStartActivity(buildComponentIntent("", "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity")); else if (model.contains("")) { try { AppUtils2.startComponent(this, "", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"); } catch (Exception first) { AppUtils2.startComponent(this, "", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"); } opened = true; } else if (model.contains("honor")) opened = tryStartActivity(buildComponentIntent("com.hihonor.systemmanager", "com.hihonor.systemmanager.startupmgr.ui.StartupNormalAppListActivity")); }
            catch (RuntimeException ignored) {} break;
        }
        // First fallback is the app details page. For manual steps a timed dialog tells the user
        // to return to the search guide.
        if (!opened) { opened = tryStartActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()))); if (opened && needsManualConfirm(currentIndex) && !isFinishing()) AppUtils2.showTimedDialog(context, "已打开应用设置，找不到时可返回查看搜索指引"); }
        // Second fallback is the top-level settings page.
        if (!opened) opened = tryStartActivity(new Intent(Settings.ACTION_SETTINGS));
        // When nothing opened, there is nothing to return from, so the wait is cleared and the
        // guide is shown again.
        if (!opened) {
            waitingForReturn = false;
            if (!isFinishing()) AppUtils2.showTimedDialog(context, "无法打开设置，请手动打开手机设置");
            showStepGuide();
        }
    }

    /**
     * Turns a failed launch into false instead of letting it propagate.
     */
    public final boolean tryStartActivity(Intent intent) { try { startActivity(intent); return true; } catch (RuntimeException ignored) { return false; } }
    public final Intent buildComponentIntent(String packageName, String className) { return new Intent().setComponent(new ComponentName(packageName, className)); }
    /**
     * Rounds density times dp. For example, density 2.75 at 12 dp gives 33 px.
     */
    public final int dpToPx(int value) { return Math.round(getResources().getDisplayMetrics().density * value); }
    // Shared bottom-sheet renderer for step guides and result details.
    public final void showBottomSheet(String title, View content, String actionText, Runnable action) { if (bottomPopup != null) bottomPopup.dismiss(); bottomPopup = new BottomPopupView(this) { @Override public int getMaxHeight() { return (int) (getResources().getDisplayMetrics().heightPixels * 0.7f); } @Override public int getImplLayoutId() { return R.layout.popup_run_check; } @Override public void onCreate() { super.onCreate(); ((TextView) findViewById(R.id.sheet_title)).setText(title); ((LinearLayout) findViewById(R.id.sheet_body)).addView(content); Button button = findViewById(R.id.sheet_action); button.setText(actionText); button.setOnClickListener(view -> { dismiss(); action.run(); }); } }; new XPopup.Builder(this).asCustom(bottomPopup).show(); }

    /**
     * Renders the whole screen from the fields alone. checking selects the locked state used while
     * a cycle runs.
     */
    public final void updateUi(boolean checking) {
        // Keeps the stored finished flag in step with allFinished whenever the screen is drawn.
        if (allFinished) getSharedPreferences("home_v3_run_check", MODE_PRIVATE).edit().putBoolean("finished", true).apply();
        int done = 0; for (boolean item : completedSteps) if (item) done++;
        progressBar.setProgress(done * 100);
        // The finished page shows the passed count. Otherwise the label shows the 1-based step
        // number, for example index 2 shows 3.
        progressLabel.setText(allFinished ? "" + done + "" : "" + (currentIndex + 1) + "");
        titleView.setText(allFinished ? "上次检查结果" : TITLES[currentIndex]);
        // Status priority runs: finished, checking, pending confirmation, manual step, then a
        // setting that needs changing.
        statusView.setText(allFinished ? "" : checking ? "" : confirmPending ? "请核对后手动确认" : needsManualConfirm(currentIndex) ? "需要手动确认" : "需要调整设置");
        descriptionView.setText(allFinished ? "以下为上次完成的检查结果。设置发生变化后，请重新检测。自启动与后台耗电为手动确认。" : checking ? "通过后自动检查下一项，无需操作。" : getTipForStep(currentIndex));
        // The completed link shows only when at least one step has passed and no check is running.
        shieldImage.clearColorFilter(); shieldImage.setImageResource(allFinished ? R.drawable.ic_run_check_passed : R.drawable.ic_home_v3_shield); ringView.setFraction(allFinished ? 1f : 0f); ringView.setVisibility(checking ? View.VISIBLE : View.INVISIBLE); completedView.setVisibility(done > 0 && !checking ? View.VISIBLE : View.GONE); completedView.setText("" + done + " 项  ·  查看详情 ›"); actionsView.setVisibility(checking ? View.INVISIBLE : View.VISIBLE);
        primaryButton.setText(allFinished ? "" : confirmPending ? "我已设置，继续检查" : ""); helpButton.setVisibility(allFinished ? View.GONE : View.VISIBLE);
        // When idle, the action area slides up 18 dp into place.
        if (!checking) { actionsView.setTranslationY(dpToPx(18)); actionsView.animate().translationY(0).setDuration(220).start(); }
    }

    /**
     * Views may be null, so each is checked. Listeners are removed before cancel, so a cancelled
     * ring stops updating the view.
     */
    public final void resetAnimations() { if (progressAnimator != null) progressAnimator.cancel(); for (View view : new View[]{titleView, statusView, ringView, shieldImage, actionsView}) if (view != null) { view.animate().withEndAction(null).cancel(); view.setAlpha(1f); } if (shieldImage != null) { shieldImage.setScaleX(1f); shieldImage.setScaleY(1f); } if (ringAnimator != null) { ringAnimator.removeAllListeners(); ringAnimator.cancel(); ringAnimator = null; } }

    /**
     * Steps 4 and 5 cannot be read from the system and rely on stored confirmations.
     */
    public static boolean needsManualConfirm(int step) { return step == 4 || step == 5; }
    public static boolean hasPermission(Context context, String permission) { return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED; }
    /**
     * Checks the system steps in order and returns the title of the first failure. When all pass,
     * the text reports whether both manual_4 and manual_5 are confirmed.
     */
    public static String getSummaryText(Context context) { int[] required = {0, 1, 2, 3, 6}; for (int step : required) if (!isStepPassed(context, step)) return TITLES[step] + ""; return (context.getSharedPreferences("home_v3_run_check", MODE_PRIVATE).getBoolean("manual_4", false) && context.getSharedPreferences("home_v3_run_check", MODE_PRIVATE).getBoolean("manual_5", false)) ? "系统检查通过 · 后台设置已手动确认" : "系统检查通过 · 后台设置待确认"; }

    /**
     * Static, so other screens can test a step with any Context. Any RuntimeException, or an index
     * with no case such as 4 or 5, yields false.
     */
    public static boolean isStepPassed(Context context, int index) {
        try { switch (index) {
            // On Android 6 and later the active network must be validated. Older versions only
            // need a connected active network.
            case 0: { ConnectivityManager manager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE); if (manager == null) return false; if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork()); return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED); } NetworkInfo active = manager.getActiveNetworkInfo(); return active != null && active.isConnected(); }
            case 1: return AppUtils2.isGpsEnabled(context);
            // Fine location is required. From Android 10, background location is also required.
            case 2: return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || hasPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION));
            // App-level notifications must be on. On Android 8 and later, a channel whose id
            // equals the package name must not be blocked, and a missing channel still passes.
            case 3: if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return false; if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE); if (manager == null) return false; NotificationChannel channel = manager.getNotificationChannel(context.getPackageName()); if (channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE) return false; } return true;
            // Passes only when power-save mode is off.
            case 6: PowerManager manager = (PowerManager) context.getSystemService(POWER_SERVICE); return manager != null && !manager.isPowerSaveMode();
        }
    } catch (RuntimeException ignored) { return false; } return false; }

    /**
     * Steps without their own case, including 6, fall to the power-save tip.
     */
    public final String getTipForStep(int index) { switch (index) { case 0: return ""; case 1: return "请打开手机的定位服务。"; case 2: return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "计费需要持续获取位置。请将本应用的位置权限设为「始终允许」，并开启精确位置。" : "计费需要持续获取位置，请允许本应用访问位置信息。"; case 3: return "请允许本应用显示通知，并开启计费通知类别。"; case 4: return "请为本应用打开自启动。此设置无法统一读取，返回后需要你手动确认。"; case 5: return "请为本应用选择「无限制」或允许后台耗电。此设置需要你手动确认。"; default: return "请关闭手机的省电模式或低电量模式，完成后返回。"; } }
}
