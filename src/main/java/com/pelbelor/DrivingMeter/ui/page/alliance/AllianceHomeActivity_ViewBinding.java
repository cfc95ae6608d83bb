/*
 * Binds AllianceHomeActivity's view fields by id and adds two debounced click handlers, one on the
 * recharge button and one on the alliance header. Each handler opens a page with the alliance as
 * JSON, but only while AllianceStatus.enabled is set, which initData sets only for owners; for
 * other users a tap does nothing. The handlers read target.alliance at tap time, so they use
 * whatever onAllianceChange last stored. unbind clears the target and the listener references, and
 * it may be called only once.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blankj.utilcode.util.GsonUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;
import com.pelbelor.drivingmeter.R;

import app.alliance.callback.AllianceStatus;
import app.util.AppUtils2;

public class AllianceHomeActivity_ViewBinding implements Unbinder {
  public AllianceHomeActivity target;

  /**
   * Kept so that unbind can remove the recharge button's listener.
   */
  public View view7f08031e;

  /**
   * Kept so that unbind can remove the alliance header's listener.
   */
  public View view7f08020e;

  public AllianceHomeActivity_ViewBinding(AllianceHomeActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AllianceHomeActivity_ViewBinding(final AllianceHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // description text names the field in that error.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.view_logo = Utils.findRequiredViewAsType(source, R.id.view_logo, "field 'view_logo'", AllianceLogoView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_content = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txt_content'", TextView.class);
    target.txt_city = Utils.findRequiredViewAsType(source, R.id.txt_city, "field 'txt_city'", TextView.class);
    target.txt_count = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txt_count'", TextView.class);
    target.txt_today_amount = Utils.findRequiredViewAsType(source, R.id.txt_today_amount, "field 'txt_today_amount'", TextView.class);
    target.txt_today_order = Utils.findRequiredViewAsType(source, R.id.txt_today_order, "field 'txt_today_order'", TextView.class);
    target.grid_menu = Utils.findRequiredViewAsType(source, R.id.grid_menu, "field 'grid_menu'", GridView.class);
    target.buy_view = Utils.findRequiredViewAsType(source, R.id.buy_view, "field 'buy_view'", CardView.class);
    target.txt_recharge_tips = Utils.findRequiredViewAsType(source, R.id.txt_recharge_tips, "field 'txt_recharge_tips'", TextView.class);
    // findRequiredView followed by castView lets one lookup serve both as the field and as the
    // view that gets the listener.
    view = Utils.findRequiredView(source, R.id.recharge_submit, "field 'recharge_submit' and method 'toBuy'");
    target.recharge_submit = Utils.castView(view, R.id.recharge_submit, "field 'recharge_submit'", Button.class);
    view7f08031e = view;
    // DebouncingOnClickListener ignores a click that follows another one too quickly, so a double
    // tap opens only one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // 仅联盟创建者可进入
        if (AllianceStatus.enabled) {
          Bundle bundle = new Bundle();
          bundle.putString("alliance", GsonUtils.toJson(target.alliance));
          AppUtils2.startPage(target.context, AppUtils2.ALLIANCE_RECHARGE, bundle);
        }
      }
    });
    target.img_next = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'img_next'", ImageView.class);
    target.sv_share_location = Utils.findRequiredViewAsType(source, R.id.sv_share_location, "field 'sv_share_location'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.ll_alliance, "method 'toInfo'");
    view7f08020e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // 仅联盟创建者可进入
        if (AllianceStatus.enabled) {
          Bundle bundle = new Bundle();
          bundle.putString("alliance", GsonUtils.toJson(target.alliance));
          // TYPE 0 makes the button on AllianceInfoActivity open the create-alliance page, with
          // this alliance passed as its data.
          bundle.putInt("TYPE", 0);
          AppUtils2.startPage(target.context, AppUtils2.ALLIANCE_INFO, bundle);
        }
      }
    });
  }

  @Override
  public void unbind() {
    AllianceHomeActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_logo = null;
    target.txt_name = null;
    target.txt_content = null;
    target.txt_city = null;
    target.txt_count = null;
    target.txt_today_amount = null;
    target.txt_today_order = null;
    target.grid_menu = null;
    target.img_next = null;
    target.sv_share_location = null;

    // Removing the listeners drops their references to target.
    view7f08031e.setOnClickListener(null);
    view7f08031e = null;
    view7f08020e.setOnClickListener(null);
    view7f08020e = null;
  }
}
