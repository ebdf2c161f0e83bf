/*
 * A LinearLayout container that, once inflated from XML, finds a ViewSwitcher and a RadioGroup and
 * forwards page lifecycle, request and receive calls to whichever child page is current. The first
 * page slot holds the zixun view, which is shown at startup. Checking the zixun radio selects that
 * page. Checking the licai radio shows a notice dialog and re-checks the zixun radio. Every
 * selection change ends by calling onForeground and then request on the current page. All view
 * fields stay null until onFinishInflate runs initViews.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewSwitcher;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.UiEvent;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PageTab;
import com.evtanix.optimize.PagenaviDismissListener;
import com.evtanix.optimize.RequestablePageLifecycle;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

public class PagenaviJDZXiNan extends LinearLayout implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, PageLifecycleListener,
		RequestablePageLifecycle, ComponentContainer, DataReceiver {
	public static final String TAG = "PagenaviJDZZiXunXiNan";
	private ViewSwitcher viewSwitcher;
	private RequestablePageLifecycle[] pages;
	private RequestablePageLifecycle currentPage;
	private RadioGroup radioGroup;
	private RadioButton zixunRadio;
	private RadioButton licaiRadio;
	private PagenaviZiXunProductXiNan zixunView;

	private Button button = null;

	@Override
	public void onClick(View view) {
		// Compares by identity with the button field, so clicks from any other view dispatch
		// nothing.
		if (view == button) {
			AppContext.dispatchEvent(new UiEvent(1));
		}
	}

	public PagenaviJDZXiNan(Context context) {
		super(context);

	}

	/**
	 * Child views only exist once inflation has finished, so all findViewById lookups wait until
	 * here.
	 */
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	public void onPageFinishInflate() {
		// The lifecycle methods below all forward only when a current page is set, and do nothing
		// otherwise.
		if (currentPage != null) {
			currentPage.onPageFinishInflate();
		}
	}

	public int OnNotifyProcess(String value) {
		return 0;
	}

	public PagenaviJDZXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onBackground() {
		if (currentPage != null) {
			currentPage.onBackground();
		}
	}

	@Override
	public void onForeground() {
		if (currentPage != null) {
			currentPage.onForeground();
		}
	}

	@Override
	public void onRemove() {
		if (currentPage != null) {
			currentPage.onRemove();
		}
	}

	@Override
	public void onActivity() {
		if (currentPage != null) {
			currentPage.onActivity();
		}
	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	private void initViews() {
		// The slots are indexed by PageTab ordinal, the same index selectPage passes to the
		// ViewSwitcher, so PageTab order must match the layout's child order.
		pages = new RequestablePageLifecycle[2];
		viewSwitcher = (ViewSwitcher) findViewById(R.id.vs_jdz);
		radioGroup = (RadioGroup) findViewById(R.id.rg_jdz_column);
		zixunRadio = (RadioButton) findViewById(R.id.rb_zixun_product);
		licaiRadio = (RadioButton) findViewById(R.id.rb_licai_product);

		if (radioGroup != null) {
			radioGroup.setOnCheckedChangeListener(this);
		}

		zixunView = (PagenaviZiXunProductXiNan) findViewById(R.id.view_zixun);
		pages[0] = zixunView;
		if (viewSwitcher != null) {
			// currentPage is set only when the switcher was found; without it, all forwarding
			// stays a no-op.
			viewSwitcher.setDisplayedChild(PageTab.ZIXUN.ordinal());
			currentPage = zixunView;
		}
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// The param reaches the zixun view only while its radio is checked.
		if (radioGroup.getCheckedRadioButtonId() == zixunRadio.getId()) {
			if (zixunView != null) {
				zixunView.parseRuntimeParam(param);
			}
		} else if (radioGroup.getCheckedRadioButtonId() == licaiRadio.getId()) {

		}

	}

	public void showMsgDialog(String noticeStr) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

		// The title comes from a string resource, and the message is the caller's text.
		builder.setTitle(this.getResources().getString(R.string.notice));
		builder.setMessage(noticeStr);
		builder.setNegativeButton("关闭", new PagenaviDismissListener(this))
				.create();
		builder.show();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == zixunRadio.getId()) {
			selectPage(PageTab.ZIXUN);
		} else if (checkedId == licaiRadio.getId()) {
			// Re-checking zixunRadio fires this callback again with the zixun id, which runs
			// selectPage, onForeground and request before this outer call runs its own
			// onForeground and request.
			showMsgDialog("即将上线，敬请期待！");
			zixunRadio.setChecked(true);
		}
		onForeground();
		request();

	}

	private void selectPage(PageTab item) {
		// The same ordinal picks both the displayed child and the page that receives forwarded
		// calls.
		viewSwitcher.setDisplayedChild(item.ordinal());
		currentPage = pages[item.ordinal()];
	}

	@Override
	public void receive(ResponseBase data) {
		if (currentPage != null) {
			currentPage.receive(data);
		}
	}

	@Override
	public void request() {
		if (currentPage != null) {
			currentPage.request();
		}
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		// Returns a fresh config each time, with the main title area hidden.
		PageLayoutConfig titleStruct = new PageLayoutConfig();
		titleStruct.setMainVisible(false);
		return titleStruct;
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {

	}

	@Override
	public void onComponentContainerBackground() {

	}

	@Override
	public void onComponentContainerRemove() {

	}

}
