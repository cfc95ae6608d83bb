/*
 * Supplies plain text tags to a tag-flow layout as grid cells. The caller fills the public items
 * list with Tag objects. getView inflates a fresh cell for each position, gives every cell the
 * same dp_10 right and bottom spacing, and shows the tag title. The hot badge appears only when
 * the tag's data is a Goods marked hot. Enabled and selected state mirror the Tag, and
 * shouldSelect reports the same select flag to the flow layout.
 */
package app.ui.adapter;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

public class TagGridAdapter<T> extends BaseAdapter implements TagFilter {

    public final Context context;

    public int layoutRes;

    /**
     * a list of items in this adapter
     */
    public final List<T> items;

    public TagGridAdapter(Context context, int layoutRes, float width) {
        this.context = context;
        this.layoutRes = layoutRes;
        final float content_padding = context.getResources().getDimension(R.dimen.space10);
        final float screen_width = width - content_padding;
        int itemWidth =(int)screen_width / 2;
        QMUIDisplayHelper.dp2px(context, 35);
        this.items = new ArrayList<>();
    }

    @Override
    public boolean shouldSelect(int i) {
        // Non-Tag items count as unselected.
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
        View newView = LayoutInflater.from(context).inflate(layoutRes, null);

        LinearLayout contentViwe = (LinearLayout) newView.findViewById(R.id.view_content);
        // Unlike the goods adapters, this keeps the width the layout defines and applies the
        // margins to every position, not just the left column; other params types are left
        // unchanged.
        if (contentViwe.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentViwe.getLayoutParams();
            params.bottomMargin = (int) context.getResources().getDimension(R.dimen.dp_10);
            params.rightMargin = (int) context.getResources().getDimension(R.dimen.dp_10);
            contentViwe.setLayoutParams(params);
        } else if (contentViwe.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentViwe.getLayoutParams();
            params.bottomMargin = (int) context.getResources().getDimension(R.dimen.dp_10);
            params.rightMargin = (int) context.getResources().getDimension(R.dimen.dp_10);
            contentViwe.setLayoutParams(params);
        }

        TextView descriptionText = (TextView) newView.findViewById(R.id.description);
        ImageView hotImage = (ImageView) newView.findViewById(R.id.img_hot);
        boolean showHot = false;
        // Every item must be a Tag, but its data may be anything; data other than Goods keeps the
        // badge hidden.
        Tag item = (Tag) items.get(position);
        descriptionText.setText(item.getTitle());

        if (item.getData() instanceof Goods) {
            showHot = ((Goods) item.getData()).hot;
        }
        if (showHot) {
            hotImage.setVisibility(View.VISIBLE);
        } else {
            hotImage.setVisibility(View.GONE);
        }

        newView.setEnabled(item.getEnable());
        // The root and the inner content view both carry the enabled and selected state, so
        // styling on either one follows the tag.
        contentViwe.setEnabled(item.getEnable());
        if(item.getSelect()) {
            contentViwe.setSelected(true);
            newView.setSelected(true);
        }

        return newView;
    }
}
