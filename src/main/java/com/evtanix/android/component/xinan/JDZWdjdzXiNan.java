/*
 * My-JDZ page. onForeground either sends message 0 with a login notice or runs a WdjdzDataLoader
 * through UserInfoManager.beginTask on TaskExecutor, passing the page and its WdjdzHandler.
 * initList builds the rows from the first product class, and onClick posts message 102 with the
 * view id and that product for the handler to act on. The history button shows the second product
 * class instead. Product codes are turned into member-level labels by label, which falls back to
 * the raw code.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.MemberLevel;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ProductClass;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.optimize.UserInfoManager;
import com.evtanix.optimize.WdjdzCancelListener;
import com.evtanix.optimize.WdjdzClickListener;
import com.evtanix.optimize.WdjdzConfirmListener;
import com.evtanix.optimize.WdjdzDataLoader;
import com.evtanix.optimize.WdjdzHandler;
import com.evtanix.optimize.WdjdzListAdapter;
import com.evtanix.optimize.WdjdzListItem;
import com.evtanix.optimize.WdjdzMsgDialogTask;
import com.evtanix.optimize.WdjdzXiNanClickListener;
import com.evtanix.optimize.WdjdzXiNanDialogClickListener;

import java.util.ArrayList;

/**
 * 金点子"我的金点子"：从用户产品接口(product/user，type 1 当前产品、type 2 历史产品)读用户签约的服务产品，
 * 列出产品和状态；"申请退订"、"我要升级"按钮交给 WdjdzHandler(消息 102)，没有产品时"我要加入"(5001)。
 */
public class JDZWdjdzXiNan extends LinearLayout implements PageLifecycleListener, View.OnClickListener {

	/** WdjdzMsgDialogTask 显示的提示 */
	public static String noticeMessage = "";

	private ListView listView;
	private Button sqtyButton;
	private Button wysjButton;
	/**
	 * Created at field initialisation and handed to the list adapter and to the loader, so all of
	 * them post to the same handler.
	 */
	private final WdjdzHandler handler = new WdjdzHandler(this);
	/**
	 * Null until onFinishInflate; initList relies on inflation having happened first.
	 */
	private WdjdzListAdapter listAdapter;

	public JDZWdjdzXiNan(Context context) {
		super(context);
	}

	public JDZWdjdzXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static Handler getHandler(JDZWdjdzXiNan page) {
		return page.handler;
	}

	public static WdjdzListAdapter getListAdapter(JDZWdjdzXiNan page) {
		return page.listAdapter;
	}

	public static Button getSqtyButton(JDZWdjdzXiNan page) {
		return page.sqtyButton;
	}

	public static void setSqtyButton(JDZWdjdzXiNan page, Button button) {
		page.sqtyButton = button;
	}

	public static Button getWysjButton(JDZWdjdzXiNan page) {
		return page.wysjButton;
	}

	public static void setWysjButton(JDZWdjdzXiNan page, Button button) {
		page.wysjButton = button;
	}

	/**
	 * The positive button carries requestCode through WdjdzClickListener; the negative button
	 * always dismisses through WdjdzXiNanDialogClickListener.
	 */
	private void showDialog(String message, String button, int requestCode) {
		new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(message)
				.setPositiveButton(button, new WdjdzClickListener(this, requestCode))
				.setNegativeButton("取消", new WdjdzXiNanDialogClickListener(this)).show();
	}

	public static void showNoContractDialog(JDZWdjdzXiNan page) {
		page.showDialog("您还没有签约金点子服务，请先签约。", "签约", 5001);
	}

	public static void showReviewingDialog(JDZWdjdzXiNan page) {
		page.showDialog("您的签约申请正在审核中，请耐心等待。", "确定", 0);
	}

	public static void showTopLevelDialog(JDZWdjdzXiNan page) {
		page.showDialog("您已是最高等级的会员，无需升级。", "确定", 0);
	}

	public static void handleLowAssets(JDZWdjdzXiNan page, ProductClass item) {
		page.showDialog("您的资产未达到升级标准，暂不能升级服务产品。", "确定", 0);
	}

