/*
 * Lists the users waiting for review in one alliance, in pages of 15 with pull-to-refresh and
 * load-more, and lets the reviewer approve or refuse each one. initData needs the alliance JSON
 * extra and closes the page without it; it then wires the adapter's buttons to a UserListener and
 * loads the first page. Button taps go through UserListener to the static approveUser and
 * refuseUser. These show a loading indicator and hand the server reply to a callback holding the
 * activity and the user. removeUser drops a user by id and re-renders.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.network.AllianceUserService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.network.ServiceFactory;
import app.core.ApiClient;
import app.network.cookie.CookieResponseParser;
import app.ui.adapter.AllianceUserAdapter;
import app.alliance.callback.AllianceApplyApproveCallback;
import app.alliance.callback.AllianceApplyRejectCallback;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllianceApplyListActivity extends BaseActivity {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alliance_apply_list;
    }

    @BindView(R.id.refreshView)
    public XRefreshView refreshView;

    @BindView(R.id.emptyView)
    public TextView emptyView;

    @BindView(R.id.rv)
    public androidx.recyclerview.widget.RecyclerView rv;

    public AllianceUserAdapter userAdapter;
    /**
     * The single list shown by the adapter; loadUsers and removeUser change it in place.
     */
    public ArrayList<AllianceUser> users = new ArrayList<AllianceUser>();

    public Alliance alliance;

    /**
     * Static, so the value outlives this activity and is handed back to refreshView.restoreLastRefreshTime in a new
     * instance.
     */
    public static long lastRefreshTime = 0;

    @Override
    public void initViews() {
        setTopBar("司机审核", false, true);

        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.restoreLastRefreshTime(lastRefreshTime);
        refreshView.setMoveHeadWhenDisablePullRefresh(true);
        refreshView.setAutoRefresh(false);

        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isSilence) {
                // A refresh always restarts at offset 0 with a page of 15.
                loadUsers(false, 0, 15);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more continues after the rows already held: with 15 users loaded, it asks
                // for 15 from offset 15.
                int startPos = 0;
                if (users.size() > 0) {
                    startPos = users.size();
                }

                loadUsers(true, startPos, 15);
            }
        });
        setupRefreshHeader(refreshView);
    }

    @Override
    public void initData() {
        String allianceStr = getIntent().getStringExtra("alliance");

        // alliance is needed for every request, so without the extra the page closes before the
        // adapter is built.
        if (TextUtils.isEmpty(allianceStr)) {
            finish();
            return;
        }

        alliance = GsonUtils.fromJson(allianceStr, Alliance.class);

        userAdapter = new AllianceUserAdapter(R.layout.item_alliance_apply, users);
        // The adapter calls back into this listener, which keeps the activity it was built with.
        userAdapter.listener = new UserListener(this);
        rv.setAdapter(userAdapter);

        loadUsers(false, 0, 15);
    }

    public final void loadUsers(final boolean isAddMore, int startPos, int limit) {
        // The second argument is a fixed 0 on every page; startPos and limit give the offset and
        // page size.
        ServiceFactory.create(AllianceUserService.class)
                .all(this.alliance._id, 0, startPos, limit)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            ResponseModel resp = CookieResponseParser.parseResponse(response);

                            if (resp.isSuccess()) {
                                if (!isAddMore) {
                                    // Existing rows are cleared only after a successful reply, so
                                    // a failed refresh keeps the old list.
                                    users.removeAll(users);
                                }

                                java.util.List<AllianceUser> models = GsonUtils.fromJson(resp.getDataArray().toString(), new TypeToken<java.util.List<AllianceUser>>() {
                                }.getType());
                                users.addAll(models);

                                refreshUserList();

                                // Append paths call stopLoadMore() and replace paths call stopRefresh(). Only replace
                                // paths store lastRefreshTime.
                                if (isAddMore) {
                                    refreshView.stopLoadMore();
                                } else {
                                    refreshView.stopRefresh();
                                    lastRefreshTime = refreshView.getLastRefreshTime();
                                }

                            } else {
                                // A server-reported error shows its message and keeps users
                                // unchanged.
                                showToast(resp.getErrorMessage());

                                if (isAddMore) {
                                    refreshView.stopLoadMore();
                                } else {
                                    refreshView.stopRefresh();
                                    lastRefreshTime = refreshView.getLastRefreshTime();
                                }

                                refreshUserList();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Parse errors take the failure path, giving the network error toast
                            // and still stopping the indicator.
                            onFailure(call, e);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFailure(call, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable e) {
                        showToast(getString(R.string.network_error));

                        if (isAddMore) {
                            refreshView.stopLoadMore();
                        } else {
                            refreshView.stopRefresh();
                            lastRefreshTime = refreshView.getLastRefreshTime();
                        }

                        refreshUserList();
                    }
                });
    }

    public final void refreshUserList() {
        // The empty placeholder follows the list size, so removing the last applicant shows it.
        if (users.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        userAdapter.setNewData(users);
    }

    /**
     * Static, with the activity passed in, so UserListener can call it. The loading indicator goes
     * up before the refuse request, and AllianceApplyRejectCallback receives both the activity and
     * the user to act on the reply.
     */
    public static void refuseUser(AllianceApplyListActivity activity, final AllianceUser user) {
        activity.showLoading("");

        ApiClient.getInstance().getApiService().create(AllianceUserService.class)
                .refuse(activity.alliance._id, user._id)
                .enqueue(new AllianceApplyRejectCallback(activity, user));
    }

    /**
     * Same flow as refuseUser, but sends examine and hands the reply to
     * AllianceApplyApproveCallback.
     */
    public static void approveUser(AllianceApplyListActivity activity, final AllianceUser user) {
        activity.showLoading("");

        ApiClient.getInstance().getApiService().create(AllianceUserService.class)
                .examine(activity.alliance._id, user._id)
                .enqueue(new AllianceApplyApproveCallback(activity, user));
    }

    /**
     * Finds the first user with the same _id, removes it and re-renders; if none matches, nothing
     * changes. With users a, b, c and b passed in, idx becomes 1 and the list becomes a, c.
     */
    public static void removeUser(AllianceApplyListActivity activity, AllianceUser user) {
        int idx = -1;
        for (int i = 0; i < activity.users.size(); i++) {
            AllianceUser temp = activity.users.get(i);

            if (temp._id.equals(user._id)) {
                idx = i;
                break;
            }
        }

        if (idx != -1) {
            activity.users.remove(idx);
            activity.refreshUserList();
        }
    }

    // 列表按钮的监听，按钮点击时从 adapter.listener 取回本页
    public static class UserListener implements AllianceUserAdapter.AllianceUserListener {
        /**
         * The page that every button call is forwarded to, fixed when the listener is built.
         */
        public final AllianceApplyListActivity this$0;

        public UserListener(AllianceApplyListActivity activity) {
            this$0 = activity;
        }

        @Override
        public void approveUser(AllianceUser user) {
            // Forwards to the static approveUser with the stored page.
            AllianceApplyListActivity.approveUser(this$0, user);
        }

        @Override
        public void refuseUser(AllianceUser user) {
            // Forwards to the static refuseUser with the stored page.
            AllianceApplyListActivity.refuseUser(this$0, user);
        }
    }
}
