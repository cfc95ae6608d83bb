/*
 * Abstract base for the app's screens on top of QMUIActivity. onCreate applies the saved theme
 * mode before super.onCreate, inflates getLayoutId(), binds views with ButterKnife and sets
 * orientation from the intent. It then calls initViews, checks for a logged-in user when
 * needsLogin() is true, and only then calls initData. Subclasses supply those four hooks. A
 * missing user, or one without an id, leads to logout instead of initData. The context field, the
 * single loadingDialog slot shared by showLoading and dismissLoading, and the eventBusRegistered
 * flag read by onDestroy are shared state; the remaining helpers style the QMUI top bar, the
 * XRefreshView header and footer, and dialogs.
 */
package com.pelbelor.DrivingMeter.ui.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.imuxuan.floatingview.FloatingView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelbelor.DrivingMeter.data.entity.User;
import com.pelbelor.DrivingMeter.ui.component.DarkFooterView;
import com.pelbelor.drivingmeter.R;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import app.activity.ActivityStack;
import app.meter.core.manager.SessionManager;
import app.util.AppUtils2;
import app.core.AppSettings;
import app.util.LocalStore;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

import java.util.Timer;

@SuppressLint("Registered")
public abstract class BaseActivity extends QMUIActivity {

    /**
     * Assigned to this in onCreate and null before that; the logout callback and every dialog
     * helper pass it on to AppUtils2.
     */
    public Context context;
    /**
     * Holds at most one loading dialog, because showLoading always dismisses the previous one
     * before storing a new one.
     */
    public QMUITipDialog loadingDialog;
    /**
     * Changed only by setEventBusEnabled; onDestroy unregisters from EventBus only when this is
     * true.
     */
    public boolean eventBusRegistered = false;

    /**
     * Inflated by setContentView before ButterKnife.bind, so every view bound in a subclass must
     * exist in this layout.
     */
    public abstract int getLayoutId();

    /**
     * Runs after binding and before the login check, so views are set up even when the screen then
     * logs out.
     */
    public abstract void initViews();
    /**
     * Runs last in onCreate and is skipped entirely when needsLogin() is true and no user with an
     * id is found.
     */
    public abstract void initData();
    public abstract boolean needsLogin();

    //returns 100dp in pixels
    @Override
    public int backViewInitOffset() {
        return QMUIDisplayHelper.dp2px(this, 100);
    }

    /**
     * The transition is overridden after super.finish so it replaces the default exit: a screen
     * opened with KEY_IS_POPUP true slides out to the top with no enter animation for the screen
     * below.
     */
    @Override
    public void finish() {
        super.finish();
        if (getIntent().getBooleanExtra("KEY_IS_POPUP", false)) {
            //close with animation
            overridePendingTransition(0, R.anim.slide_out_top);
        }
    }

    /**
     * Pins the font scale to 1 so the system font-size setting does not resize text; the
     * configuration is updated in place, and only when it differs, because getResources is called
     * very often.
     */
    @Override
    public Resources getResources() {
        Resources re = super.getResources();
        if (null != re) {
            if (re.getConfiguration().fontScale != 1) {
                Configuration c = re.getConfiguration();
                c.fontScale = 1;
                re.updateConfiguration(c, re.getDisplayMetrics());
            }
        }
        return re;
    }

