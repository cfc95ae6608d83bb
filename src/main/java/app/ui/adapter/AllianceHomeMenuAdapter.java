/*
 * Supplies a list or grid widget with one row per AllianceHomeMenu, showing its logo resource and
 * title. The caller hands over the context and menu list once, and counts, items and rows are then
 * read straight from that list on each call.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelor.DrivingMeter.data.entity.AllianceHomeMenu;
import com.pelbelor.drivingmeter.R;

import java.util.ArrayList;

public class AllianceHomeMenuAdapter extends BaseAdapter {

	public Context context;
	public ArrayList<AllianceHomeMenu> menus;

	public AllianceHomeMenuAdapter(Context context, ArrayList<AllianceHomeMenu> menus) {
		this.context = context;
		this.menus = menus;
	}

	@Override
	public int getCount() {
		return menus.size();
	}

	@Override
	public Object getItem(int position) {
		return menus.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row index, so a row's id changes whenever the list is reordered or items
		// are inserted before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Each call inflates a new row with no parent, so the item root gets no layout params from
		// the parent it ends up in.
		View view = inflater.inflate(R.layout.item_alliance_home, null);
		ImageView image=(ImageView)view.findViewById(R.id.img_logo);
		TextView title=(TextView)view.findViewById(R.id.txt_title);

		AllianceHomeMenu menu=menus.get(position);
		image.setImageResource(menu.logoRes);
		title.setText(menu.title);

		return view;
	}
}
