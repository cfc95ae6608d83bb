/*
 * Loads the reward tasks from RewardService.all, keeps only those whose reward_end is false, and
 * shows them in a list, with a state label for loading, empty and error that reloads when tapped.
 * Once a share finishes, a TaskShareEvent arrives on the main thread through EventBus. It is
 * matched against the pending share fields. If the share succeeded and the same user is still
 * logged in, finishReward posts the completion, and the list is reloaded. initViews registers with
 * EventBus and onDestroy unregisters, so the subscriber lives exactly as long as the activity.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.entity.Reward;
import com.pelbelor.DrivingMeter.data.entity.User;
import com.pelbelor.DrivingMeter.data.network.RewardService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.core.ApiClient;
import app.core.AppNotifier;
import app.network.cookie.CookieResponseParser;
import app.ui.adapter.RewardAdapter;
import app.ui.callback.HomeTaskRewardListener;
import app.util.AppUtils2;

import app.network.ServiceFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeTaskActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public RewardAdapter adapter;
    public TextView stateView;
    /**
     * Holds the in-flight list request so that a new load or onDestroy can cancel it. The
     * callbacks check call.isCanceled, so a cancelled response never touches the views.
     */
    public Call<ResponseBody> taskRequest;
    /**
     * The pending fields must be set before the matching TaskShareEvent arrives. The first event
     * with this share id clears all three.
     */
    public String pendingShareId;
    public String pendingUserId;
    public Reward pendingReward;

    @Override public int getLayoutId() { return R.layout.activity_home_tasks; }

    @Override public boolean needsLogin() { return true; }

    // 布局初始化
    @Override public void initViews() {
        // Must stay paired with the unregister in onDestroy, otherwise the destroyed activity
        // would keep receiving events.
        EventBus.getDefault().register(this);

        setTopBar("任务中心",false,true);

        recyclerView = findViewById(R.id.rv);
        // 状态提示，点击重新加载
        stateView = findViewById(R.id.home_tasks_state);
        stateView.setOnClickListener(v -> loadTasks());
        // 列表
        adapter = new RewardAdapter(R.layout.item_home_task, new ArrayList<>());
        adapter.listener = new HomeTaskRewardListener(this);
        recyclerView.setAdapter(adapter);
    }
    // 配置数据
    @Override public void initData() { loadTasks(); }

    public final void loadTasks() {
        // Cancelling the previous call means only the latest request can update the label and the
        // list.
        if (taskRequest != null) taskRequest.cancel();
        stateView.setText("正在加载任务…");
        stateView.setVisibility(View.VISIBLE);
        taskRequest = ApiClient.getInstance().getApiService().create(RewardService.class).all();
        taskRequest.enqueue(new Callback<ResponseBody>() {
            @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Skips view updates once the activity is closing or this call was superseded.
                if (isFinishing() || isDestroyed() || call.isCanceled()) return;
                try {
                    ResponseModel responseModel = CookieResponseParser.parseResponse(response);
                    if (!responseModel.isSuccess()) { stateView.setText("任务加载失败，点击重试"); return; }
                    List<Reward> rewards = GsonUtils.fromJson(responseModel.getDataArray().toString(), new TypeToken<List<Reward>>() {}.getType());
                    ArrayList<Reward> unfinished = new ArrayList<>();
                    // Drops rewards whose reward_end is true. For example, three rewards where two
                    // are ended leave one row.
                    for (int i = 0; i < rewards.size(); i++) { Reward r = rewards.get(i); if (!r.reward_end) unfinished.add(r); }
                    adapter.setNewData(unfinished);
                    // The empty text is set every time but shown only when nothing is left. With
                    // one unfinished reward the label is hidden.
                    stateView.setText("暂无可参与的任务，点击刷新");
                    stateView.setVisibility(unfinished.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (IOException | JSONException e) { stateView.setText("任务加载失败，点击重试"); }
            }
            @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (isFinishing() || isDestroyed() || call.isCanceled()) return;
                stateView.setText("任务加载失败，点击重试");
            }
        });
    }

    @Override public void onDestroy() {
        if (taskRequest != null) taskRequest.cancel();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskShareResult(AppNotifier.TaskShareEvent event) {
        // Ignores events when nothing is pending or when the event belongs to another share.
        if (pendingShareId == null || !pendingShareId.equals(event.shareId)) return;
        Reward reward = pendingReward;
        String userId = pendingUserId;
        // The pending state is cleared before success is checked, so a failed share also consumes
        // it and a repeated event with the same id is ignored.
        pendingShareId = null;
        pendingReward = null;
        pendingUserId = null;
        if (!event.success) return;
        User currentUser = AppUtils2.getCurrentUser();
        // Completes the reward only if the logged-in user is the one who started the share.
        if (currentUser != null && userId.equals(currentUser.get_id()))
            finishReward(reward, (error, rewardFinished) -> {
                if (isFinishing() || isDestroyed()) return;
                if (error == null) {
                    if (!isFinishing()) AppUtils2.showAutoDismissDialog(context, "奖励已领取");
                    // Reloading removes the reward from the list if the server now marks it ended.
                    loadTasks();
                } else {
                    if (!isFinishing()) AppUtils2.showTimedDialog(context, error);
                }
            });
    }

    public static void finishTaskReward(HomeTaskActivity activity, Reward reward, ResultCallback listener) {
        activity.finishReward(reward, listener);
    }

    public static Context getContext(HomeTaskActivity activity) {
        return activity.context;
    }

    public final void finishReward(Reward reward, ResultCallback listener) {
        // A null reward returns without ever calling the listener.
        if (reward == null) return;
        RewardService rewardService = ServiceFactory.create(RewardService.class);
        rewardService.finish(reward._id).enqueue(new Callback<ResponseBody>() {
            @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseModel responseModel = CookieResponseParser.parseResponse(response);
                    if (responseModel.isSuccess()) {
                        // reward_end is read from the response data and tells the caller whether
                        // the reward is now ended.
                        boolean rewardFinished = responseModel.getDataSource().getBoolean("reward_end");
                        if (listener != null) listener.onResult(null, rewardFinished);
                    } else if (listener != null) listener.onResult(responseModel.getErrorMessage(), false);
                } catch (IOException e) { e.printStackTrace(); }
                catch (JSONException e) { e.printStackTrace(); }
            }
            @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure reports a fixed error message with rewardFinished set to
                // false.
                if (listener != null) listener.onResult("任务完成失败", false);
            }
        });
    }

    /**
     * error is null on success; otherwise it carries the message to show.
     */
    public interface ResultCallback { void onResult(String error, boolean rewardFinished); }
}
