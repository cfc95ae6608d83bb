/*
 * Binds AllianceInfoActivity's views and gives its join button one debounced handler, whose action
 * depends on target.joinType at tap time. With 0 it opens the create-alliance page with the
 * alliance as data, and with 1 it sends a join request. With 2 it makes the passed member the
 * current alliance user and reopens the alliance home. unbind clears the field and listener
 * references and may run only once.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.pelbelor.DrivingMeter.data.network.AllianceUserService;
import com.pelbelor.drivingmeter.R;

import app.activity.ActivityStack;
import app.alliance.callback.AllianceJoinRequestCallback;
import app.core.ApiClient;
import app.core.AppSettings;
import app.util.AppUtils2;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AllianceInfoActivity_ViewBinding implements Unbinder {
  public AllianceInfoActivity target;

  public View view7f0800a3;

  public AllianceInfoActivity_ViewBinding(AllianceInfoActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AllianceInfoActivity_ViewBinding(final AllianceInfoActivity target, View source) {
    this.target = target;

    View view;
    target.img_logo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'img_logo'", AllianceLogoView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_owner = Utils.findRequiredViewAsType(source, R.id.txt_owner, "field 'txt_owner'", TextView.class);
    target.txt_content = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txt_content'", TextView.class);
    target.txt_area = Utils.findRequiredViewAsType(source, R.id.txt_area, "field 'txt_area'", TextView.class);
    target.txt_count = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txt_count'", TextView.class);
    // The button is also kept in view7f0800a3 so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_join, "field 'btn_join' and method 'clickJoinButton'");
    target.btn_join = Utils.castView(view, R.id.btn_join, "field 'btn_join'", Button.class);
    view7f0800a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        int joinType = target.joinType;
        if (joinType == 0) {
          Bundle bundle = new Bundle();
          // The alliance goes under the key data here, not under alliance as it does for other
          // pages.
          bundle.putString("data", GsonUtils.toJson(target.alliance));

          AppUtils2.startPage(target.context, AppUtils2.CREATE_ALLIANCE, bundle);
        } else if (joinType == 1) {
          // 提交加入
          target.showLoading("");

          // The request body is an empty JSON object, and the alliance id travels in the path.
          JsonObject formParams = new JsonObject();
          // 请求
          RequestBody body = RequestBody.create(MediaType.parse("application/json"), formParams.toString());
          AllianceUserService service = ApiClient.getInstance().getApiService().create(AllianceUserService.class);
          // AllianceJoinRequestCallback receives the activity and handles the reply.
          service.applyJoin(target.alliance._id, body).enqueue(new AllianceJoinRequestCallback(target));
        } else if (joinType == 2) {
          // 保存联盟用户并关闭联盟页面
          AppSettings.getInstance().setAllianceUser(GsonUtils.toJson(target.joinUser));

          // The member must be saved first, because AllianceHomeActivity.initData reads it from
          // AppSettings and would otherwise send the user back to the alliance list.
          target.openPage(AppUtils2.ALLIANCE_HOME);
          // Closes any earlier home and list pages, so going back does not return to a page built
          // for the previous alliance user.
          ActivityStack.getInstance().finishActivity(AllianceHomeActivity.class);
          ActivityStack.getInstance().finishActivity(AllianceListActivity.class);

          target.finish();
        }
      }
    });
  }

  @Override
  public void unbind() {
    AllianceInfoActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_logo = null;
    target.txt_name = null;
    target.txt_owner = null;
    target.txt_content = null;
    target.txt_area = null;
    target.txt_count = null;
    target.btn_join = null;

    // Detaching the listener drops its reference to target.
    view7f0800a3.setOnClickListener(null);
    view7f0800a3 = null;
  }
}