	/** 退订：确认后打开退订页(5010) */
	public static void handleCancel(JDZWdjdzXiNan page, ProductClass item) {
		// label(item) can be empty, which gives 确定要退订吗？ when the product is null or has no code.
		page.showDialog("确定要退订" + label(item) + "吗？", "确定", 5010);
	}

	/** 历史产品 */
	public static void showJdzHistoryInfo(JDZWdjdzXiNan page) {
		ProductClass[] products = UserInfoManager.getProductClasses();
		// Index 1 holds the history product, so an array shorter than two counts as no history.
		ProductClass history = products != null && products.length > 1 ? products[1] : null;
		// A product without a code is treated the same as no product at all.
		if (history == null || history.getCode() == null) {
			page.showMsgDialog("没有历史签约产品", false);
		} else {
			page.showMsgDialog("历史签约产品：" + label(history), false);
		}
	}

	private static String label(ProductClass item) {
		if (item == null || item.getCode() == null) {
			return "";
		}
		try {
			// Numeric codes map through MemberLevel, e.g. code "2" becomes the label for level 2;
			// a null label falls back to the raw code.
			String label = MemberLevel.getLabelByCode(Integer.parseInt(item.getCode()));
			return label == null ? item.getCode() : label;
		} catch (NumberFormatException e) {
			return item.getCode();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOrientation(VERTICAL);
		Button history = new Button(getContext());
		history.setText("历史签约");
		// This button uses its own listener, not this view's onClick, so it never produces message
		// 102.
		history.setOnClickListener(new WdjdzXiNanClickListener(this));
		addView(history);
		listView = new ListView(getContext());
		listAdapter = new WdjdzListAdapter(this, handler);
		listView.setAdapter(listAdapter);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 产品已读到(消息 1)：列出当前产品和状态，最后一行是按钮 */
	public void initList() {
		ProductClass[] products = UserInfoManager.getProductClasses();
		// Index 0 is the current product.
		ProductClass current = products != null ? products[0] : null;
		ArrayList items = new ArrayList();
		items.add(new WdjdzListItem(this, "我的服务产品", null, 0));
		if (current != null && current.getCode() != null) {
			items.add(new WdjdzListItem(this, "服务产品", label(current), 1));
			// Type "1" marks a contract under review and gets row style 3 with 审核中; anything else,
			// including null, shows as 已生效 with style 2.
			boolean reviewing = "1".equals(current.getType());
			items.add(new WdjdzListItem(this, "状态", reviewing ? "审核中" : "已生效", reviewing ? 3 : 2));
		} else {
			// No current product gives a single 未签约 row in style 3, the same style used for a
			// contract under review.
			items.add(new WdjdzListItem(this, "服务产品", "未签约", 3));
		}
		// Appended in both branches, so the button row is present whether or not a product exists.
		items.add(new WdjdzListItem(this, "", null, 4));
		listAdapter.setItems(items);
	}

	/** 提示 noticeMessage(消息 0/2) */
	public void showNotice() {
		// Posted to the view's queue, so the dialog is built on the UI thread after the current
		// message finishes.
		post(new WdjdzMsgDialogTask(this));
	}

	/** done 为真时确定后打开"我的金点子"(5011) */
	public void showMsgDialog(String message, boolean done) {
		new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(message)
				.setPositiveButton("确定", done ? new WdjdzConfirmListener(this) : new WdjdzCancelListener(this)).show();
	}

	@Override
	public void onClick(View v) {
		ProductClass[] products = UserInfoManager.getProductClasses();
		// The product is read fresh at click time rather than cached from the last foreground.
		ProductClass current = products != null ? products[0] : null;
		// arg2 carries the clicked view's id and obj the current product, which may be null.
		handler.obtainMessage(102, 0, v.getId(), current).sendToTarget();
	}

	@Override
	public void onForeground() {
		// Without a user the loader is never started and only the notice is shown.
		if (UserInfoManager.getInstance().getUser() == null) {
			noticeMessage = "请先登录金点子账户！";
			handler.sendEmptyMessage(0);
			return;
		}
		TaskExecutor.getInstance().execute(UserInfoManager.getInstance().beginTask(new WdjdzDataLoader(this, handler)));
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onPageFinishInflate() {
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
