/*
 * Shows one horizontal radio button and one ViewPager page per MemberLevel and keeps the checked
 * button and the visible page in step. onFinishInflate builds both in one loop, so index i means
 * the same level in levels, radioButtons and the pager's pages. Each page's choose button sends
 * message 102 carrying its page index and the user's first product class, or null.
 * onProductSelected picks the dialog from that: sign up (code 5001) without a product, a plain
 * notice (code 0) when the page's level is already the user's, otherwise a change request (code
 * 5003), handing the code to ProductConfirmClickListener.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtanix.optimize.MemberLevel;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ProductCancelClickListener;
import com.evtanix.optimize.ProductClass;
import com.evtanix.optimize.ProductConfirmClickListener;
import com.evtanix.optimize.ProductManagementHandler;
import com.evtanix.optimize.ProductManagementPagerAdapter;
import com.evtanix.optimize.ProductPageChangeListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.UserInfoManager;

/**
 * 金点子"产品管理"：每个会员等级(MemberLevel)一个单选标签和一页，页上的"选择"按钮经
 * ProductManagementHandler(消息 102)确认：未签约时去签约(5001)，否则确认后升级(5003)。
 */
public class ProductManagementXiNan extends LinearLayout implements PageLifecycleListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * The order of values() fixes which level each page index stands for, here and in
	 * onProductSelected.
	 */
	private final MemberLevel[] levels = MemberLevel.values();
	private RadioButton[] radioButtons;
	private ViewPager viewPager;
	private int currentIndex;
	private final ProductPageChangeListener pageChangeListener = new ProductPageChangeListener(this);
	private final ProductManagementHandler handler = new ProductManagementHandler(this, pageChangeListener);

	public ProductManagementXiNan(Context context) {
		super(context);
	}

	public ProductManagementXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static RadioButton[] getRadioButtons(ProductManagementXiNan that) {
		return that.radioButtons;
	}

	public static void onPageChanged(ProductManagementXiNan that, int position) {
		that.currentIndex = position;
	}

	/**
	 * 用户在第 pageIndex 页选择产品；current 是用户现在签约的产品(未签约为 null)。
	 */
	public static void onProductSelected(ProductManagementXiNan that, ProductClass current, int pageIndex) {
		// pageIndex comes from the index a page was built with in createPage, so it always lies
		// within levels.
		MemberLevel level = that.levels[pageIndex];
		if (current == null) {
			that.showDialog("您还没有签约金点子服务，请先签约。", "签约", 5001);
		} else if (String.valueOf(level.code).equals(current.getCode())) {
			that.showDialog("您已是" + level.label + "会员。", "确定", 0);
		} else {
			that.showDialog("确定申请变更为" + level.label + "服务产品吗？", "确定", 5003);
		}
	}

	private void showDialog(String message, String button, int code) {
		new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(message)
				.setPositiveButton(button, new ProductConfirmClickListener(this, code))
				.setNegativeButton("取消", new ProductCancelClickListener(this)).show();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOrientation(VERTICAL);
		RadioGroup group = new RadioGroup(getContext());
		group.setOrientation(HORIZONTAL);
		// Both arrays get one slot per level, so radio button i and page i describe the same
		// level.
		radioButtons = new RadioButton[levels.length];
		View[] pages = new View[levels.length];
		for (int i = 0; i < levels.length; i++) {
			radioButtons[i] = new RadioButton(getContext());
			radioButtons[i].setText(levels[i].label);
			// The tag stores the position so onCheckedChanged can find the page without searching
			// the array.
			radioButtons[i].setTag(Integer.valueOf(i));
			radioButtons[i].setOnCheckedChangeListener(this);
			group.addView(radioButtons[i]);
			pages[i] = createPage(i);
		}
		addView(group);
		viewPager = new ViewPager(getContext());
		viewPager.setAdapter(new ProductManagementPagerAdapter(this, pages));
		// The same listener object is also given to the handler in its field initializer.
		viewPager.setOnPageChangeListener(pageChangeListener);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Needs at least one level, or index 0 is out of bounds. Checking it runs
		// onCheckedChanged, which finds the pager already on item 0 and doesn't move it.
		radioButtons[0].setChecked(true);
	}

	/**
	 * index is final so the click listener below can capture it.
	 */
	private View createPage(final int index) {
		LinearLayout page = new LinearLayout(getContext());
		page.setOrientation(VERTICAL);
		TextView name = new TextView(getContext());
		name.setText(levels[index].label);
		page.addView(name);
		Button choose = new Button(getContext());
		choose.setText("选择");
		choose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ProductClass[] classes = UserInfoManager.getProductClasses();
				// Only the first product class counts as the current one; a null or empty array
				// means the user has not signed.
				ProductClass current = classes != null && classes.length > 0 ? classes[0] : null;
				// arg1 is always 0, arg2 carries the page index and obj the current product or
				// null.
				handler.obtainMessage(102, 0, index, current).sendToTarget();
			}
		});
		page.addView(choose);
		return page;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		if (checked) {
			int index = ((Integer) button.getTag()).intValue();
			for (int i = 0; i < radioButtons.length; i++) {
				if (i != index) {
					// Unchecking fires onCheckedChanged again with checked false, which is
					// ignored, so this doesn't recurse.
					radioButtons[i].setChecked(false);
				}
			}
			// Skipped when the pager already shows that page, so a check made while the page is
			// visible does not call setCurrentItem again.
			if (viewPager != null && viewPager.getCurrentItem() != index) {
				viewPager.setCurrentItem(index);
			}
		}
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}
}
