/*
 * Lists the members of one alliance, passed in as JSON under the alliance intent extra, with
 * pull-to-refresh and load-more paging. initData parses the alliance, binds AllianceUserAdapter2
 * to the users list and loads the first page. Refresh and load-more then call requestUsers, which
 * replaces or extends users and redraws through refreshUserList. A kick-out tap reaches
 * confirmRemoveUser through DriverListener, and the confirmation button hands the member to
 * KickOutConfirmListener. The first request needs alliance to be set, which is why initData parses
 * it before any call.
 */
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
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllianceDriverListActivity extends BaseActivity {
	public Alliance alliance;
    /**
     * Static, so the last refresh time is kept across instances of this page and restored into the
     * refresh header on each initViews.
     */
    public static long lastRefreshTime;
    public AllianceUserAdapter2 adapter;
    /**
     * The adapter is built over this same list and requestUsers edits it in place, so it must stay
     * the one instance.
     */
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
		refreshView.restoreLastRefreshTime(lastRefreshTime);
		refreshView.setMoveHeadWhenDisablePullRefresh(true);
		// No automatic refresh here, because initData starts the first load itself.
		refreshView.setAutoRefresh(false);
		refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
			@Override
			public void onRefresh(boolean isPullDown) {
				// A refresh always reloads the first page of 15.
				loadUsers(AllianceDriverListActivity.this, false, 0, 15);
			}

			@Override
			public void onLoadMore(boolean isSilence) {
				// Load-more continues after what is already shown: with 15 members loaded, the
				// next request uses offset 15 and limit 15.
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
		// Without the extra the page closes before alliance, the adapter or any request is set up,
		// since requestUsers reads alliance._id.
		if (TextUtils.isEmpty(alliance_string)) {
			finish();
			return;
		}
		alliance = GsonUtils.fromJson(alliance_string, Alliance.class);
        // The third argument is 1 when AllianceStatus.enabled is false and 0 otherwise.
        adapter = new AllianceUserAdapter2(R.layout.item_alliance_driver, users, !AllianceStatus.enabled ? 1 : 0);
        adapter.listener = new DriverListener(this);
        rv.setAdapter(adapter);
        requestUsers(false, 0, 15);
	}

	/**
	 * Linear search by _id that returns the first matching position, or -1 when none match; each
	 * listed user needs a non-null _id because equals is called on it.
	 */
	public static int indexOfUser(AllianceDriverListActivity that, AllianceUser user) {
		for (int i = 0; i < that.users.size(); i++) {
			if (that.users.get(i)._id.equals(user._id)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Shows the empty text only when there are no members, then hands the list to the adapter.
	 */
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
		ApiClient.getInstance().getApiService().create(AllianceUserService.class).all(alliance._id, 1, offset, limit).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					ResponseModel responseModel = CookieResponseParser.parseResponse(response);
					if (responseModel.isSuccess()) {
						// A first-page load clears the list before adding, so a refresh replaces
						// entries rather than duplicating them, while load-more appends.
						if (!isLoadMore) {
							users.removeAll(users);
						}
						// TypeToken keeps the generic element type for Gson, which a plain
						// List.class would lose.
						Type type = new TypeToken<List<AllianceUser>>() {}.getType();
						List<AllianceUser> list = GsonUtils.fromJson(responseModel.getDataArray().toString(), type);
						users.addAll(list);
						refreshUserList(AllianceDriverListActivity.this);
						// Every outcome stops the matching indicator, and only a refresh records
						// lastRefreshTime.
						if (isLoadMore) {
                            refreshView.stopLoadMore();
                        } else {
                            refreshView.stopRefresh();
                            lastRefreshTime = refreshView.getLastRefreshTime();
                        }
					} else {
						showToast(responseModel.getErrorMessage());
						if (isLoadMore) {
                            refreshView.stopLoadMore();
                        } else {
                            refreshView.stopRefresh();
                            lastRefreshTime = refreshView.getLastRefreshTime();
                        }
                        refreshUserList(AllianceDriverListActivity.this);
					}
				} catch (IOException e) {
					e.printStackTrace();
					onFailure(call, e);
				} catch (JSONException e) {
					e.printStackTrace();
					onFailure(call, e);
				}

			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				showToast(getString(R.string.network_error));
                if (isLoadMore) {
                    refreshView.stopLoadMore();
                } else {
                    refreshView.stopRefresh();
                    lastRefreshTime = refreshView.getLastRefreshTime();
                }
				refreshUserList(AllianceDriverListActivity.this);
			}
		});
	}
 
    /**
     * Builds a confirmation dialog that cannot be cancelled and names the member through
     * user.user, which must be non-null; the positive button passes the member to
     * KickOutConfirmListener.
     */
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

    // 列表按钮的监听，按钮点击时从 adapter.listener 取回本页
    public static class DriverListener implements AllianceUserAdapter2.AllianceUserListener {
        public final AllianceDriverListActivity this$0;

        public DriverListener(AllianceDriverListActivity activity) {
            this$0 = activity;
        }

        @Override
        public void onEdit(AllianceUser user) {
        }

        @Override
        public void onKickOut(AllianceUser user) {
            confirmRemoveUser(this$0, user);
        }
    }
}
