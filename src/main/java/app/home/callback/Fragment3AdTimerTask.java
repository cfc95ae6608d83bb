/*
 * Timer task that requests ads for HomeFragment3 while statusFlag is false and no flag for today
 * is stored in SPUtils. The request is enqueued asynchronously, and its result goes to
 * HomeFragment3AdLoadCallback together with the day's key.
 */
package app.home.callback;

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.DrivingMeter.data.network.AdService;
import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment3;

import app.network.ServiceFactory;
import app.toast.DateUtils;

import java.util.Date;
import java.util.TimerTask;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class Fragment3AdTimerTask extends TimerTask {
    public final HomeFragment3 fragment;

    public Fragment3AdTimerTask(HomeFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.statusFlag) {
            String today = DateUtils.formatDate("yyyy-MM-dd", new Date());
            // The key embeds today's date as yyyy-MM-dd, so a flag stored under it no longer
            // applies once the day changes.
            String adsKey = today + "_ad";
            boolean adChecked = SPUtils.getInstance().getBoolean(adsKey, false);

            if (!adChecked) {
                Call<ResponseBody> call = ServiceFactory.application().createService(AdService.class).all();
                call.enqueue(new HomeFragment3AdLoadCallback(fragment, adsKey));
            }
        }
    }
}
