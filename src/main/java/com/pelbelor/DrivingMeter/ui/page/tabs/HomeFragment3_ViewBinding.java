/*
 * Binds a second home screen layout onto a HomeFragment3. It shares the title editor, the daily
 * totals, the driving card, the hot map, and the settings, alliance and route buttons with the
 * other home binding. It adds a check summary text and two entries that open the check and task
 * activities. The constructor finds every view by id under the root, stores views on the fragment,
 * and keeps each clickable view so unbind() can detach its listener. On a denied permission, the
 * driving card either builds its own tip dialog or requests permissions itself, depending on the
 * fragment's device check. unbind() clears everything and fails if called a second time.
 */
package com.pelbelor.DrivingMeter.ui.page.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.XPopup;
import com.ncorti.slidetoact.SlideToActView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.pelbelor.DrivingMeter.data.entity.User;
import com.pelbelor.DrivingMeter.ui.component.VipBenefitsPopup;
import com.pelbelor.DrivingMeter.ui.page.HomeTaskActivity;
import com.pelbelor.DrivingMeter.ui.page.RunCheckActivity;
import com.pelbelor.drivingmeter.R;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import app.util.LocalStore;
import app.util.AppUtils2;
import app.core.AppSettings;
import app.ui.dialog.CommonDialog;
import app.home.callback.Fragment3DialogDismissListener;
import app.home.callback.HomeFragment3LocationDialog;
import app.home.callback.LocationPermissionListener;
import app.home.callback.LocationPermissionResultConsumer;
import app.home.callback.TabTitleDialogListener;
import app.home.callback.VipBenefitsListener3;
import app.meter.core.util.WhiteListHelper;

