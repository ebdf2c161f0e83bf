/*
 * List adapter for a GlobalMarket view, with one row per entry of its market name array. Each row
 * shows the name and an icon found by the drawable name at the same index of the icon array.
 * Without a name array the list is empty.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.GlobalMarket;
import com.evtanix.plat.android.YintaiSecurity.R;

public class GlobalMarketAdapter extends BaseAdapter {
	
	final GlobalMarket market;

	private GlobalMarketAdapter(GlobalMarket market)
	{
		super();
		this.market = market;
	}
	
	/**
	 * The only public constructor; the marker argument is ignored.
	 */
	public GlobalMarketAdapter(GlobalMarket market, ConstructorMarker4 marker) {
		this(market);
	}
	

	@Override
	public int getCount()
	{
		return GlobalMarket.getMarketNames(market) != null ? GlobalMarket.getMarketNames(market).length : 0;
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
	public View getView(int i, View view, ViewGroup parent)
	{
		if (view == null) {
			view = View.inflate(market.getContext(), R.layout.view_global_market_item, null);
		}
		
		if (GlobalMarket.getMarketNames(market) != null) { 
			ImageView img = (ImageView)view.findViewById(R.id.img);
			TextView name = (TextView)view.findViewById(R.id.name);
			// getIdentifier looks the icon name up among this package's drawables. The icon array
			// must be at least as long as the name array, or indexing it here throws.
			img.setImageResource(market.getContext().getResources()
					.getIdentifier(GlobalMarket.getMarketIcons(market)[i], "drawable", market.getContext().getPackageName()));
			name.setText(GlobalMarket.getMarketNames(market)[i]);
		}
		return view;
	}
}
