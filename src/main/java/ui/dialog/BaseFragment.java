/*
 * Base for fragments built on BaseLibFragment. After the view is created it stores the context and
 * calls initData and then initViews. It can tie the fragment to the default EventBus until the
 * view is destroyed. It also offers helpers for the QMUI top bar, the progress dialog, opening
 * pages and hiding the keyboard, and it logs pause, resume, start and stop under the class's
 * simple name.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelbelor.drivingmeter.R;

import app.util.AppUtils2;
import org.greenrobot.eventbus.EventBus;
import uilib.fragment.BaseLibFragment;

public abstract class BaseFragment extends BaseLibFragment {
    /**
     * Set in onViewCreated from getContext(); openPage and subclasses read it, so it is null
     * before the view exists.
     */
    public Context context;

    /**
     * Tab types 0x04 and 0x08 get no bottom offset; every other value gets 100 dp converted to
     * pixels for the given context, for example 300 px at a density of 3.
     */
    @Override
    public int getBottomOffset(Context context, int pageType, int tabType) {
        switch (tabType) {
            case 0x04:
            case 0x08:
                return 0;
            default:
                return QMUIDisplayHelper.dp2px(context, 100);
        }
    }

    public QMUITipDialog progressDialog;
    public boolean eventEnabled = false;

    /**
     * Enabling registers and disabling unregisters; the flag alone decides whether onDestroyView
     * makes the matching call.
     */
    public void setEventEnabled(boolean enabled) {
        eventEnabled = enabled;
        if (eventEnabled) {
            EventBus.getDefault().register(this);
        } else if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only when the flag is true, so a fragment that never enabled events skips
        // EventBus here.
        if (eventEnabled) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("BaseFragment", this.getClass().getSimpleName() + " onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("BaseFragment", this.getClass().getSimpleName() + " onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("BaseFragment", this.getClass().getSimpleName() + " onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("BaseFragment", this.getClass().getSimpleName() + " onStop");
    }


    /**
     * 初始化视图
     */
    public abstract void initViews();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The context is stored before both init calls so they can use it, and initData runs first
        // so that initViews sees its data.
        this.context = getContext();
        initData(savedInstanceState);
        initViews();
    }

    /**
     * 初始化数据，必须在initViews前调用
     */
    public abstract void initData(Bundle savedInstanceState);


    /**
     * Any exception from dismiss is swallowed, and the finally block clears progressDialog in
     * every case, so a repeated call does nothing until a new dialog is assigned.
     */
    public void dismissProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            // 关闭失败时忽略
        } finally {
            progressDialog = null;
        }

    }

    /**
     * getView() must be non-null, so call this only once the view exists; if the layout has no
     * R.id.topbar view the method does nothing. trans and backButton are unboxed, so passing null
     * for either throws.
     */
    public void setupTopBar(String title, Boolean trans, Boolean backButton, String right, View.OnClickListener listener) {

        QMUITopBarLayout topBar = (QMUITopBarLayout) getView().findViewById(R.id.topbar);
        if (topBar != null) {
            QMUIQQFaceView titleTv = topBar.setTitle(title);
            // With trans set, the title and button text are white on a transparent bar with a
            // translucent status bar; otherwise the topbar_title color is used and the bar
            // background is left as is.
            int color = trans ? getResources().getColor(R.color.white) : getResources().getColor(R.color.topbar_title);
            if (trans) {
                topBar.setBackgroundColor(getResources().getColor(R.color.colorTransparency));
                titleTv.setTextColor(color);
                QMUIStatusBarHelper.translucent(getActivity());
            }

            if (backButton) {
                int resId = trans ? R.mipmap.navi_back : R.mipmap.nav_back_black;
                Bitmap src = BitmapFactory.decodeResource(getResources(), resId);
                QMUIAlphaImageButton imageButton = topBar.addLeftBackImageButton();
                imageButton.setImageBitmap(src);
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            }

            QMUITopBarLayout bar = (QMUITopBarLayout) getView().findViewById(R.id.topbar);
            // A right text button is added only for a non-empty label; it shares the title color
            // and uses the given listener.
            if (bar != null && right != null && right.length() > 0) {
                Button btn = bar.addRightTextButton(right, R.id.topbar_right_button);
                btn.setTextColor(color);
                btn.setOnClickListener(listener);
            }
        }
    }

    public void openPage(int page) {
        // Passes null as the third argument of AppUtils2.startPage; context must already be set by
        // onViewCreated.
        AppUtils2.startPage(context, page, null);
    }

    public void hideKeyboard(Dialog dialog) {
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the dialog's focused view is used, so with no focus the keyboard is left as it is.
        View focus = dialog.getCurrentFocus();
        if (focus != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

}
