package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.blankj.utilcode.util.GsonUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.network.AllianceUserService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;
import app.core.ApiClient;
import app.ui.adapter.AllianceUserAdapter2;
import app.ui.dialog.CommonDialog;
import app.alliance.callback.AllianceStatus;
import app.alliance.callback.KickOutConfirmListener;
import i.k.b.f0.a;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import m.i0;

import org.json.JSONException;

import p.b;
import p.d;
import p.n_2;

public class AllianceDriverListActivity extends BaseActivity {
	public Alliance alliance;
    public static long lastRefreshTime;
    public AllianceUserAdapter2 adapter;
    public ArrayList<AllianceUser> users = new ArrayList<AllianceUser>();

	@BindView(R.id.topbar) public QMUITopBarLayout mTopBar;
	@BindView(R.id.refreshView) public XRefreshView refreshView;
	@BindView(R.id.emptyView) public TextView emptyView;
	@BindView(R.id.rv) public RecyclerView rv;

	@Override
	public int getLayoutId() {
		return R.layout.activity_alliance_driver_list;
	}

	@Override
	public boolean needsLogin() {
		return true;
	}

	@Override
	public void initViews() {
		setTopBar("", false, true);
		refreshView.setPullRefreshEnable(true);
		refreshView.setPullLoadEnable(true);
		refreshView.T = lastRefreshTime;
		refreshView.setMoveHeadWhenDisablePullRefresh(true);
		refreshView.setAutoRefresh(false);
		refreshView.setXRefreshViewListener(new XRefreshView.c() {
			@Override
			public void a(boolean isPullDown) {
				loadUsers(AllianceDriverListActivity.this, false, 0, 15);
			}

			@Override
			public void b(boolean isSilence) {
				int offset = 0;
				if (users.size() > 0) {
					offset = users.size();
				}
				requestUsers(true, offset, 15);
			}
		});
		setupRefreshHeader(refreshView);
	}

	@Override
	public void initData() {
		String alliance_string = this.getIntent().getStringExtra("alliance");
		if (TextUtils.isEmpty(alliance_string)) {
			finish();
			return;
		}
		alliance = GsonUtils.fromJson(alliance_string, Alliance.class);
        adapter = new AllianceUserAdapter2(R.layout.item_alliance_driver, users, !AllianceStatus.enabled ? 1 : 0);
        adapter.listener = new AllianceUserAdapter2.AllianceUserListener() {
            @Override
            public void onEdit(AllianceUser user) {
            }
            @Override
            public void onKickOut(AllianceUser user) {
                confirmRemoveUser(AllianceDriverListActivity.this, user);
            }
        };
        rv.setAdapter(adapter);
        requestUsers(false, 0, 15);
	}

	public static int indexOfUser(AllianceDriverListActivity that, AllianceUser user) {
		for (int i = 0; i < that.users.size(); i++) {
			if (that.users.get(i)._id.equals(user._id)) {
				return i;
			}
		}
		return -1;
	}

	public static void refreshUserList(AllianceDriverListActivity that) {
		if (that.users.size() == 0) {
			that.emptyView.setVisibility(View.VISIBLE);
		} else {
			that.emptyView.setVisibility(View.GONE);
		}
        that.adapter.setNewData(that.users);
    }

    public static void loadUsers (AllianceDriverListActivity that, final boolean isLoadMore, int offset, int limit) {
		that.requestUsers(isLoadMore, offset, limit);
    }

	/**
	 * net request: 加载成员列表
	 */
	public final void requestUsers(final boolean isLoadMore, int offset, int limit) {
		ApiClient.getInstance().getRetrofit().a(AllianceUserService.class).all(alliance._id, 1, offset, limit).a(new d<i0>() {
			@Override
			public void a(b<i0> call, n_2<i0> response) {
				try {
					ResponseModel responseModel = CookieResponseParser.parseResponse(response);
					if (responseModel.isSuccess()) {
						if (!isLoadMore) {
							users.removeAll(users);
						}
						Type type = new a<List<AllianceUser>>() {}.b;
						List<AllianceUser> list = GsonUtils.fromJson(responseModel.getDataArray().toString(), type);
						users.addAll(list);
						refreshUserList(AllianceDriverListActivity.this);
						if (isLoadMore) {
                            refreshView.n();
                        } else {
                            refreshView.o();
                            lastRefreshTime = refreshView.getLastRefreshTime();
                        }
					} else {
						showToast(responseModel.getErrorMessage());
						if (isLoadMore) {
                            refreshView.n();
                        } else {
                            refreshView.o();
                            lastRefreshTime = refreshView.getLastRefreshTime();
                        }
                        refreshUserList(AllianceDriverListActivity.this);
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void a(b<i0> call, Throwable t) {
				showToast(getString(R.string.network_error));
                if (isLoadMore) {
                    refreshView.n();
                } else {
                    refreshView.o();
                    lastRefreshTime = refreshView.getLastRefreshTime();
                }
				refreshUserList(AllianceDriverListActivity.this);
			}
		});
	}
 
    public static void confirmRemoveUser(final AllianceDriverListActivity that, AllianceUser user) {
        CommonDialog.Builder builder = new CommonDialog.Builder(that.context);
        builder.title = that.getString(R.string.sys_msg_tips);
        builder.message = "是否确定删除成员"+ user.user.getShowName() +"";
        builder.negativeText = that.getString(R.string.sys_msg_cancel);
        builder.positiveText = that.getString(R.string.sys_msg_ok);
        builder.positiveListener = new KickOutConfirmListener(that, user);
        builder.cancelable = false;
        builder.build();
    }
}
