/*
 * Shows the first service product the user holds, with sign, upgrade and cancel buttons. Each
 * click is posted to a MoneyManagementHandler as message 102, with the button id in arg2 and the
 * current product as obj. The product is re-read from UserInfoManager on every onForeground, so a
 * click before the first foreground carries a null product. The static helpers take the view as a
 * parameter and all build their prompts through showDialog, which binds a request code to the
 * positive button.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.MoneyManagementClickListener;
import com.evtanix.optimize.MoneyManagementCloseListener;
import com.evtanix.optimize.MoneyManagementHandler;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ProductClass;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.UserInfoManager;

/**
 * 金点子"理财服务"：显示用户签约的服务产品，签约(5001)、升级(5003)、取消(5010)三个按钮；
 * 按钮点击交给 MoneyManagementHandler(消息 102)按用户状态决定跳转或提示。
 */
public class JDZMoneyManagementXiNan extends LinearLayout implements PageLifecycleListener, View.OnClickListener {

	private TextView productView;
	private Button signButton;
	private Button upgradeButton;
	private Button cancelButton;
	/**
	 * Current product: the first entry of UserInfoManager.getProductClasses() at the last
	 * onForeground, or null when there is none; it is sent as the message obj on each click.
	 */
	private ProductClass product;
	private final MoneyManagementHandler handler = new MoneyManagementHandler(this, null);

	public JDZMoneyManagementXiNan(Context context) {
		super(context);
	}

	public JDZMoneyManagementXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static Button getSignButton(JDZMoneyManagementXiNan that) {
		return that.signButton;
	}

	public static Button getUpgradeButton(JDZMoneyManagementXiNan that) {
		return that.upgradeButton;
	}

	public static Button getCancelButton(JDZMoneyManagementXiNan that) {
		return that.cancelButton;
	}

	/** 确定后打开 requestCode 页(0、3061 只关闭) */
	public static void showDialog(JDZMoneyManagementXiNan that, String title, String message, String button, int requestCode) {
		// The positive listener carries requestCode, and the negative button always gets a close
		// listener, so every dialog here has a 取消 button even when requestCode is 0.
		new AlertDialog.Builder(that.getContext()).setTitle(title).setMessage(message)
				.setPositiveButton(button, new MoneyManagementClickListener(that, requestCode))
				.setNegativeButton("取消", new MoneyManagementCloseListener(that)).show();
	}

	/** 已签约(或在审核)时签约：提示并可打开"我的金点子"(5011) */
	public static void handleSign(JDZMoneyManagementXiNan that) {
		showDialog(that, "提示", "您已签约金点子服务，可在\"我的金点子\"中查看。", "我的金点子", 5011);
	}

	public static void showNoContractDialog(JDZMoneyManagementXiNan that) {
		showDialog(that, "提示", "您还没有签约金点子服务，请先签约。", "签约", 5001);
	}

	public static void showReviewingDialog(JDZMoneyManagementXiNan that) {
		showDialog(that, "提示", "您的签约申请正在审核中，请耐心等待。", "确定", 0);
	}

	public static void showTopLevelDialog(JDZMoneyManagementXiNan that) {
		showDialog(that, "提示", "您已是最高等级的会员，无需升级。", "确定", 0);
	}

	/** 资产不足升级的标准 */
	public static void handleLowAssets(JDZMoneyManagementXiNan that, ProductClass item) {
		// A null item yields an empty code, so the message omits the code instead of printing the
		// text "null".
		String code = item == null ? "" : item.getCode();
		showDialog(that, "提示", "您的资产未达到升级标准，暂不能升级服务产品" + code + "。", "确定", 0);
	}

	/** 取消服务：确认后打开取消页(5010) */
	public static void handleCancel(JDZMoneyManagementXiNan that, ProductClass item) {
		showDialog(that, "提示", "确定要取消服务产品" + (item == null ? "" : item.getCode()) + "吗？", "确定", 5010);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOrientation(VERTICAL);
		productView = new TextView(getContext());
		addView(productView);
		// Ids 1, 2 and 3 are set explicitly because onClick forwards v.getId() as the action
		// selector; changing them changes what the handler receives.
		signButton = addButton("签约", 1);
		upgradeButton = addButton("升级", 2);
		cancelButton = addButton("取消服务", 3);
	}

	private Button addButton(String text, int id) {
		Button b = new Button(getContext());
		b.setId(id);
		b.setText(text);
		b.setOnClickListener(this);
		addView(b);
		return b;
	}

	@Override
	public void onClick(View v) {
		// Message 102 carries arg1 0, arg2 the button id and obj the product read at the last
		// foreground; sendToTarget queues it on the handler instead of acting inline.
		handler.obtainMessage(102, 0, v.getId(), product).sendToTarget();
	}

	@Override
	public void onForeground() {
		ProductClass[] classes = UserInfoManager.getProductClasses();
		// Only the first product class is used; a null or empty array leaves product null, which
		// the label shows as 未签约服务产品.
		product = classes != null && classes.length > 0 ? classes[0] : null;
		productView.setText(product == null ? "未签约服务产品" : "服务产品：" + product.getCode());
	}

	/**
	 * The remaining lifecycle hooks do nothing here; only onForeground refreshes state.
	 */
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
