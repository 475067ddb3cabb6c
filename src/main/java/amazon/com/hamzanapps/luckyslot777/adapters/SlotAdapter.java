package amazon.com.hamzanapps.luckyslot777.adapters;

import amazon.com.hamzanapps.luckyslot777.utils.Constants;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import kankan.wheel.widget.WheelViewAdapter;

/**
 * A reel's items: one per entry of Constants.items, so a reel's current item always indexes it.
 */
public class SlotAdapter extends WheelViewAdapter {
	private Context mContext;

	public SlotAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getItemsCount() {
		return Constants.items.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Reusing the row WheelView hands back keeps that row in place; a new view would be
		// swapped into the layout on every item change.
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView
				: new ImageView(mContext);
		image.setImageResource(Constants.items[index]);
		return image;
	}
}
