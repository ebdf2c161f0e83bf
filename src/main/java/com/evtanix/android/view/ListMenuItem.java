/*
 * A menu row that shows a title and an icon taken from a MenuItemData. When inflated with styled
 * attributes giving a name, a non-zero menu id and a non-zero image id, it builds its own item in
 * the constructor and shows it once its children exist after inflation. Otherwise setValue
 * supplies the item later.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.MenuItemData;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ListMenuItem extends LinearLayout {

	private MenuItemData menuItem = null;

	public ListMenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs,
				ResourceIds.ListMenuItem);
		// Attribute indices follow ResourceIds.ListMenuItem: 0 is the image id, 1 the name and 2
		// the menu id. An id of 0 means no item is built.
		String strMenuName = a.getString(1);
		int strMenuId = a.getInt(2, 0);
		int strImageId = a.getInteger(0, 0);
		
		if (strMenuName != null && strMenuId != 0 && strImageId != 0) {
			menuItem = new MenuItemData(strMenuName,strImageId,strMenuId,true);
		}
		a.recycle();
	}

	public ListMenuItem(Context context) {
		this(context, null);
	}

	@Override
	public void onFinishInflate() {
		// The menu_name and image children can be looked up only after inflation, so showing the
		// item is deferred to here.
		if (menuItem != null) {
			setValue(menuItem);
		}
	}

	/**
	 * @param menuData 菜单项数据（标签名、图标资源id）
	 */
	public void setValue(MenuItemData menuData) {
		// A null item is ignored. Otherwise the item is stored and the view needs children with
		// ids menu_name and image.
		if (menuData != null) {
			menuItem = menuData;
			
			((TextView) findViewById(R.id.menu_name)).setText(menuData.title);
			((ImageView) findViewById(R.id.image)).setImageResource(menuData.imageResId);
		}
	}
}
