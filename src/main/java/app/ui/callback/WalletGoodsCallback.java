/*
 * Loads the wallet's goods list from the server and splits it into coin and VIP groups for
 * WalletActivity. The data array is parsed with Gson into a List of Goods. Items whose type is
 * exactly COIN go to the price tags and items of type VIP go to the card tags, while any other
 * type is dropped. A server error shows its message, parse errors are only printed, and a network
 * failure only dismisses loading.
 */
package app.ui.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.pelbelor.DrivingMeter.data.entity.Goods;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.WalletActivity;

import app.network.cookie.CookieResponseParser;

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

public class WalletGoodsCallback implements Callback<ResponseBody> {

    public final WalletActivity activity;

    public WalletGoodsCallback(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            ResponseModel responseModel = CookieResponseParser.parseResponse(response);
            if (!responseModel.isSuccess()) {
                activity.showMessage(responseModel.getErrorMessage());
                return;
            }

            // The anonymous TypeToken subclass keeps the generic List<Goods> type, which Gson
            // needs in order to build Goods elements instead of maps.
            Type listType = new TypeToken<List<Goods>>() {
            }.getType();
            List<Goods> goods = GsonUtils.fromJson(responseModel.getDataArray().toString(), listType);
            ArrayList<Goods> coinGoods = new ArrayList<>();
            ArrayList<Goods> vipGoods = new ArrayList<>();

            for (int i = 0; i < goods.size(); i++) {
                Goods goodsItem = goods.get(i);
                // The match is case-sensitive, and an item with a null type would throw here.
                if (goodsItem.type.equals("COIN"))
                    coinGoods.add(goodsItem);
                else if (goodsItem.type.equals("VIP"))
                    vipGoods.add(goodsItem);
            }
            // The price tags are built from the coin goods and the card tags from the VIP goods;
            // an empty group still gets passed to its setup call.
            WalletActivity.setupPriceTags(activity, coinGoods);
            WalletActivity.setupCardTags(activity, vipGoods);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.dismissLoading();
    }
}
