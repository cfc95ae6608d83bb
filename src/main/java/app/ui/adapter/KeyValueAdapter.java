/*
 * Shows each Gson JsonObject as a row with its "title" and "value" members as text.
 */
package app.ui.adapter;

import android.widget.TextView;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;

import java.util.List;

public class KeyValueAdapter extends BaseQuickAdapter<JsonObject, BaseViewHolder> {
    public KeyValueAdapter(int layoutResId, List<JsonObject> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, JsonObject item) {
        // Both members must be present as non-null primitives; a missing key gives null from get
        // and then fails on getAsString.
        JsonObject key_value_item = item;
        ((TextView) helper.getView(R.id.title)).setText(key_value_item.get("title").getAsString());
        ((TextView) helper.getView(com.pelbelor.drivingmeter.R.id.value)).setText(key_value_item.get("value").getAsString());
    }
}