    /**
     * Does nothing when no dialog is held; the finally block clears the field even when dismiss
     * throws, and the exception is swallowed so callers never see it.
     */
    public void dismissLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;

            }
        } catch (Exception ex) {

        } finally {
            loadingDialog = null;
        }
    }

    /**
     * The cleanup runs in the success callback of an asynchronous Realm transaction, in this
     * order: clear the session and alliance user, cancel and drop the shared delayed-task timer so
     * nothing fires later, delete stored orders, finish every activity in the stack, and open the
     * login page last.
     */
    public void logout() {
        AppUtils2.executeTransactionAsync2(new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                SessionManager.getInstance().clear();
                AppSettings.getInstance().clearAllianceUser();
                if (AppUtils2.delayedTaskTimer != null) {
                    AppUtils2.delayedTaskTimer.cancel();
                    AppUtils2.delayedTaskTimer = null;
                }

                LocalStore.deleteAllOrders();
                ActivityStack.getInstance().finishAllActivities();
                AppUtils2.startPage(context, AppUtils2.LOGIN, null);
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        //apply the saved theme mode
        if(AppSettings.getInstance().getThemeMode() == 1){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        else{
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }

        super.onCreate(savedInstanceState);
        this.context = this;

        setContentView(getLayoutId());
        ButterKnife.bind(this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); //hide keyboard by default

        Intent activityIntent = getIntent();
        // KEY_IS_LANDSCAPE true locks landscape; a missing or false extra locks portrait.
        if(activityIntent.getBooleanExtra("KEY_IS_LANDSCAPE", false)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Light status bar mode, with dark icons, goes with theme mode 1 so the icons stay visible
        // on a light bar.
        if(AppSettings.getInstance().getThemeMode() == 1) {

            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }else{
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }

        initViews();
        // A null user or a user whose get_id() is null counts as logged out.
        if(needsLogin()){
            User user = AppUtils2.getCurrentUser();
            if (user == null || user.get_id() == null) {
                if (!isFinishing()) {
                    AppUtils2.showTimedDialog(context, "");
                }
                logout();
                // Returning here keeps initData from running on a screen that is already being
                // closed by logout.
                return;
            }
        }

        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters only what setEventBusEnabled(true) registered.
        if(eventBusRegistered){
            EventBus.getDefault().unregister(this);
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // Attaching in onStart and detaching in onStop keeps the shared floating view on whichever
        // activity is visible.
        FloatingView.get().attach(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        FloatingView.get().detach(this);
    }

    public void showMessage(String content) {
        // The isFinishing guard keeps a dialog from being shown on a window that is going away.
        if (!isFinishing()) {
            AppUtils2.showAutoDismissDialog(context, content);
        }
    }

    public void setTopBarTitle(String title){
        QMUITopBarLayout mTopBar = findViewById(R.id.topbar);
        if(mTopBar != null) {
            mTopBar.setTitle(title);
        }
    }

    public void setTopBar(String title, Boolean isTransparent, Boolean hasBackBtn) {
        // Same as setupTopBar with no right-hand button.
        setupTopBar(title, isTransparent, hasBackBtn, null, null);
    }

    /**
     * Does nothing when the layout has no R.id.topbar. isTransparent and hasBackBtn are unboxed,
     * so they must not be null. The title colour is white when transparent and
     * R.color.topbar_title otherwise, and the right button reuses it. Only a transparent bar
     * changes the bar background and title colour. The back button is tinted with
     * R.color.icon_tint and calls finish, so popup screens also get their slide-out animation.
     */
    public void setupTopBar(String title, Boolean isTransparent, Boolean hasBackBtn, String rightTitle, View.OnClickListener rightBtnListener) {
        int titleColor;

        // init topbar
        QMUITopBarLayout mTopBar = findViewById(R.id.topbar);

        if(mTopBar != null) {
            QMUIQQFaceView v = mTopBar.setTitle(title);
            if (isTransparent) {
                titleColor = getResources().getColor(R.color.white);
            } else {
                titleColor = getResources().getColor(R.color.topbar_title);
            }


            if (isTransparent) {
                mTopBar.setBackgroundColor(getResources().getColor(R.color.colorTransparency));
                v.setTextColor(titleColor);
            }

            if (hasBackBtn) {
                Bitmap mIconGameBitmap = BitmapFactory.decodeResource(this.getResources(), isTransparent
                        ? R.mipmap.nav_back_black : R.mipmap.nav_back_black);

                QMUIAlphaImageButton btn = mTopBar.addLeftBackImageButton();
                btn.setImageBitmap(mIconGameBitmap);
                btn.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.icon_tint)));
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

            }

            QMUITopBarLayout mTopBar2 = findViewById(R.id.topbar);
            // A right text button is added only for a non-null, non-empty rightTitle, and its
            // click goes straight to rightBtnListener.
            if(mTopBar2 != null && rightTitle != null && rightTitle.length() > 0) {
                Button btn = mTopBar2.addRightTextButton(rightTitle, R.id.topbar_right_button);
                btn.setTextColor(titleColor);
                btn.setOnClickListener(rightBtnListener);
            }

        }

    }

    /**
     * Passing true registers with EventBus, and EventBus rejects a second registration of the same
     * subscriber. Passing false only clears the flag and does not unregister.
     */
    public void setEventBusEnabled(boolean value){
        eventBusRegistered = value;
        if(value) EventBus.getDefault().register(this);
    }

    public void showLoading(String loadingTitle) {

        // Clearing the old dialog first keeps only one loading dialog on screen and in
        // loadingDialog.
        dismissLoading();

        if (!isFinishing()) {
            loadingDialog = AppUtils2.showDialog(context, loadingTitle);
        }

    }


    /**
     * Shows a timed dialog through AppUtils2, not an Android Toast.
     */
    public void showToast(String msg) {
        if (!isFinishing()) {
            AppUtils2.showTimedDialog(context, msg);
        }
    }

    public void openPage(int page) {
        AppUtils2.startPage(context, page, null);
    }

    /**
     * Alias of openPage.
     */
    public void startPage(int page) { openPage(page); }

    /**
     * Uses the window token of the dialog's focused view; when nothing in the dialog has focus,
     * the keyboard is left as it is.
     */
    public void hideKeyboard(Dialog d) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        if (d.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(d.getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    /**
     * Recolours XRefreshView's header by looking up its header views by id and dereferencing each
     * one. The background becomes content_bg_color, and the hint text, time text and arrow become
     * gray. The default footer is then replaced with a DarkFooterView.
     */
    public void setupRefreshHeader(XRefreshView xRefreshView) {
        int textColor = getResources().getColor(R.color.gray);
        RelativeLayout headerLayout = xRefreshView.findViewById(R.id.xrefreshview_header_text);

        headerLayout.setBackgroundColor(getResources().getColor(R.color.content_bg_color));
        //change hint color to gray
        TextView hintTextView = headerLayout.findViewById(R.id.xrefreshview_header_hint_textview);
        hintTextView.setTextColor(textColor);

        TextView updateTimeTextView = headerLayout.findViewById(R.id.xrefreshview_header_time);
        updateTimeTextView.setTextColor(textColor);

        ImageView headerArrow = headerLayout.findViewById(R.id.xrefreshview_header_arrow);

        headerArrow.setColorFilter(textColor);

        //set footer style: DarkFooter
        DarkFooterView darkFooterView = new DarkFooterView(context);
        xRefreshView.setCustomFooterView(darkFooterView);
    }
}
