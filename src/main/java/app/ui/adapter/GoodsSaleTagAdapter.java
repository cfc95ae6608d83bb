/*
 * Supplies goods tiles to a tag-flow layout arranged in two columns. The caller fills the public
 * items list with Tag objects that carry a Goods. getView inflates a new tile for each position,
 * sizes it to half the usable width, spaces the left column, and fills in the title, the HTML
 * subtitle and the hot badge. Enabled and selected state come from the Tag, and shouldSelect
 * reports the same select flag through TagFilter.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbelor.DrivingMeter.data.entity.Goods;
import com.pelbelor.DrivingMeter.data.entity.Tag;
import com.pelbelor.drivingmeter.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import app.ui.flowtag.TagFilter;
import app.util.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public class GoodsSaleTagAdapter<T> extends BaseAdapter implements TagFilter {

    public final Context context;

    public int layoutRes;

    /**
     * Pixel width of one tile, computed once in the constructor from the width passed in.
     */
    public int itemWidth;

    /**
     * a list of items in this adapter
     */
    public final List<T> items;

    public GoodsSaleTagAdapter(Context context, int layoutRes, float width) {
        this.context = context;
        this.layoutRes = layoutRes;
        final float content_padding = context.getResources().getDimension(R.dimen.space10);
        final float screen_width = width - content_padding;
        // The float is cast to int before halving, so odd widths round down: if width is 1080 and
        // space10 resolves to 30 px, then 1050 / 2 gives 525.
        itemWidth =(int)screen_width / 2;
        QMUIDisplayHelper.dp2px(context, 40);
        this.items = new ArrayList<>();
    }

    @Override
    public boolean shouldSelect(int i) {
        T pt = items.get(i);
        if(pt instanceof Tag){
            return ((Tag)pt).getSelect();
        }
        return false;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call, so the margin, badge and selection changes below
        // always start from the layout defaults.
        View newView = LayoutInflater.from(context).inflate(layoutRes, null);

        TextView descriptionText = (TextView) newView.findViewById(R.id.description);
        TextView priceText = (TextView) newView.findViewById(R.id.price);
        TextView saleText = (TextView) newView.findViewById(R.id.sale);
        ImageView hotImage = (ImageView) newView.findViewById(R.id.img_hot);

        LinearLayout contentViwe = (LinearLayout) newView.findViewById(R.id.view_content);
        // RelativeLayout and LinearLayout params both get the same width and margins; any other
        // params type leaves the tile sized by its layout.
        if (contentViwe.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentViwe.getLayoutParams();
            params.width = itemWidth;
            params.bottomMargin = (int) context.getResources().getDimension(R.dimen.dp_10);
            // Even positions (0, 2, 4) form the left column, so only they get the dp_10 right
            // margin as the column gap, and the hot badge moves left by the same amount; the
            // badge's params are cast to RelativeLayout.LayoutParams.
            if (position % 2 == 0) {
                params.rightMargin = (int) context.getResources().getDimension(R.dimen.dp_10);

                RelativeLayout.LayoutParams hotParams = (RelativeLayout.LayoutParams) hotImage.getLayoutParams();
                hotParams.leftMargin = hotParams.leftMargin + (-1 * (int) context.getResources().getDimension(R.dimen.dp_10));
                hotImage.setLayoutParams(hotParams);
            }

            contentViwe.setLayoutParams(params);
        } else if (contentViwe.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentViwe.getLayoutParams();
            params.width = itemWidth;
            params.bottomMargin = (int) context.getResources().getDimension(R.dimen.dp_10);
            if (position % 2 == 0) {
                params.rightMargin = (int) context.getResources().getDimension(R.dimen.dp_10);

                RelativeLayout.LayoutParams hotParams = (RelativeLayout.LayoutParams) hotImage.getLayoutParams();
                hotParams.leftMargin = hotParams.leftMargin + (-1 * (int) context.getResources().getDimension(R.dimen.dp_10));
                hotImage.setLayoutParams(hotParams);
            }
            contentViwe.setLayoutParams(params);
        }

        // Every item must be a Tag whose data is a Goods, or these casts throw ClassCastException.
        Tag item = (Tag) items.get(position);
        Goods goods= (Goods) item.getData();
        descriptionText.setText(goods.title);
        priceText.setText(String.format("", AppUtils2.formatDecimal(goods.list_price)));
        // A null or empty subtitle hides the sale line; otherwise the subtitle is shown as HTML.
        if (goods.subtitle == null || goods.subtitle.length() == 0) {
            saleText.setVisibility(View.GONE);
        } else {
            saleText.setText(Html.fromHtml(goods.subtitle));
            saleText.setVisibility(View.VISIBLE);
        }

        if (goods.hot) {
            hotImage.setVisibility(View.VISIBLE);
        } else {
            hotImage.setVisibility(View.GONE);
        }

        newView.setEnabled(item.getEnable());
        if(item.getSelect()) {
            contentViwe.setSelected(true);
            newView.setSelected(true);
        }

        return newView;
    }
}
