/*
 * Row holder whose view, item and kind are filled in by callers. Only the constructor taking an
 * ItemHolderAccessTag is public.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

public class ItemHolder2{
	public View view;
	public CellItem item;
	public int kind;
	
	final KFSJJjjzh page;
	
	private ItemHolder2(KFSJJjjzh jjjzh){
		this.page = jjjzh;
	}
	
	public ItemHolder2(KFSJJjjzh jjjzh, ItemHolderAccessTag tag){
		this(jjjzh);
	}
}
