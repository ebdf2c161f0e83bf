/*
 * Binds rows of string arrays to points-shop list items. Each row's name, type, price and face
 * value fill a recycled item view, the type picks an icon, and the exchange button gets a listener
 * bound to that row. Column positions come from the shop's columnIndex map, keyed by header name,
 * with every index shifted by one into the row array.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.huaxin.JfShop;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

//积分商城列表项适配器类
public class JfShopListAdapter
		extends
			BaseAdapter
{

	/**
	 * Each element is expected to be a String[] row; getView casts it without checking.
	 */
	ArrayList rows;

	final JfShop shop;

	public JfShopListAdapter(JfShop aShop, ArrayList aList)
	{
		super();
		shop = aShop;
		rows = aList;
	}

	@Override
	public int getCount()
	{
		return rows.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent)
	{
		JfShopViewHolder holder = null;
		// Item views are inflated once and then reused; the holder is stored as the view's tag so
		// a reused view skips the findViewById lookups.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(shop.getContext()).inflate(
					R.layout.jfshop_listview_item, parent, false);
			holder = new JfShopViewHolder(this);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.jfshop_img);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.jfshop_name);
			holder.sourceView = (TextView) convertView
					.findViewById(R.id.jfshop_source_value);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.jfshop_price_value);
			holder.faceValueView = (TextView) convertView
					.findViewById(R.id.jfshop_mprice_value);
			holder.exchangeButton = (Button) convertView
					.findViewById(R.id.jfshop_click);
			convertView.setTag(holder);
		}
		else
		{
			holder = (JfShopViewHolder)convertView.getTag();
		}
		
		if (rows != null)
		{
			String[] row = (String[]) rows.get(index);
			// Only rows with more than five entries are bound; a null or shorter row returns the
			// view unchanged.
			if (row != null && row.length > 5)
			{
				holder.nameView.setText(row[((Integer) shop.columnIndex
						.get("产品名称"))
						.intValue() + 1]);
				holder.sourceView.setText(row[((Integer) shop.columnIndex
						.get("类型名称"))
						.intValue() + 1]);
				holder.priceView.setText(row[((Integer) shop.columnIndex
						.get("价格"))
						.intValue() + 1]);
				holder.faceValueView.setText(row[((Integer) shop.columnIndex
						.get("面额"))
						.intValue() + 1]);
				// The type column picks the icon: "电子券" uses the voucher drawable, "话费" the fare
				// drawable, and any other type the gift drawable. A null bitmap leaves the current
				// icon in place.
				if ("电子券".equals(row[((Integer) shop.columnIndex
						.get("类型名称"))
						.intValue() + 1]))
				{
					Bitmap bitmap = BitmapCacheManager.getInstance().getBitmap2(
							shop.getContext(),
							R.drawable.huaxin_jfshop_voucher);
					if (bitmap != null)
					{
						holder.iconView
								.setImageDrawable(new BitmapDrawable(bitmap));
					}
				}
				else if ("话费".equals(row[((Integer) shop.columnIndex
						.get("类型名称"))
						.intValue() + 1]))
				{
					Bitmap bitmap = BitmapCacheManager.getInstance().getBitmap2(
							shop.getContext(), R.drawable.huaxin_jfshop_fare);
					if (bitmap != null)
					{
						holder.iconView
								.setImageDrawable(new BitmapDrawable(bitmap));
					}
				}
				else
				{
					Bitmap bitmap = BitmapCacheManager.getInstance().getBitmap2(
							shop.getContext(), R.drawable.huaxin_jfshop_gift);
					if (bitmap != null)
					{
						holder.iconView
								.setImageDrawable(new BitmapDrawable(bitmap));
					}
				}
				// A fresh listener is set on every bind, so a reused button always acts on the row
				// it now shows.
				holder.exchangeButton.setOnClickListener(new JfShopExchangeClickListener(
						this, row));
			}
		}
		return convertView;
	}
}
