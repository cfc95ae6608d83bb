/*
 * Shows each string in the list as HTML-formatted text in the row's title view; every data item
 * must be a String or the cast fails.
 */
package app.ui.adapter;

import android.text.Html;
import android.widget.TextView;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HtmlTextAdapter extends BaseQuickAdapter {

    public HtmlTextAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        String entity = (String) item;

        TextView titleTxt = helper.getView(R.id.title);
        titleTxt.setText(Html.fromHtml(entity));
    }
}
