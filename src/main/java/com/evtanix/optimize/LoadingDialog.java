/*
 * A dialog that shows a message and a spinning icon near the bottom of the screen. The constructor
 * sets the window attributes, inflates the progress layout and keeps its icon. onStart starts the
 * spin by posting SpinnerRunnable, which rotates the icon and reposts itself every 80 ms, and
 * onStop or stopSpin removes it. A back-key listener, if one is set, is told before the normal
 * back handling runs.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.plat.android.YintaiSecurity.R;

public class LoadingDialog extends Dialog
{

	ImageView icon;
	/**
	 * Created on the constructing thread's looper, so the spin steps run on that thread.
	 */
	Handler handler = new Handler();
	Runnable spinRunnable = new SpinnerRunnable(this);
	private View view;
	private OnBackKeyListener listener;

	public LoadingDialog(Context context)
	{
		super(context, R.style.HXProgressDialogStyle);
		LayoutParams params = new LayoutParams();

		Window window = getWindow();
		DisplayMetrics dm = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(dm);

		params.gravity = Gravity.BOTTOM;
		// The dialog sits 50 dp above the bottom; at density 3.0 that is 150 px.
		params.y = (int) (50 * dm.density);

		params.flags = LayoutParams.FLAG_DIM_BEHIND;
		// FLAG_DIM_BEHIND together with dimAmount 0.5 darkens whatever is behind the dialog by
		// half.
		params.dimAmount = 0.5f;
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		params.type = LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		window.setAttributes(params);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.view_progress_dialog, null);
		icon = (ImageView) view.findViewById(R.id.icon);

		/* 点击dialog之外，dialog消失 */
		setCanceledOnTouchOutside(true);
		setContentView(view);

	}

	public void setMessage(String message)
	{
		TextView messageView = (TextView) view.findViewById(R.id.message);
		messageView.setText(message);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		if (icon != null)
		{
			// The first rotation is delayed 80 ms, the same interval SpinnerRunnable uses for each
			// repost.
			handler.postDelayed(spinRunnable, 80);
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		stopSpin();
	}

	public void stopSpin()
	{
		if (icon != null)
		{
			handler.removeCallbacks(spinRunnable);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && listener != null)
		{
			listener.onBackKey();
		}
		// The default back handling still runs after the listener is notified.
		return super.onKeyDown(keyCode, event);
	}

	public void setListener(OnBackKeyListener listener)
	{
		this.listener = listener;
	}
}
