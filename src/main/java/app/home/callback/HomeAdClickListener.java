/*
 * Maps a click in the AdManager ad dialog back to HomeFragment's Adv data. ACTIVITY ads open an
 * in-app page, IMAGE ads with a SHARE reward trigger complete that reward, and WEB ads open the
 * web page.
 */
package app.home.callback;

import android.os.Bundle;
import android.view.View;

import com.uuch.adlibrary.AdManager;
import com.uuch.adlibrary.bean.AdInfo;
import com.pelbelor.DrivingMeter.data.entity.Adv;
import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment;

import app.util.AppUtils2;

import java.util.List;

/**
 * Finds the clicked ad by matching its _id against info.getAdId(), acts on the ad's type, then closes
 * the ad dialog.
 */
public class HomeAdClickListener implements AdManager.OnImageClickListener {
    public final HomeFragment fragment;
    /**
     * Raw list whose elements are cast to Adv, so it must hold only Adv objects.
     */
    public final List ads;
    public final AdManager onAdClickCallback;

    public HomeAdClickListener(HomeFragment fragment, List ads, AdManager onAdClickCallback) {
        this.fragment = fragment;
        this.ads = ads;
        this.onAdClickCallback = onAdClickCallback;
    }

    @Override
    public void onImageClick(View adView, AdInfo info) {
        Adv ad = null;
        // Linear scan; if ids repeat, the first match wins.
        for (int i = 0; i < ads.size(); i++) {
            Adv candidate = (Adv) ads.get(i);
            if (candidate._id.equals(info.getAdId())) {
                ad = candidate;
                break;
            }
        }
        // If no ad matches, it returns before the dialog is dismissed.
        if (ad == null) return;
        if (ad.type.equals("ACTIVITY")) {
            // For ACTIVITY ads, url holds a page number, so "12" opens page 12. A non-numeric
            // value throws NumberFormatException, and the dialog stays open.
            int pageId = Integer.parseInt(ad.url);
            fragment.openPage(pageId);
        } else if (ad.type.equals("IMAGE")) {
            if (ad.reward.trigger.equals("SHARE")) {
                HomeFragment.finishAdReward(fragment, ad);
            }
        } else if (ad.type.equals("WEB")) {
            Bundle params = new Bundle();
            params.putString("url", ad.url);
            AppUtils2.startPage(fragment.context, AppUtils2.WEB, params);
        }
        // Any other type, or an IMAGE ad with a different trigger, just closes the dialog.
        onAdClickCallback.dismissAdDialog();
    }
}