public class HomeFragment3_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is nulled by unbind(), and a null here means the bindings are already
   * released.
   */
  public HomeFragment3 target;

  /**
   * The View fields below are kept only so unbind() can remove each listener. None of them is
   * written to the fragment.
   */
  public View titleView;

  public View drivingCardView;

  public View hotMapView;

  public View settingView;

  public View allianceView;

  public View routePlanView;

  public View checkView;

  public View tasksView;

  /**
   * Every id must be present under source, or findRequiredView throws with the attached
   * description. Handlers read the fragment's context and helpers only at click time.
   */
  public HomeFragment3_ViewBinding(final HomeFragment3 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_app_title, "field 'txt_app_title' and method 'clickTitle'");
    target.txt_app_title = Utils.castView(view, R.id.txt_app_title, "field 'txt_app_title'", TextView.class);
    titleView = view;
    // Debounced, so rapid repeated taps on the title open a single edit dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(target.context);
        builder.setTitle("\u8bbe\u7f6e\u9996\u9875\u6807\u9898");
        builder.setSkinManager(QMUISkinManager.defaultInstance(target.context));
        builder.setPlaceholder("\u5728\u6b64\u8f93\u5165\u5185\u5bb9");
        // Prefilled with the title's current text, read when the dialog opens.
        builder.setDefaultText(target.txt_app_title.getText());
        // 1 is the platform's InputType.TYPE_CLASS_TEXT.
        builder.setInputType(1);
        builder.addAction("\u53d6\u6d88", new Fragment3DialogDismissListener(target));
        // Unlike the cancel action, the confirm listener also receives the builder, which holds
        // the dialog's input.
        builder.addAction("\u786e\u5b9a", new TabTitleDialogListener(target, builder));
        builder.create(R.style.QMUI_Dialog).show();
      }
    });
    target.txt_today_time = Utils.findRequiredViewAsType(source, R.id.txt_today_time, "field 'txt_today_time'", TextView.class);
    target.txt_today_amount = Utils.findRequiredViewAsType(source, R.id.txt_today_amount, "field 'txt_today_amount'", TextView.class);
    target.txt_today_order = Utils.findRequiredViewAsType(source, R.id.txt_today_order, "field 'txt_today_order'", TextView.class);
    target.nav_left_view = Utils.findRequiredViewAsType(source, R.id.nav_left_view, "field 'nav_left_view'", RelativeLayout.class);
    target.mBtnMsg = Utils.findRequiredViewAsType(source, R.id.btn_msg, "field 'mBtnMsg'", ImageView.class);
    target.mBtnProfile = Utils.findRequiredViewAsType(source, R.id.btn_profile, "field 'mBtnProfile'", ImageView.class);
    target.sta_start = Utils.findRequiredViewAsType(source, R.id.sta_start, "field 'sta_start'", SlideToActView.class);
    // The check summary is a plain text view with no handler. It exists only in this layout, so
    // the id must be present here.
    target.checkSummary = Utils.findRequiredViewAsType(source, R.id.home_v3_check_summary, "field 'checkSummary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_driving_card, "field 'view_driving_card' and method 'toCard'");
    target.view_driving_card = Utils.castView(view, R.id.view_driving_card, "field 'view_driving_card'", QMUILinearLayout.class);
    drivingCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        User user = AppUtils2.getCurrentUser();
        // A missing user or a failed canCreateOrder check at the stored paid-coin value falls to
        // the VIP popup. Only eligible users reach the permission, guide and card branches.
        if (user != null && user.canCreateOrder(LocalStore.getOrderPaidCoin())) {
          if (AppSettings.getInstance().isPermissionDenied()) {
            if (target.isHonorDevice()) {
              // The card builds its own permission tip here. It has a single button and cannot be
              // cancelled, so it closes only through HomeFragment3LocationDialog.
              CommonDialog.Builder dialogBuilder = new CommonDialog.Builder(target.context);
              dialogBuilder.title = target.getString(R.string.sys_msg_tips);
              dialogBuilder.message = target.getString(R.string.sys_permission_request);
              dialogBuilder.positiveText = target.getString(R.string.sys_permission_authorize);
              // hideNegative leaves only the authorize button. Together with cancelable being
              // false, the positive listener is the single way forward.
              dialogBuilder.hideNegative = true;
              dialogBuilder.positiveListener = new HomeFragment3LocationDialog(target);
              dialogBuilder.cancelable = false;
              dialogBuilder.build();
            } else {
              // Without a tip, the permissions are requested directly and the result goes to
              // LocationPermissionResultConsumer.
              String[] permissions = target.getRequiredPermissions();
              // The permission list comes from the fragment, and subscribing is what starts the
              // request, so the consumer sees the result asynchronously after the tap.
              target.getRxPermissions().request(permissions).subscribe(new LocationPermissionResultConsumer(target));
            }
          } else if (SPUtils.getInstance().getBoolean("showWhiteList", true)) {
            // The white-list guide is shown only once
            WhiteListHelper.showGuide(target.getActivity(),
                "\u89e3\u51b3\u6389\u516c\u91cc\u6570\u3001\u91cc\u7a0b\u4e0d\u51c6\u3001\u516c\u91cc\u6570\u4e0d\u8d70\u95ee\u9898\uff0c");
            // Clearing the flag right after the guide sends every later eligible tap, with
            // permissions not flagged as denied, to the card page.
            SPUtils.getInstance().put("showWhiteList", false);
          } else {
            // Reached only after the guide has been shown once and the permission flag is clear.
            target.openPage(AppUtils2.DRIVING_CARD);
          }
        } else {
          VipBenefitsPopup popup = new VipBenefitsPopup(target.context);
          // The listener is bound to this fragment, so the user's choice in the popup acts on this
          // screen.
          popup.setVipBenefitsListener(new VipBenefitsListener3(target));
          // Touching outside does not close the popup. The user answers through
          // VipBenefitsListener3.
          new XPopup.Builder(target.context).dismissOnTouchOutside(false).asCustom(popup).show();
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hotMap, "field 'btn_hotMap' and method 'toHotMap'");
    target.btn_hotMap = Utils.castView(view, R.id.btn_hotMap, "field 'btn_hotMap'", CardView.class);
    hotMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only the fragment's device check enables the permission gate. Other devices skip
        // directly to the location test.
        if (target.isHonorDevice()) {
          boolean coarseGranted = target.getRxPermissions().isGranted("android.permission.ACCESS_COARSE_LOCATION");
          boolean fineGranted = target.getRxPermissions().isGranted("android.permission.ACCESS_FINE_LOCATION");
          boolean phoneGranted = target.getRxPermissions().isGranted("android.permission.READ_PHONE_STATE");
          // Any single missing permission triggers the dialog. For example, fine location granted
          // with coarse location and phone state denied still shows it.
          if (!coarseGranted || !fineGranted || !phoneGranted) {
            CommonDialog.Builder dialogBuilder = new CommonDialog.Builder(target.context);
            dialogBuilder.title = target.getString(R.string.sys_msg_tips);
            dialogBuilder.message = "\u8bbf\u95ee\u51fa\u5355\u70ed\u533a\u9700\u8981\u7533\u8bf7\u4ee5\u4e0b\u6743\u9650\uff1a\n1.\u51fa\u5355\u70ed\u533a\u83b7\u53d6\u5f53\u524d\u4f4d\u7f6e\u9700\u8981\u6388\u6743\u8bbf\u95ee\u4f4d\u7f6e\u6743\u9650\n2.\u4e3a\u63d0\u9ad8\u5b9a\u4f4d\u51c6\u786e\u6027\u9700\u8981\u6388\u6743\u5141\u8bb8\u8bbf\u95ee\u8bbe\u5907\u4fe1\u606f\n";
            dialogBuilder.positiveText = target.getString(R.string.sys_permission_authorize);
            dialogBuilder.negativeText = target.getString(R.string.sys_msg_cancel);
            dialogBuilder.positiveListener = new LocationPermissionListener(target);
            dialogBuilder.cancelable = false;
            dialogBuilder.build();
            // Returning here means the location test never runs while a permission is missing.
            return;
          }
        }
        // The hot map needs a location already stored in AppSettings. A null location gives a
        // timed message instead of navigation.
        if (AppSettings.getInstance().location == null) {
          AppUtils2.showTimedDialog(target.context,
              "\u5f53\u524d\u4f4d\u7f6e\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        } else {
          target.openPage(AppUtils2.HOT_MAP);
        }
      }
    });
    // Bound without a handler. This layout has no list view.
    target.ll_today = Utils.findRequiredViewAsType(source, R.id.ll_today, "field 'll_today'", LinearLayout.class);
    // No field is stored for this button. The order page gets view type 1 through the bundle
    // rather than through openPage.
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'toCreateSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Bundle bundle = new Bundle();
        bundle.putInt("CREATE_ORDER_VIEW_TYPE", 1);
        AppUtils2.startPage(target.context, AppUtils2.CREATE_ORDER, bundle);
      }
    });
    // Opens its page constant through the fragment with no permission or user checks, as does the
    // route button.
    view = Utils.findRequiredView(source, R.id.btn_alliance, "method 'toAlliance'");
    allianceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPage(AppUtils2.ALLIANCE_HOME);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_routePlan, "method 'toRoutePlanning'");
    routePlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPage(AppUtils2.ROUTE_PLANNING);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_v3_check, "method 'openRunCheck'");
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // requireContext() throws if the fragment is no longer attached when the tap is handled.
        // The check activity is started directly rather than through openPage.
        target.startActivity(new Intent(target.requireContext(), RunCheckActivity.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.home_v3_tasks, "method 'openTasks'");
    tasksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Starts the task activity the same way, with an explicit intent built from the fragment's
        // context.
        target.startActivity(new Intent(target.requireContext(), HomeTaskActivity.class));
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy and early null let unbind() reject a second call before touching any view.
    HomeFragment3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's view references, including checkSummary, which the other home binding
    // lacks.
    target.txt_app_title = null;
    target.txt_today_time = null;
    target.txt_today_amount = null;
    target.txt_today_order = null;
    target.nav_left_view = null;
    target.mBtnMsg = null;
    target.mBtnProfile = null;
    target.sta_start = null;
    target.checkSummary = null;
    target.view_driving_card = null;
    target.btn_hotMap = null;
    target.ll_today = null;

    // Each of the eight clickable views loses its listener before its reference is cleared,
    // breaking the link from the view to the handler that captures the fragment.
    titleView.setOnClickListener(null);
    titleView = null;
    drivingCardView.setOnClickListener(null);
    drivingCardView = null;
    hotMapView.setOnClickListener(null);
    hotMapView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    allianceView.setOnClickListener(null);
    allianceView = null;
    routePlanView.setOnClickListener(null);
    routePlanView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    tasksView.setOnClickListener(null);
    tasksView = null;
  }
}
