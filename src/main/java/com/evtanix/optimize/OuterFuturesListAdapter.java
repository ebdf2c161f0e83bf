/*
 * List adapter for a futures list whose items mix plain strings, drawn as separator rows, and
 * FuturesQuote objects, drawn as selectable quote rows. The owning view stores its list through
 * setItems and reads rows back with fetchItem. getView asks that view for its expanded state and
 * for a background drawable keyed on symbol and price text. Clicks on a quote row's background go
 * back to the same view.
 */
package com.evtanix.optimize;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.OuterFuturesListView;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.List;

public class OuterFuturesListAdapter extends BaseAdapter{
	/**
	 * Held by reference from setItems, so later changes to that list show on the next bind. A null
	 * list means zero rows.
	 */
	private List items;
	final OuterFuturesListView outerView;

	private OuterFuturesListAdapter(OuterFuturesListView outerview) {
		this.outerView = outerview;	
	}

	// the marker parameter only keeps this constructor apart from the private one
	public OuterFuturesListAdapter(OuterFuturesListView outerview, OuterFuturesListMarker marker) {
		this(outerview);
	}

	/**
	 * Static accessors let the owning view reach the private lookup and set the list; setItems
	 * returns the same list it stored.
	 */
	public static Object fetchItem(OuterFuturesListAdapter adapter, int position) {
		return adapter.getItemAt(position);
	}

	public static List setItems(OuterFuturesListAdapter adapter, List items) {
		adapter.items = items;
		return items;
	}
	
	/**
	 * Only quote rows (type 1) are enabled, so separator rows cannot be selected or clicked as
	 * items.
	 */
	@Override
	public boolean isEnabled(int position) {
		boolean enable = false;
		int type = getItemViewType(position);
		if(type == 1){
			enable = true;
		}
		return enable;
	}

	@Override
	public int getItemViewType(int position) {
		int type = 0;
		Object obj = getItemAt(position);
		// Anything that is not a FuturesQuote, including null, falls to type 0, the separator
		// type.
		if( !(obj instanceof String) && (obj instanceof FuturesQuote) ){
			type = 1;
		}
		return type;
	}
	
	/**
	 * Matches the two values getItemViewType returns, so a recycled convertView always has the
	 * layout for its row type.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		int n = 0;
		if( items != null ){
			n = items.size();
		}
		return n;
	}

	@Override
	public Object getItem(int position) {
		Object item = null;
		// With a null or empty list the result is null. Otherwise the position goes straight to
		// the list.
		if( getCount() > 0 ){
			item = items.get(position);
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private Object getItemAt(int position){
		Object item = null;
		if( getCount() > 0 ){
			item = items.get(position);
		}
		return item;		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A non-null convertView is reused. The list only passes back a view of the same type, so
		// the casts below match the inflated layout.
		View view = convertView;
		Object info = getItemAt(position);
		final int type = getItemViewType(position);
		switch (type) {
		case 0://separator
			// The separator layout's root is itself a TextView, and the row's string becomes its
			// text.
			String text = (String) info;
			if (view == null) {
				view = View.inflate(outerView.getContext(), R.layout.view_list_item_separator, null);
			}
			((TextView)view).setText(text);
			break;
		case 1://content
			FuturesQuote stock = (FuturesQuote) info;
			if (view == null) {
				view = View.inflate(outerView.getContext(), R.layout.view_simple_table_item, null);
			}
			TextView stock_name = (TextView) view.findViewById(R.id.view_simple_table_item_name);
			if (FuturesQuote.getCode(stock) != null) {
				stock_name.setText(FuturesQuote.getCode(stock));
			}
			TextView stock_value = (TextView) view.findViewById(R.id.view_simple_table_item_price);
			// Null or empty market text shows the default placeholder. The text colour always
			// comes from the quote's index field.
			if (stock.market == null || stock.market.length() == 0) {
				stock_value.setText(R.string.default_value);
			}
			else {
				stock_value.setText(stock.market);
			}
			stock_value.setTextColor(stock.index);			
			TextView stock_yield = (TextView) view.findViewById(R.id.view_simple_table_item_switch0);
			// The price text depends on whether the owning view is expanded. A null or empty value
			// shows the placeholder.
			String yieldtext = stock.getPrice(OuterFuturesListView.isExpanded(outerView));
			if (yieldtext == null || yieldtext.length() == 0) {
				stock_yield.setText(R.string.default_value);
			}
			else {
				stock_yield.setText(yieldtext);				
			}
			TextView stock_sign = (TextView) view.findViewById(R.id.view_simple_table_item_sign0);
			stock_sign.setText(stock.symbol);
			// The drawable key joins symbol and price text. For example, symbol "+" and price
			// "1.25" give "+1.25"; a null price appends the text "null".
			String key = stock.symbol + yieldtext;
			View backgroundLayout = view.findViewById(R.id.view_simple_table_item_background);
			Drawable srcDrawable = outerView.getContext().getResources().getDrawable(OuterFuturesListView.getChangeDrawable(outerView, key));
			backgroundLayout.setBackgroundDrawable(srcDrawable);
			// Clicks are taken on the background layout, and the owning view is the listener, so
			// it gets the row's view.
			backgroundLayout.setOnClickListener(outerView);
			break;
		default:
			break;
		}		
		return view;
	}
}
