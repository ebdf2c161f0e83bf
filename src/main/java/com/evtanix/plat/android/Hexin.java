/*
 * Main activity: it hosts the bottom tabs, whose page stacks come from a TabManager, and shows the
 * top page in the content area. UI work arrives as messages on a handler bound to the main thread,
 * and handleMessage dispatches each one by code to a toast, a tab change, a page jump, a wait
 * dialog or an alert dialog. Alert dialogs from enqueueMessage are kept in two parallel lists
 * sorted by priority and shown one at a time, each after the previous one is dismissed. onCreate
 * wires the manager, the app frame and a screen on/off receiver, and onDestroy releases them.
 */
package com.evtanix.plat.android;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evtanix.app.QuitWeiTuoReceiver;
import com.evtanix.optimize.AppFrame;
import com.evtanix.optimize.BaseWidget;
import com.evtanix.optimize.DialogPage;
import com.evtanix.optimize.ImageItem;
import com.evtanix.optimize.PushService;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.TabHostCallback;
import com.evtanix.optimize.TabManager;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.WidgetListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：底部标签对应 TabManager 的各页面栈，栈顶页面显示在内容区；界面消息（切换标签、跳转、
 * 提示、等待框）经 handler 在 UI 线程处理，提示对话框按优先级排队逐个显示。
 */
public class Hexin extends TabActivity implements TabHostCallback, WidgetListener, Handler.Callback {

	private TabManager uiManager;
	private Handler handler;
	private ProgressDialog waitDialog;
	/** 菜单所属页面：打开菜单时的当前页(AbstractUIManager.updatePage) */
	private int menuPageId = -1;
	/** 待显示的对话框消息，按优先级从高到低 */
	private final List<Message> messageQueue = new ArrayList<Message>();
	/**
	 * Runs parallel to messageQueue: index i holds the priority of message i, so both lists are
	 * always inserted into and removed from together.
	 */
	private final List<Integer> messagePriorities = new ArrayList<Integer>();
	/**
	 * The alert dialog currently shown by showQueuedDialog; set to null on dismiss, which lets
	 * showNextQueued show the next message.
	 */
	private AlertDialog queuedDialog;
	/** 锁屏/亮屏：交易登录的闲置退出计时 (HexinApplication.startQuitTimer/resetQuitTimer) */
	private QuitWeiTuoReceiver screenReceiver;

	/** 推送通知点击后打开主界面 */
	public static PendingIntent createPushPendingIntent(Context context) {
		Intent intent = new Intent(context, Hexin.class);
		// SINGLE_TOP reuses the activity if it is already on top. FLAG_UPDATE_CURRENT updates the
		// extras of an existing matching PendingIntent that uses request code 0.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is created on the UI thread, so it uses the main looper and handleMessage
		// runs on the main thread.
		handler = new Handler(this);
		uiManager = new TabManager(this, handler);
		TabManager.setHost(this);
		AppFrame frame = (AppFrame) UiDialogManager.getAppFrame();
		// The frame gets the manager as its controller before init and the service start run.
		frame.setController(uiManager);
		frame.init();
		frame.startService2();
		uiManager.refreshMenu();
		// Listens for screen off and screen on; registered here and unregistered in onDestroy.
		screenReceiver = new QuitWeiTuoReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(screenReceiver, filter);
	}

