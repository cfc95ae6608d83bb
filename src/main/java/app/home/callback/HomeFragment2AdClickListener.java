/*
 * Click handler for images in the ad dialog. ACTIVITY ads open the page whose number is stored in
 * url, and IMAGE ads whose reward trigger is SHARE go to HomeFragment2.handleAdClick. WEB ads open
 * the in-app web page with url passed as the "url" parameter. Other types only close the dialog.
 */
package app.home.callback;

import android.os.Bundle;
import android.view.View;

import com.pelbelor.DrivingMeter.data.entity.Adv;
import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment2;
import com.uuch.adlibrary.AdManager;
import com.uuch.adlibrary.bean.AdInfo;

import app.util.AppUtils2;

import java.util.List;

/**
 * Finds the clicked ad by its id, acts on the ad's type, then closes the ad dialog.
 */
public class HomeFragment2AdClickListener implements AdManager.OnImageClickListener {
    public final HomeFragment2 fragment;
    public final List<Adv> ads;
    public final AdManager adManager;

    public HomeFragment2AdClickListener(HomeFragment2 fragment, List<Adv> ads, AdManager adManager) {
        this.fragment = fragment;
        this.ads = ads;
        this.adManager = adManager;
    }

    @Override
    public void onImageClick(View view, AdInfo info) {
        for (Adv ad : ads) {
            if (!ad._id.equals(info.getAdId())) continue;
            if (ad.type.equals("ACTIVITY")) {
                // Here url must hold a decimal page number such as "11"; any other text makes
                // parseInt throw NumberFormatException.
                fragment.openPage(Integer.parseInt(ad.url));
            } else if (ad.type.equals("IMAGE")) {
                if (ad.reward.trigger.equals("SHARE")) HomeFragment2.handleAdClick(fragment, ad);
            } else if (ad.type.equals("WEB")) {
                Bundle params = new Bundle();
                params.putString("url", ad.url);
                AppUtils2.startPage(fragment.context, AppUtils2.WEB, params);
            }
            // Only the first matching ad is handled and closes the dialog; a click whose id
            // matches no ad leaves the dialog open.
            adManager.dismissAdDialog();
            return;
        }
    }
}
