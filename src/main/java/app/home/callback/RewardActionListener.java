/*
 * Acts on a tapped reward task from HomeFragment2's list according to its trigger type. SHARE
 * posts a share notification and records the task, user and a fresh id in the fragment's pending
 * fields. CLICK asks the fragment to finish the reward and updates the list from the result.
 * INVITE_NEW_USER and MINI_PROGRAM send user-specific links, and OPEN_PAGE opens an in-app or web
 * page. The trigger_data keys each branch reads must be present.
 */
package app.home.callback;

import android.net.Uri;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelbelor.DrivingMeter.data.entity.Reward;
import com.pelbelor.DrivingMeter.data.entity.User;
import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment2;

import app.core.AppNotifier;
import app.ui.adapter.RewardAdapter;
import app.util.AppUtils2;

import java.util.UUID;

public class RewardActionListener implements RewardAdapter.OnRewardClickListener {
    public final HomeFragment2 fragment;

    public RewardActionListener(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRewardClick(Reward task, final int position) {
        if (task.isSHARE()) {
            // Only one share may be pending at a time; pendingTaskId, set below, acts as the
            // guard.
            if (fragment.pendingTaskId != null) {
                AppUtils2.showAutoDismissDialog(fragment.context, "请先完成当前分享");
                return;
            }

            User currentUser = AppUtils2.getCurrentUser();
            // Without a logged-in user the tap is ignored before any pending field is set.
            if (currentUser == null || currentUser.get_id() == null) return;

            String title = task.trigger_data.get("title").getAsString();
            String content = task.trigger_data.get("content").getAsString();
            String url = task.trigger_data.get("url").getAsString();
            String icon = task.trigger_data.get("icon").getAsString();

            // The same random id is passed to showNotification, tying the notification to the
            // pending reward and user stored beside it.
            fragment.pendingTaskId = "task_" + UUID.randomUUID();
            fragment.pendingUserId = currentUser.get_id();
            fragment.pendingReward = task;

            AppNotifier.getInstance().showNotification(
                    title, content, url, icon, fragment.pendingTaskId
            );
        } else if (task.isCLICK()) {
            final HomeFragment2.RewardCallback callback = new HomeFragment2.RewardCallback() {
                @Override
                public void onFinished(String msg, boolean finished) {
                    // A null msg means the reward was granted; finished says whether the task row
                    // should be removed.
                    if (msg == null) {
                        AppUtils2.showAutoDismissDialog(fragment.context, "奖励已领取");
                        if (finished) {
                            // The task is looked up again, since rows may have moved by the time
                            // the callback runs.
                            int index = fragment.taskAdapter.getData().indexOf(task);
                            // indexOf returns -1 when the task is no longer listed, so nothing is
                            // removed.
                            if (index >= 0) {
                                fragment.taskAdapter.remove(index);
                            }
                        }
                    } else {
                        AppUtils2.showTimedDialog(fragment.context, msg);
                    }
                }
            };
            fragment.finishReward(task, callback);
        } else if (task.isINVITE_NEW_USER()) {
            User u = AppUtils2.getCurrentUser();
            String title = task.trigger_data.get("title").getAsString();
            String content = task.trigger_data.get("content").getAsString();
            String icon = task.trigger_data.get("icon").getAsString();
            // The link is the fixed site prefix followed by user/<id>/invite_new_user. No pending
            // state is recorded for invites.
            String url = "https://www.site.example/" + "user/" + u.get_id() + "/invite_new_user";

            AppNotifier.getInstance().showNotification(title, content, url, icon);
        } else if (task.isREWARD_VIDEO()) {
            // reward videos are not handled here
        } else if (task.isMINI_PROGRAM()) {
            User u = AppUtils2.getCurrentUser();
            String id = task.trigger_data.get("id").getAsString();
            String page = task.trigger_data.get("page_path").getAsString();
            Uri uri = Uri.parse(page);
            String query = uri.getQuery();
            // The mobile number is added as parameter m with the right separator: pages/home
            // becomes pages/home?m=<mobile>, and pages/home?a=1 becomes pages/home?a=1&m=<mobile>.
            if (query == null || query.length() == 0) {
                page = page + "?m=" + u.getMobile();
            } else {
                page = page + "&m=" + u.getMobile();
            }

            IWXAPI api = WXAPIFactory.createWXAPI(fragment.context, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = id;
            req.path = page;
            // Opens the released mini program, identified by the user name taken from id.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);
        } else if (task.isOPEN_PAGE()) {
            String url = task.trigger_data.get("url").getAsString();
            Uri uri = Uri.parse(url);
            if (url == null || uri == null) return;
            String path = uri.getPath();
            // An /activity path encodes an in-app page in its query, so ...?page=5&id=7 opens page
            // 5 with extra id=7.
            if (path != null && path.equals("/activity")) {
                int page;
                String query = uri.getQuery();
                try {
                    // A missing query or a non-numeric page value throws here and is swallowed
                    // below, so nothing opens.
                    String[] params = query.split("&");
                    if (params.length > 0) {
                        Bundle extras = new Bundle();
                        page = 0;
                        for (int i = 0; i < params.length; i++) {
                            // Pairs without a value are skipped, and from a=b=c only b is kept.
                            String[] param = params[i].split("=");
                            if (param.length > 1) {
                                String param_key = param[0];
                                String param_value = param[1];
                                if (param_key.equals("page")) {
                                    page = Integer.parseInt(param_value);
                                } else {
                                    extras.putString(param_key, param_value);
                                }
                            }
                        }
                        // A page of 0 means no page parameter was found, so nothing opens.
                        if (page != 0) {
                            AppUtils2.startPage(fragment.context, page, extras);
                        }
                    }
                } catch (Exception ignore) {
                }
            } else {
                // Any other path opens the full url in the web page.
                Bundle params = new Bundle();
                params.putString("url", url);
                AppUtils2.startPage(fragment.context, AppUtils2.WEB, params);
            }
        }
    }
}
