/*
 * Wires the list page's views to its fields and click handlers, looking each one up by id and
 * failing if any is missing. Both tabs and the create button get debouncing click listeners, and
 * unbind later clears the fields and the listeners.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelbelor.drivingmeter.R;

import java.util.ArrayList;
import app.util.AppUtils2;

public class AllianceListActivity_ViewBinding implements Unbinder {
  public AllianceListActivity target;

  public View view7f0803be;

  public View view7f0803ba;

  public View view7f08009b;

  public AllianceListActivity_ViewBinding(AllianceListActivity target) {
    // With no source view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public AllianceListActivity_ViewBinding(final AllianceListActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.tab_join, "field 'tab_join' and method 'clickTabJoin'");
    target.tab_join = Utils.castView(view, R.id.tab_join, "field 'tab_join'", TextView.class);
    view7f0803be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTabJoin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_all, "field 'tab_all' and method 'clickTabAll'");
    target.tab_all = Utils.castView(view, R.id.tab_all, "field 'tab_all'", TextView.class);
    view7f0803ba = view;
    // The all tab repeats clickTabJoin's steps with tab 1: select it, hide the empty text, clear
    // the rows and start a refresh, which then loads all teams.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTab(1);
        target.emptyView.setVisibility(View.GONE);
        target.adapter.setNewData(new ArrayList<>());
        target.refreshView.startRefresh();
      }
    });
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", XRefreshView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The create button has no field; only its view is kept so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_create, "method 'toCreate'");
    view7f08009b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPage(AppUtils2.CREATE_ALLIANCE);
      }
    });
  }

  @Override
  public void unbind() {
    AllianceListActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_join = null;
    target.tab_all = null;
    target.refreshView = null;
    target.emptyView = null;
    target.rv = null;

    view7f0803be.setOnClickListener(null);
    view7f0803be = null;
    view7f0803ba.setOnClickListener(null);
    view7f0803ba = null;
    view7f08009b.setOnClickListener(null);
    view7f08009b = null;
  }
}
