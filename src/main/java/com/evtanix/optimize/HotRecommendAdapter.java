/*
 * List adapter that turns HotRecommendItem objects into rows of the view_hot_recommend_item layout
 * for a HotRecommend list. setItems copies the given items into the adapter's own list and
 * notifies observers. getView reuses a recycled row when it has the expected views, loads the row
 * image through the owner's data loader and themes it. Title and introduction colors come from
 * ThemeManager each time a row is bound, so a theme change shows up on the next bind.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.HotRecommend;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

public class HotRecommendAdapter extends BaseAdapter {
	final HotRecommend owner;
	private int layoutId;
	/**
	 * Created in the constructor and only changed in place by setItems, so the adapter always
	 * renders its own copy rather than the caller's list.
	 */
	private List items;
	
	public HotRecommendAdapter(HotRecommend recommend) {
		super();
		this.layoutId = R.layout.view_hot_recommend_item;
		this.items = new ArrayList();
		this.owner = recommend;
	}

	public void setItems(List items) {
		// Clearing first and then adding copies the contents. A null argument makes addAll throw
		// NullPointerException after the old rows have already been cleared.
		this.items.clear();
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return items == null ? 0 : this.items.size();
	}

	public Object getItem(int position) {
		return this.getRecommendItem(position);
	}

	public HotRecommendItem getRecommendItem(int position) {
		// An out-of-range position throws IndexOutOfBoundsException from the list. A
		// non-HotRecommendItem element throws ClassCastException.
		return items == null ? null : (HotRecommendItem) items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HotRecommendItem item = (HotRecommendItem) items.get(position);
		RelativeLayout layout;
		if (convertView == null) {
			layout = (RelativeLayout) View.inflate(owner.getContext(), this.layoutId, null);
			convertView = layout;
		} else {
			layout = (RelativeLayout) convertView;
			// A recycled view without the title id is not one of this adapter's rows, so a fresh
			// row is inflated instead of reusing it.
			if (layout.findViewById(R.id.title) == null) {
				layout = (RelativeLayout) View.inflate(owner.getContext(), this.layoutId, null);
				convertView = layout;
			}
		}
		
		ImageView image = (ImageView) layout.findViewById(R.id.image);
		// A bitmap from the loader is passed through ThemeManager.filterBitmap. A null item or a
		// null bitmap falls back to the themed newsgroup_default drawable.
		Bitmap bmp = item != null ? HotRecommend.getDataLoader(this.owner).loadBitmap(item) : null;
		if (bmp != null) {
			bmp = ThemeManager.filterBitmap(bmp);
		} else {
			bmp = ThemeManager.getBitmap(this.owner.getContext(), R.drawable.newsgroup_default);
		}
		Drawable showimage = new BitmapDrawable(this.owner.getResources(), bmp);
		image.setBackgroundDrawable(showimage);
		
		TextView title = (TextView) layout.findViewById(R.id.title);
		title.setText(item.getTitle());
		int titleColor = ThemeManager.getColorValue(this.owner.getContext(), R.color.text_dark_color);
		title.setTextColor(titleColor);

		TextView hint = (TextView) layout.findViewById(R.id.introduction);
		// The introduction is cleared when it is empty, so a recycled view does not show the
		// previous row's text.
		if (item.getIntroduction() != null && !"".equals(item.getIntroduction())) {
			hint.setText(item.getIntroduction());
			int hintColor = ThemeManager.getColorValue(this.owner.getContext(), R.color.text_light_color);
			hint.setTextColor(hintColor);
		} else {
			hint.setText("");
		}
		return convertView;
	}
}
