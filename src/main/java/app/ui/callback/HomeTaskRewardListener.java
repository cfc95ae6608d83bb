/*
 * Handles a tap on a task reward item according to its trigger type. Share rewards show a
 * notification and record a pending share id, user id and reward on the activity, and a second
 * share is refused while one is pending. Click rewards go through the activity's finishTaskReward
 * and remove the item on success. Invite rewards notify with a per-user invite link. Mini-program
 * rewards launch a WeChat mini program with the user's mobile appended. Page rewards open an
 * in-app page or a web page, and video rewards only show a message.
 */
package app.ui.callback;

import android.net.Uri;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelbelor.DrivingMeter.data.entity.Reward;
import com.pelbelor.DrivingMeter.data.entity.User;
import com.pelbelor.DrivingMeter.ui.page.HomeTaskActivity;

import app.network.ServiceFactory;
import app.core.AppNotifier;
import app.ui.adapter.RewardAdapter;
import app.util.AppUtils2;

import java.util.UUID;

public class HomeTaskRewardListener implements RewardAdapter.OnRewardClickListener {

    public final HomeTaskActivity activity;

    public HomeTaskRewardListener(HomeTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardClick(final Reward reward, final int position) {
        if (reward.isSHARE()) {
            // A non-null pendingShareId blocks starting another share.
            if (activity.pendingShareId != null) {
                if (!activity.isFinishing()) {
                    AppUtils2.showAutoDismissDialog(activity.context, "请先完成当前分享");
                }
                return;
            }

            User user = AppUtils2.getCurrentUser();
            // Without a logged-in user id the tap does nothing, and no pending state is written.
            if (user == null || user.get_id() == null) {
                return;
            }

            // Share rewards read title, content, url and icon as strings from trigger_data.
            String title = reward.trigger_data.get("title").getAsString();
            String content = reward.trigger_data.get("content").getAsString();
            String url = reward.trigger_data.get("url").getAsString();
            String image_url = reward.trigger_data.get("icon").getAsString();

            // The prefixed random id is passed to showNotification. The three pending fields are
            // set together, so they always describe the same share.
            activity.pendingShareId = "task_" + UUID.randomUUID();
            activity.pendingUserId = user.get_id();
            activity.pendingReward = reward;
            AppNotifier.getInstance().showNotification(title, content, url, image_url, activity.pendingShareId);
        } else if (reward.isCLICK()) {
            HomeTaskActivity.finishTaskReward(activity, reward, new HomeTaskActivity.ResultCallback() {
                @Override
                public void onResult(String msg, boolean success) {
                    // A null msg means the reward was claimed. The item is removed only when
                    // success is also true and position is still inside the list, because the list
                    // may have changed while the request ran.
                    if (msg == null) {
                        if (! activity.isFinishing()) {
                            AppUtils2.showAutoDismissDialog(activity.context, "奖励已领取");
                        }
                        if (success && position < activity.adapter.getData().size()) {
                            //移除该任务项
                            activity.adapter.remove(position);
                        }
                    } else {
                        if (! activity.isFinishing()) {
                            AppUtils2.showTimedDialog(activity.context, msg);
                        }
                    }
                }
            });
        } else if (reward.isINVITE_NEW_USER()) {
            User user = AppUtils2.getCurrentUser();
            String title = reward.trigger_data.get("title").getAsString();
            String content = reward.trigger_data.get("content").getAsString();
            String image_url = reward.trigger_data.get("icon").getAsString();
            // The invite link is built from a base address, the user path, the user id and an
            // /invite_new_user suffix.
            String url = ServiceFactory.newBuilder("https://www.company.example/", "user/").append(user.get_id())
                    .append("/invite_new_user")
                    .toString();
            AppNotifier.getInstance().showNotification(title, content, url, image_url);
        } else if (reward.isREWARD_VIDEO()) {
            if (! activity.isFinishing()) {
                AppUtils2.showAutoDismissDialog(activity.context, "当前版本暂不支持视频任务");
            }
        } else if (reward.isMINI_PROGRAM()) {
            User user = AppUtils2.getCurrentUser();
            String id = reward.trigger_data.get("id").getAsString();
            String page_path = reward.trigger_data.get("page_path").getAsString();
            Uri uri = Uri.parse(page_path);
            String query = uri.getQuery();
            String path;
            // The mobile is added as an m parameter. It starts the query with ? when the path has
            // none and joins with & otherwise. Example: pages/index becomes
            // pages/index?m=<mobile>, and pages/index?a=1 becomes pages/index?a=1&m=<mobile>.
            if (query == null || query.length() == 0) {
                path = ServiceFactory.newBuilder(page_path, "?m=")
                        .append(user.getMobile())
                        .toString();
            } else {
                path = ServiceFactory.newBuilder(page_path, "&m=")
                        .append(user.getMobile())
                        .toString();
            }

            // The reward's id becomes the mini program's userName, and the release build type is
            // requested.
            IWXAPI api = WXAPIFactory.createWXAPI(HomeTaskActivity.getContext(activity), "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = id;
            req.path = path;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);
        } else if (reward.isOPEN_PAGE()) {
            String url = reward.trigger_data.get("url").getAsString();
            Uri uri = Uri.parse(url);
            if (url != null && uri != null) {
                String value = uri.getPath();
                // A URL whose path is /activity opens an in-app page. Any other URL opens in the
                // in-app web page under the url key.
                if (value != null && value.equals("/activity")) {
                    // page 参数为页面编号，其余参数放入 Bundle
                    try {
                        // A missing query or a non-numeric page value throws here. The exception
                        // is caught, and nothing opens.
                        String query = uri.getQuery();
                        String[] pieces = query.split("&");
                        if (pieces.length > 0) {
                            Bundle bundle = new Bundle();
                            int pageId = 0;
                            for (int i = 0; i < pieces.length; i++) {
                                String piece = pieces[i];
                                String[] values = piece.split("=");
                                // Pieces without an = are skipped. A value containing another =
                                // keeps only the part before it, so a=b=c stores b.
                                if (values.length > 1) {
                                    String name = values[0];
                                    value = values[1];
                                    if (name.equals("page")) {
                                        pageId = Integer.parseInt(value);
                                    } else {
                                        bundle.putString(name, value);
                                    }
                                }
                            }
                            // A page opens only when a nonzero page number was found. Example:
                            // ?page=3&id=7 starts page 3 with id=7 in the bundle.
                            if (pageId != 0) {
                                AppUtils2.startPage(activity.context, pageId, bundle);
                            }
                        }
                    } catch (Exception e) {
                    }
                } else {
                    Bundle bundle = ServiceFactory.createBundle("url", url);
                    AppUtils2.startPage(activity.context, AppUtils2.WEB, bundle);
                }
            }
        }
    }

}
