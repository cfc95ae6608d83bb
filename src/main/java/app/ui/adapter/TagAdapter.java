/*
 * Feeds a flow tag layout. It holds a list of items that are plain strings or Tag entities,
 * inflates one view per item, and answers TagFilter.shouldSelect from each Tag's select flag.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.ui.flowtag.TagFilter;
import com.pelbelor.DrivingMeter.data.entity.Tag;
import com.pelbelor.drivingmeter.R;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter<T> extends BaseAdapter implements TagFilter {
    public final Context context;
    public int layoutId;
    /**
     * The list starts empty and is never replaced, so items are added to this list itself.
     */
    public final List<T> tagItems;

    public TagAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        this.tagItems = new ArrayList<>();
    }

    @Override
    public boolean shouldSelect(int idx) {
        T t = this.tagItems.get(idx);
        // Strings and any other types are never preselected.
        return (t instanceof Tag) && ((Tag) t).getSelect();
    }

    @Override
    public int getCount() {
        return this.tagItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.tagItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * A new view is inflated with no parent on every call. A String item sets plain text, a Tag
     * renders its title as HTML and sets enabled on both the text and the root view, and any other
     * type keeps the layout's text.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(this.context).inflate(this.layoutId, (ViewGroup) null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tag);
        T t = this.tagItems.get(position);
        if (t instanceof String) {
            tv.setText((String) t);
        } else if (t instanceof Tag) {
            Tag entity = (Tag) t;
            tv.setText(Html.fromHtml(entity.getTitle()));
            tv.setEnabled(entity.getEnable());
            view.setEnabled(entity.getEnable());
        }
        return view;
    }
}
