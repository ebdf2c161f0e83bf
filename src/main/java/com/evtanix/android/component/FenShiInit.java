/*
 * A ScrollView that, on every measure pass, sets the height of its R.id.fenshi child to its own
 * height from the height spec. When permission flag 12 is set, it uses that height minus 40.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.UserInfo2;
import com.evtanix.plat.android.YintaiSecurity.R;

public class FenShiInit extends ScrollView {

	private View fenshiView = null;

	public FenShiInit(Context context) {
		super(context);
	}

	public FenShiInit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FenShiInit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		fenshiView = this.findViewById(R.id.fenshi);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Uses the size from the parent's height spec, not the scroll view's measured content
		// height.
		int myHeight = MeasureSpec.getSize(heightMeasureSpec);

		LinearLayout.LayoutParams fenshiLP = (LinearLayout.LayoutParams) fenshiView
				.getLayoutParams();
		fenshiView.requestLayout();

		// With flag 12 set, the child loses 40 pixels; otherwise it fills the full height.
		if (!this.isFlagEnabled(12)) {
			fenshiLP.height = myHeight;
		} else {
			fenshiLP.height = myHeight - 40;
		}
	}

	/**
	 * 判断某位是否为1
	 * 
	 * @param flag
	 * @return
	 */
	private boolean isFlagEnabled(int flag) {
		// Checks whether the character at index flag in the login permission string is '1'. For
		// example, index 12 of "0000000000001" gives true. A negative index, missing login info or
		// a string that is too short gives false.
		if (flag < 0) {
			return false;
		}
		UserInfo2 config = AppContext.getLoginInfo();
		String funcFlag = config != null ? config.getPermissionFlags() : null;
		if (funcFlag == null || funcFlag.length() <= flag) {
			return false;
		}
		if (funcFlag.charAt(flag) == '1') {
			return true;
		}
		return false;
	}

}
