/*
 * Builds themed trade dialogs from layouts: a prompt with one button, a confirm with two, and a
 * frame that hosts a caller's view with up to three buttons. Every builder returns null when a
 * required argument is null. Each builder inflates its layout, colors the title, divider lines and
 * buttons through ThemeManager, sets the texts and installs the view as the dialog's content. None
 * of them sets click listeners, so callers find the buttons by id to wire actions. The two
 * createTwoButtonViewDialog overloads delegate to createCustomViewDialog, whose button visibility
 * depends on which texts are null.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.YintaiSecurity.R;

public class DialogFactory {

	// 只有提示信息对话框
	public static Dialog createPromptDialog(Context context, String title,
			String content, String ok) {
		// All four strings are required here, unlike the custom view builders where the button
		// texts may be null.
		if (context == null || title == null || content == null || ok == null) {
			return null;
		}

		// 自定义dialog
		Dialog dialog = new Dialog(context, R.style.JiaoYiDialog);
		View dialogview = (LayoutInflater.from(context).inflate(
				R.layout.dialog_prompt_info_view, null));
		dialogview.setBackgroundColor(ThemeManager.getColorValue(context,
				R.color.global_bg));
		// title
		TextView textviewTitle = (TextView) dialogview
				.findViewById(R.id.dialog_title);
		textviewTitle.setTextColor(ThemeManager.getColorValue(context,
				R.color.text_dark_color));
		// The top line and bottom line get different theme colors.
		dialogview.findViewById(R.id.top_line).setBackgroundColor(
				ThemeManager.getColorValue(context, R.color.list_divide_color));
		dialogview.findViewById(R.id.bottom_line).setBackgroundColor(
				ThemeManager.getColorValue(context, R.color.new_blue));

		// promptContent
		TextView promptContent = (TextView) dialogview
				.findViewById(R.id.prompt_content);
		promptContent.setTextColor(ThemeManager.getColorValue(context,
				R.color.text_dark_color));
		// ok
		Button okBtn = (Button) dialogview.findViewById(R.id.ok_btn);
		okBtn.setBackgroundResource(ThemeManager.getDrawableResource(context,
				R.drawable.jiaoyi_dialog_btn_bg));
		okBtn.setTextColor(ThemeManager.getColorValue(context, R.color.new_blue));

		// Texts are set after all styling, so the theme colors apply regardless of content.
		textviewTitle.setText(title);
		promptContent.setText(content);
		okBtn.setText(ok);
		dialog.setContentView(dialogview);
		return dialog;
	}

	// 有两个按钮确定、取消的对话框
	public static Dialog createConfirmDialog(Context context, String title,
			String content, String cancel, String ok) {
		// Every argument, including both button labels, must be non-null or no dialog is built.
		if (context == null || title == null || content == null || cancel == null
				|| ok == null) {
			return null;
		}

		// 自定义dialog
		Dialog dialog = new Dialog(context, R.style.JiaoYiDialog);
		View dialogview = (LayoutInflater.from(context).inflate(
				R.layout.component_weituo_confirm, null));
		dialogview.setBackgroundColor(ThemeManager.getColorValue(context,
				R.color.global_bg));
		// title
		TextView textviewTitle = (TextView) dialogview
				.findViewById(R.id.dialog_title);
		textviewTitle.setTextColor(ThemeManager.getColorValue(context,
				R.color.text_dark_color));
		dialogview.findViewById(R.id.top_line).setBackgroundColor(
				ThemeManager.getColorValue(context, R.color.list_divide_color));
		dialogview.findViewById(R.id.bottom_line).setBackgroundColor(
				ThemeManager.getColorValue(context, R.color.new_blue));

		// promptContent
		TextView promptContent = (TextView) dialogview
				.findViewById(R.id.prompt_content);
		promptContent.setTextColor(ThemeManager.getColorValue(context,
				R.color.text_dark_color));
		// ok
		Button okBtn = (Button) dialogview.findViewById(R.id.ok_btn);
		okBtn.setBackgroundResource(ThemeManager.getDrawableResource(context,
				R.drawable.jiaoyi_dialog_btn_bg));
		okBtn.setTextColor(ThemeManager.getColorValue(context, R.color.new_blue));
		// cancel
		Button cancelBtn = (Button) dialogview.findViewById(R.id.cancel_btn);
		cancelBtn.setBackgroundResource(ThemeManager.getDrawableResource(context,
				R.drawable.jiaoyi_dialog_btn_bg));
		cancelBtn.setTextColor(ThemeManager.getColorValue(context,
				R.color.text_light_color));

		// vline1
		View vline1 = dialogview.findViewById(R.id.vline1);
		// vline1 separates the cancel and ok buttons and takes the accent color.
		vline1.setBackgroundColor(ThemeManager.getColorValue(context, R.color.new_blue));

		textviewTitle.setText(title);
		promptContent.setText(content);
		okBtn.setText(ok);
		cancelBtn.setText(cancel);
		dialog.setContentView(dialogview);
		return dialog;
	}

	// 两个个按钮确定、取消的自定义对话框
	public static Dialog createTwoButtonViewDialog(Context context,
			String title, View view, String cancelString) {
		// Here ok is passed as null, so createCustomViewDialog hides the ok button and vline1,
		// leaving only cancel despite the method's name.
		if (context == null || title == null || view == null) {
			Logger.error("DialogFactory",
					"getTwoBtnDialogByView -> params have null value");
			return null;
		}
		// A null cancelString is allowed and leaves the layout's own cancel text.
		return createCustomViewDialog(context, title, view, cancelString, null,
				null);
	}

	// 两个个按钮确定、取消的自定义对话框
	public static Dialog createTwoButtonViewDialog(Context context,
			String title, View view, String cancelString, String okString) {
		if (context == null || title == null || view == null) {
			Logger.error("DialogFactory",
					"getTwoBtnDialogByView -> params have null value");
			return null;
		}
		// Passes ok through, so the result has cancel and ok but no middle button.
		return createCustomViewDialog(context, title, view, cancelString, null,
				okString);
	}

	// 对话框内是自定义的view
	public static Dialog createCustomViewDialog(Context context, String title,
			View view, String cancel, String middle, String ok) {
		// Only context, title and view are required; each button text may be null.
		if (context == null || title == null || view == null) {
			Logger.error("DialogFactory",
					"getCustomDialogByView -> params have null value");
			return null;
		}

		Dialog dialog = new Dialog(context, R.style.JiaoYiDialog);
		View dialogview = (LayoutInflater.from(context).inflate(
				R.layout.component_weituo_custom_dialog, null));
		dialogview.setBackgroundColor(ThemeManager.getColorValue(context,
				R.color.global_bg));
		// title
		TextView textviewTitle = (TextView) dialogview
				.findViewById(R.id.dialog_title);
		textviewTitle.setTextColor(ThemeManager.getColorValue(context,
				R.color.text_dark_color));
		dialogview.findViewById(R.id.top_line).setBackgroundColor(
				ThemeManager.getColorValue(context, R.color.list_divide_color));
		dialogview.findViewById(R.id.bottom_line).setBackgroundColor(
				ThemeManager.getColorValue(context, R.color.new_blue));

		// 内容展示View
		LinearLayout contentView = (LinearLayout) dialogview
				.findViewById(R.id.content_layout);
		contentView.setBackgroundColor(ThemeManager.getColorValue(context,
				R.color.global_bg));
		// The caller's view fills the width and wraps its height; addView throws if the view
		// already has a parent.
		contentView.addView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// ok
		Button okBtn = (Button) dialogview.findViewById(R.id.ok_btn);
		okBtn.setBackgroundResource(ThemeManager.getDrawableResource(context,
				R.drawable.jiaoyi_dialog_btn_bg));
		okBtn.setTextColor(ThemeManager.getColorValue(context, R.color.new_blue));
		// middle
		Button middleBtn = (Button) dialogview.findViewById(R.id.middle_btn);
		middleBtn.setBackgroundResource(ThemeManager.getDrawableResource(context,
				R.drawable.jiaoyi_dialog_btn_bg));
		middleBtn.setTextColor(ThemeManager.getColorValue(context,
				R.color.new_blue));

		// cancel
		Button cancelBtn = (Button) dialogview.findViewById(R.id.cancel_btn);
		cancelBtn.setBackgroundResource(ThemeManager.getDrawableResource(context,
				R.drawable.jiaoyi_dialog_btn_bg));
		cancelBtn.setTextColor(ThemeManager.getColorValue(context,
				R.color.text_light_color));

		// vline1
		View vline1 = dialogview.findViewById(R.id.vline1);
		vline1.setBackgroundColor(ThemeManager.getColorValue(context, R.color.new_blue));
		// vline2
		View vline2 = dialogview.findViewById(R.id.vline2);
		vline2.setBackgroundColor(ThemeManager.getColorValue(context, R.color.new_blue));

		textviewTitle.setText(title);
		// A null cancel text keeps the cancel button visible with whatever text the layout gives
		// it.
		if (cancel != null) {
			cancelBtn.setText(cancel);
		}
		// The middle button and vline2 appear only with a middle text; e.g. cancel "Close", middle
		// null, ok "OK" gives two buttons split by vline1.
		if (middle != null) {
			middleBtn.setVisibility(View.VISIBLE);
			vline2.setVisibility(View.VISIBLE);
			middleBtn.setText(middle);
		} else {
			middleBtn.setVisibility(View.GONE);
			vline2.setVisibility(View.GONE);
		}

		// A null ok hides both the ok button and vline1 together, so no divider is left dangling.
		if (ok != null) {
			okBtn.setText(ok);
		} else {
			okBtn.setVisibility(View.GONE);
			vline1.setVisibility(View.GONE);
		}
		dialog.setContentView(dialogview);
		return dialog;
	}
}
