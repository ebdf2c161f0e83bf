/*
 * Login and registration activity that swaps full-screen layouts and keeps a history of them for
 * back navigation. showLayout inflates a layout. Mode 0 replaces the content, records the layout
 * id and moves the PageLifecycleListener calls from the old view to the new one. Other modes show
 * the layout in an untitled Dialog that is not recorded. goBack steps through the history, and the
 * activity's resume, pause and destroy calls are forwarded to the current view.
 */
package com.evtanix.plat.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

/**
 * 登录注册 activity（申万登录方式未激活时由启动页打开，切换用户时由 UserSwitchRequest 打开）。
 * 打开时显示登录界面 page_login_new，登录、注册、找回密码等界面由 showLayout 切换。
 */
public class LoginAndRegisterActivity extends ParentActivity {

	/** 当前显示的界面，前台/后台/移除时通知它 */
	private View currentPage;

	/** 换掉当前界面(mode 0)显示过的布局，最后一个是当前界面；goBack 回到上一个 */
	private final ArrayList<Integer> shownLayouts = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, which showLayout calls
		// next.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		showLayout(R.layout.page_login_new, 0);
	}

	/**
	 * 显示布局 layoutId：mode 0 换掉当前界面，其他(如 2)作为对话框弹在当前界面上
	 */
	public void showLayout(int layoutId, int mode) {
		View page = LayoutInflater.from(this).inflate(layoutId, null);
		if (mode == 0) {
			// The outgoing view is told it is removed before the new view takes its place.
			if (currentPage instanceof PageLifecycleListener) {
				((PageLifecycleListener) currentPage).onRemove();
			}
			currentPage = page;
			shownLayouts.add(layoutId);
			setContentView(page);
			if (page instanceof PageLifecycleListener) {
				((PageLifecycleListener) page).onForeground();
			}
		} else {
			// Dialog layouts are not added to shownLayouts, so goBack never closes or returns to
			// them.
			Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(page);
			dialog.show();
		}
	}

	/**
	 * 回到上一个界面；已是第一个界面时关闭登录注册界面
	 */
	public void goBack() {
		// With one entry or none, the activity finishes instead of stepping back.
		if (shownLayouts.size() > 1) {
			shownLayouts.remove(shownLayouts.size() - 1);
			// Both the current entry and the previous one are popped, because showLayout adds the
			// previous one back. Example: [login, register, reset] becomes [login, register] after
			// one goBack.
			int previous = shownLayouts.remove(shownLayouts.size() - 1);
			showLayout(previous, 0);
		} else {
			closeLoginPage();
		}
	}

	/**
	 * 关闭登录注册界面，回到打开它的界面
	 */
	public void closeLoginPage() {
		finish();
	}

	/**
	 * 提示框：标题和内容为字符串资源
	 */
	public void showAlert(int titleId, int messageId) {
		new AlertDialog.Builder(this).setTitle(titleId).setMessage(messageId)
				.setPositiveButton(R.string.button_ok, null).show();
	}

	/**
	 * 提示框：内容为服务器等返回的文字
	 */
	public void showMessage(String message) {
		new AlertDialog.Builder(this).setTitle(R.string.revise_notice).setMessage(message)
				.setPositiveButton(R.string.button_ok, null).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (currentPage instanceof PageLifecycleListener) {
			((PageLifecycleListener) currentPage).onForeground();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (currentPage instanceof PageLifecycleListener) {
			((PageLifecycleListener) currentPage).onBackground();
		}
	}

	@Override
	protected void onDestroy() {
		if (currentPage instanceof PageLifecycleListener) {
			((PageLifecycleListener) currentPage).onRemove();
		}
		super.onDestroy();
	}
}
