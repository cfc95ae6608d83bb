package app.alliance.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.pelbelor.DrivingMeter.data.entity.Goods;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceRechargeActivity2;

import app.network.cookie.CookieResponseParser;
import i.k.b.f0.a;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * Loads the goods list and hands it to showGoodsTags.
 */
public class GoodsListCallback implements p.d<m.i0> {

    public final AllianceRechargeActivity2 activity;

    public GoodsListCallback(AllianceRechargeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void a(p.b<m.i0> call, p.n_2<m.i0> response) {
        try {
            ResponseModel model = CookieResponseParser.parseResponse(response);
            if (model.isSuccess()) {
                // The data array is read as a list of Goods. On failure, the server's error
                // message is shown instead.
                List<Goods> goodsList = GsonUtils.fromJson(model.getDataArray().toString(), new a<List<Goods>>() {
                }.b);
                AllianceRechargeActivity2.showGoodsTags(activity, goodsList);
            } else {
                activity.showToast(model.getErrorMessage());
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(p.b<m.i0> call, Throwable t) {
        // This Throwable path only hides the loading indicator and shows no toast.
        activity.dismissLoading();
    }
}