	/** 回到前台：服务离开开机状态(5)，断网恢复后才会重连 (同 WebViewActivity.onStart) */
	@Override
	protected void onStart() {
		// getInstance can return null when the service has not been created; in that case the
		// state is left as it is.
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.adjustState(false);
		}
		super.onStart();
	}

	/** 前台时连接状态提示(连接失败/连接成功)才显示 (同 WebViewActivity.onResume/onPause) */
	@Override
	protected void onResume() {
		super.onResume();
		PushService.getInstance().setAppContext(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PushService.getInstance().clearAppContext();
	}

	@Override
	public boolean handleMessage(Message msg) {
		Bundle data;
		switch (msg.what) {
			case 2: // toast
				// obj must be a Bundle. toastLengthShort defaults to true and toastInCenter
				// defaults to false when the keys are missing.
				data = (Bundle) msg.obj;
				Toast toast = Toast.makeText(this, data.getString("toastBody"),
						data.getBoolean("toastLengthShort", true) ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
				if (data.getBoolean("toastInCenter", false)) {
					toast.setGravity(Gravity.CENTER, 0, 0);
				}
				toast.show();
				return true;
			case 3: // 切换标签
				int index = msg.getData().getInt("toTabIndex");
				// Both the manager's page stack and the visible tab bar are switched, so they stay
				// in agreement.
				uiManager.selectTab(index);
				selectTab(index);
				return true;
			case 4: // 标签列表
				buildTabs((List) msg.obj);
				return true;
			case 7: // 刷新当前页
				uiManager.refreshCurrent();
				return true;
			case 8: // 页面跳转
				uiManager.handleRequest((RequestMessage) msg.obj);
				return true;
			case 10: // 提示对话框
			// Codes 10 and 25 skip the priority queue and show a dialog at once, without waiting
			// for a dialog that is already showing.
			case 25: // 推送对话框
				showQueuedDialog(msg);
				return true;
			case 13: // 可取消的等待框
				// Any earlier wait dialog is dismissed first, so only one is open. obj supplies
				// the cancel listener, and the dialog can be cancelled.
				hideWaitDialog();
				waitDialog = ProgressDialog.show(this, null, msg.getData().getString("progressDialigBody"),
						true, true, (DialogInterface.OnCancelListener) msg.obj);
				return true;
			case 14:
				hideWaitDialog();
				return true;
			case 15:
				hideWaitDialog();
				// Same as code 13 but with no message and not cancelable, so it only closes
				// through hideWaitDialog (codes 13, 14, 15 or onDestroy).
				waitDialog = ProgressDialog.show(this, null, null, true, false);
				return true;
			case 17: // 重置标签
				uiManager.onTabAction(msg.getData().getInt("resetTabIndex"));
				return true;
			default:
				// Returning false makes Handler fall back to its own handleMessage.
				return false;
		}
	}

	/** 按标签列表建立底部标签，并显示第一个标签的页面 */
	private void buildTabs(List tabs) {
		// A null list leaves the tab bar unchanged.
		if (tabs == null) {
			return;
		}
		for (int i = 0; i < tabs.size(); i++) {
			ImageItem item = (ImageItem) tabs.get(i);
			Drawable icon = null;
			// A null name, or a name with no matching drawable (getIdentifier returns 0), adds the
			// tab without an icon.
			int iconId = item.getName() != null
					? getResources().getIdentifier(item.getName(), "drawable", getPackageName()) : 0;
			if (iconId != 0) {
				icon = getResources().getDrawable(iconId);
			}
			addSubtab(item.getCaption(), icon);
		}
		// The listener is set after all tabs exist; then tab 0 is selected and its page stack is
		// reset.
		uiManager.setTabListener(this);
		selectTab(0);
		uiManager.resetCurrent();
	}

	/**
	 * Queues a dialog message; a higher priority goes first. Only one queued dialog shows at a
	 * time, the next one when it is dismissed.
	 */
	public void enqueueMessage(Message message, int priority) {
		int pos = 0;
		// Stops at the first entry with a lower priority, so equal priorities keep their arrival
		// order. Example: with priorities [5, 3, 3], a new 3 goes to index 3 and a new 4 goes to
		// index 1.
		while (pos < messagePriorities.size() && messagePriorities.get(pos).intValue() >= priority) {
			pos++;
		}
		messageQueue.add(pos, message);
		messagePriorities.add(pos, Integer.valueOf(priority));
		// The show step is posted, so it runs on the handler's thread after the current work, even
		// when several messages are enqueued together.
		handler.post(new Runnable() {
			@Override
			public void run() {
				showNextQueued();
			}
		});
	}

	private void showNextQueued() {
		// Returns while a queued dialog is visible, the queue is empty or the activity is
		// finishing; in those cases messages stay in the lists.
		if ((queuedDialog != null && queuedDialog.isShowing()) || messageQueue.isEmpty() || isFinishing()) {
			return;
		}
		// The priority and the message at index 0 are removed together to keep the two lists
		// aligned.
		messagePriorities.remove(0);
		showQueuedDialog(messageQueue.remove(0));
	}

	private void showQueuedDialog(Message msg) {
		Bundle data = (Bundle) msg.obj;
		// Code 25 reads the push keys; any other code reads the tip keys.
		String title = msg.what == 25 ? data.getString("pushDialogTitle") : data.getString("tipDialogTitle");
		String body = msg.what == 25 ? data.getString("pushDialogBody") : data.getString("tipDialogBody");
		queuedDialog = new AlertDialog.Builder(this).setTitle(title).setMessage(body)
				.setPositiveButton(android.R.string.ok, null).create();
		// Dismissal clears the reference and shows the next queued message, which chains through
		// the whole queue.
		queuedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				queuedDialog = null;
				showNextQueued();
			}
		});
		queuedDialog.show();
	}

	private void hideWaitDialog() {
		// With no wait dialog open, this does nothing, so extra calls have no effect.
		if (waitDialog != null) {
			waitDialog.dismiss();
			waitDialog = null;
		}
	}

	/** 标签点击：点当前标签时回到该标签的首页，否则切换标签 */
	@Override
	public void onTabSelected2(int currentTab, int clickedTab) {
		// Tapping the tab that is already current runs the tab action instead of requesting a
		// change.
		if (currentTab == clickedTab) {
			uiManager.onTabAction(clickedTab);
		} else {
			uiManager.requestTabChange(clickedTab);
		}
	}

	/** 栈顶页面变化：显示在内容区 */
	@Override
	public void onWidgetIndexChanged(BaseWidget page, int position) {
		showPage(page);
	}

	/** 对话框页面 */
	@Override
	public void onWidgetSelected(BaseWidget page) {
		// A DialogPage with a dialog shows it over the current content. Any other page, including
		// a DialogPage without a dialog, replaces the content.
		if (page instanceof DialogPage && ((DialogPage) page).getDialog() != null) {
			((DialogPage) page).getDialog().show();
		} else {
			showPage(page);
		}
	}

	private void showPage(BaseWidget page) {
		if (page == null || page.getView() == null) {
			return;
		}
		View view = page.getView();
		// A view can have only one parent, so it is detached from its old container first; addView
		// throws IllegalStateException otherwise.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		pageContent.removeAllViews();
		pageContent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onBackChanged(boolean flag) {
		invalidateOptionsMenu();
	}

	/** 菜单键：按当前页的菜单数据重建菜单，页面没有菜单项时不显示 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// updatePage(0) returns the page id kept for onOptionsItemSelected. The menu opens only
		// when it has visible items.
		menuPageId = uiManager.updatePage(0);
		return super.onPrepareOptionsMenu(menu) && menu.hasVisibleItems();
	}

	/** 菜单项交给打开菜单时的当前页处理 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		uiManager.onMenuItemClicked(menuPageId, item);
		return true;
	}

	/** 菜单随当前页和它的状态变化：关闭后作废，下次按菜单键时重建 */
	@Override
	public void onOptionsMenuClosed(Menu menu) {
		invalidateOptionsMenu();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open drawer, then defers to a registered top listener, and only
		// when neither applies asks the manager to refresh.
		if (isDrawerOpened()) {
			setDrawerVisibility(View.GONE);
			return;
		}
		if (getOnBackActionOnTopListener() != null) {
			getOnBackActionOnTopListener().onBackAction();
			return;
		}
		uiManager.refresh();
	}

	/** 刷新标题栏、子标签栏等视图的主题 */
	public void initViews() {
		refreshTheme();
	}

	/** 打开菜单时(updatePage)调用：子标签栏保持页面原来的样子，由返回键或它自己收起 */
	public void updatePaddingMode(int pageId) {
	}

	@Override
	protected void onDestroy() {
		// The wait dialog is dismissed before the window goes away, and the receiver registered in
		// onCreate is unregistered here.
		hideWaitDialog();
		releaseDrawer();
		unregisterReceiver(screenReceiver);
		super.onDestroy();
	}
}
