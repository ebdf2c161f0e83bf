/*
 * ListView that owns a single ProductDetailsAdapter, created in its constructor; callers replace
 * the rows through setItems, which forwards the raw list to the adapter.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.evtanix.optimize.ProductDetailsAdapter;

import java.util.List;

/**
 * 金点子产品明细列表：分组标题行(TITLENOR/TITLESP)和明细行(INFO)，每项是一个 TextValueItem，
 * 由 ProductDetailsAdapter 按类型显示。
 */
public class JDZProductDetailsXINANListView extends ListView {

	private final ProductDetailsAdapter adapter;

	public JDZProductDetailsXINANListView(Context context) {
		// Delegates so the adapter is set up in one constructor, whether the view is inflated or
		// created in code.
		this(context, null);
	}

	public JDZProductDetailsXINANListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		adapter = new ProductDetailsAdapter(this, context);
		setAdapter(adapter);
	}

	/** 显示一组明细(TextValueItem 列表) */
	public void setItems(List items) {
		adapter.setItems(items);
	}
}
