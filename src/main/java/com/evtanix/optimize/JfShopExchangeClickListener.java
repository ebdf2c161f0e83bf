/*
 * Handles the exchange button of one shop row: it compares the cached points balance with the
 * row's price, then either asks the shop to confirm the exchange with the row's name, ID and
 * price, or shows a not-enough-points toast.
 */
package com.evtanix.optimize;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evtanix.android.component.huaxin.JfShop;

//积分商城兑换按钮监听类
class JfShopExchangeClickListener
		implements
			android.view.View.OnClickListener
{

	final JfShopListAdapter adapter;

	final String[] rowData;

	JfShopExchangeClickListener(JfShopListAdapter adapter, String[] rowData)
	{
		super();
		this.adapter = adapter;
		this.rowData = rowData;
	}

	@Override
	public void onClick(View view)
	{
		Log.e("TAG", "WSHelper.getAvJf()"+LivebosClient.getAvailableJf());
		
		
		// Columns are looked up by header name and shifted by one, so a price at column 2 is read
		// from rowData[3]. parseInt throws on a non-numeric price. A balance equal to the price is
		// enough to proceed.
		if (LivebosClient.getAvailableJf() >= (Integer
						.parseInt(rowData[((Integer) adapter.shop.columnIndex
										.get("价格"))
										.intValue() + 1])))
		{
			JfShop.confirmExchange(adapter.shop,
					rowData[(((Integer) adapter.shop.columnIndex
					.get("产品名称"))
					.intValue() + 1)],
					rowData[(((Integer) adapter.shop.columnIndex
					.get("产品ID"))
					.intValue() + 1)],
					rowData[(((Integer) adapter.shop.columnIndex
					.get("价格"))
					.intValue() + 1)]);
		}
		else
		{
			Toast.makeText(adapter.shop.getContext(), "积分不足,无法兑换该产品", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
