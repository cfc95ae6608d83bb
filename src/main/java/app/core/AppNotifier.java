/*
 * Sends a web page link to a WeChat chat through the WeChat open SDK. The public share entry
 * points all funnel into showNotification, which loads an optional thumbnail with Glide and then
 * calls sendWebPage with or without the bitmap. sendWebPage builds the request and posts a
 * TaskShareEvent on the default EventBus with the task id and whether the SDK accepted the
 * request. The shared IWXAPI is created and registered only in getInstance, so api is set only
 * after a getInstance call.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelbelor.DrivingMeter.app.AppApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信分享：把网页分享给微信好友，分享结果以 TaskShareEvent 发出
 */
public class AppNotifier {
    public static AppNotifier instance;
    public IWXAPI api;

    /**
     * Event posted after each share attempt; shareId always mirrors taskId, and both are null for
     * shares started without a task id.
     */
    public static class TaskShareEvent {
        public String taskId;
        public String shareId;
        public boolean success;

        public TaskShareEvent(String taskId, boolean success) {
            this.taskId = taskId;
            this.shareId = taskId;
            this.success = success;
        }
    }

    public static AppNotifier getInstance() {
        if (instance == null) {
            instance = new AppNotifier();
            // Creation and registration run once, together with the instance, so later sends reuse
            // the same registered api.
            instance.api = WXAPIFactory.createWXAPI(AppApplication.appContext, "YOUR_WECHAT_APP_ID");
            instance.api.registerApp("YOUR_WECHAT_APP_ID");
        }
        return instance;
    }

    public String buildTransaction(String type) {
        // For "webpage" this yields "webpage" followed by the current epoch milliseconds; a null
        // type yields only the milliseconds.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void share(String title, String desc, String url) {
        // A null image url makes Glide report a failed load, so these shares go out without a
        // thumbnail and post an event with a null taskId.
        showNotification(title, desc, url, null, null);
    }

    public void show(String title, String content, String url) {
        share(title, content, url);
    }

    public void showMessage(String title, String content, String url) {
        share(title, content, url);
    }

    public void notifyAd(String title, String content, String url) {
        share(title, content, url);
    }

    public void showNotification(String title, String content, String url, String imageUrl) {
        showNotification(title, content, url, imageUrl, null);
    }

    /**
     * 先加载缩略图（失败则不带缩略图），再分享网页
     */
    public void showNotification(String title, String content, String url, String imageUrl, String taskId) {
        // The 120 by 120 target asks Glide for a bitmap of that size; a load and a failure both
        // end in sendWebPage, so a missing thumbnail only drops the image.
        Glide.with(AppApplication.appContext).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>(120, 120) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                sendWebPage(title, content, url, resource, taskId);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                sendWebPage(title, content, url, null, taskId);
            }

            // Nothing to release, since no view holds the bitmap.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    public void sendWebPage(String title, String content, String url, Bitmap thumb, String taskId) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = content;
        if (thumb != null) {
            message.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = message;
        // WXSceneSession sends to a single chat rather than to moments or favorites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // 未安装微信时 sendReq 返回 false
        EventBus.getDefault().post(new TaskShareEvent(taskId, api.sendReq(req)));
    }
}
