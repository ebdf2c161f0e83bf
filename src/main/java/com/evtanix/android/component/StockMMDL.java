/*
 * A panel, visible only to logged-in, non-anonymous users whose permission string has '1' at index
 * 12, that queries data for the stock passed in as a ClickHandler. It splits the response rows
 * into left and right sides by bit 0x1000 of each row's flag column. request() sends the query and
 * schedules the StockMMDLPollTask 8000 ms later. receive() fills two Queue views and two
 * Graduation views, caches volume and average strings, and posts a StockMMDLCheckTask. Lifecycle
 * calls drive a small state machine (foreground, backend, freed) that decides when cached values
 * reset to "--", and static accessors expose private members to helper tasks and handlers.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.EqListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockMMDLCheckTask;
import com.evtanix.optimize.StockMMDLDismissListener;
import com.evtanix.optimize.StockMMDLHandler;
import com.evtanix.optimize.StockMMDLInitTask;
import com.evtanix.optimize.StockMMDLPollTask;
import com.evtanix.optimize.StockMMDLStartTask;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.UserInfo;
import com.evtanix.optimize.UserInfo2;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Vector;

public class StockMMDL extends RelativeLayout implements PageLifecycleListener,
		DataReceiver, EqListener {

	private TextView volumeLeft;
	private TextView averageLeft;
	private Graduation leftGraduation;
	private TextView volumeRight;
	private TextView averageRight;
	private Graduation rightGraduation;
	private View topView;
	private View dividerView;

	/**
	 * receive() reads index 2 as the total, 3 as the divisor for the average, 4 as the big count,
	 * and the last index as the row's flags.
	 */
	private static final int[] columnIds = { 1, 10, 34103, 34104, 34105, 34106 };

	/**
	 * Set by parseRuntimeParam; its name field is sent as the stock code.
	 */
	private ClickHandler stockData;

	/**
	 * Cleared by request() and set again by onBackground; resetData refreshes the text views only
	 * while this is false.
	 */
	private boolean idle = true;
	private Handler handler = new Handler();
	/**
	 * Created in onFinishInflate; request() reschedules it and onBackground cancels it.
	 */
	private StockMMDLPollTask refreshTask = null;
	/**
	 * onNameChanged and onSidChanged both send it message 1.
	 */
	private StockMMDLHandler messageHandler = new StockMMDLHandler(this);
	private boolean popupShowing = false;
	private PopupWindow popupWindow;
	/**
	 * These four texts are built in receive(), shown by refreshTexts and set to "--" by resetData.
	 */
	private String leftVolumeText;
	private String leftAverageText;
	private String rightVolumeText;
	private String rightAverageText;
	/**
	 * Holds one of the STATE_ constants. It starts at 0, which matches none of them, so the first
	 * onForeground skips the reset.
	 */
	private int state;
	private static final int STATE_FOREGROUND = 1;
	private static final int STATE_BACKEND = 2;
	private static final int STATE_FREESED = 3;
	public static final int EX_MMDL_BIGCOUNT = 1;

	/**
	 * Both must exist in the inflated layout before receive() or resetData runs, since those calls
	 * use them directly.
	 */
	private Queue leftQueue;
	private Queue rightQueue;

	// accessors for the helper classes in com.evtanix.optimize
	public static void dismissPopup(StockMMDL mmdl) {
		mmdl.hidePopup();
	}

	public static boolean setPopupShowing(StockMMDL mmdl, boolean showing) {
		mmdl.popupShowing = showing;
		return showing;
	}

	public static PopupWindow getPopupWindow(StockMMDL mmdl) {
		return mmdl.popupWindow;
	}

	public static void updateTexts(StockMMDL mmdl) {
		mmdl.refreshTexts();
	}

	public static boolean isPopupShowing(StockMMDL mmdl) {
		return mmdl.popupShowing;
	}

	public static void showTip(StockMMDL mmdl) {
		mmdl.showTipIfNeeded();
	}

	public static boolean isIdle(StockMMDL mmdl) {
		return mmdl.idle;
	}

	public static ClickHandler getStockData(StockMMDL mmdl) {
		return mmdl.stockData;
	}

	/**
	 * Registers this view again on each call; the id is -1 when registration fails.
	 */
	public static int getRequestId(StockMMDL mmdl) {
		return mmdl.queryStockId();
	}

	public static StockMMDLPollTask getRefreshTask(StockMMDL mmdl) {
		return mmdl.refreshTask;
	}

	public static Handler getUiHandler(StockMMDL mmdl) {
		return mmdl.handler;
	}

	public static void reregisterListener(StockMMDL mmdl) {
		mmdl.registerListener();
	}

	/**
	 * Registers the login listener and sets visibility before looking up children. The poll task
	 * is created here, and request() posts it.
	 */
	@Override
	protected void onFinishInflate() {
		registerListener();
		topView = findViewById(R.id.top);
		dividerView = findViewById(R.id.divider_01);
		volumeLeft = (TextView) findViewById(R.id.volumn_left);
		averageLeft = (TextView) findViewById(R.id.average_left);
		leftGraduation = (Graduation) findViewById(R.id.gra_left);
		volumeRight = (TextView) findViewById(R.id.volumn_right);
		averageRight = (TextView) findViewById(R.id.average_right);
		rightGraduation = (Graduation) findViewById(R.id.gra_right);
		leftQueue = (Queue) findViewById(R.id.left_queue);
		rightQueue = (Queue) findViewById(R.id.right_queue);
		refreshTask = new StockMMDLPollTask(this, null);
		super.onFinishInflate();
	}

	/**
	 * The count is stored under preference file _sp_new_showtimes, key multiprice_showtimes,
	 * defaulting to 0. Counts 0, 1 and 2 show the popup and store the count plus one, so it
	 * appears at most three times. Each showing posts a StockMMDLInitTask after 4000 ms.
	 */
	private void showTipIfNeeded() {
		int showTimes = SharedPreferencesHelper.getInt(getContext(),
				"_sp_new_showtimes", "multiprice_showtimes", 0);
		if (showTimes < 3) {
			showPopup();
			showTimes++;
			SharedPreferencesHelper.putInt(getContext(), "_sp_new_showtimes",
					"multiprice_showtimes", showTimes);
			handler.postDelayed(new StockMMDLInitTask(this), 4000);
		}
	}

	/**
	 * The popup fills the parent, and its image shows only when shouldShow holds. If
	 * showAtLocation throws BadTokenException, the exception is caught and the touch listener is
	 * never attached.
	 */
	private void showPopup() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.component_multiprice_popup, null);
		ImageView view = (ImageView) layout.findViewById(R.id.multiprice_mmdl);
		if (shouldShow()) {
			view.setVisibility(VISIBLE);
		} else {
			view.setVisibility(GONE);
		}
		popupWindow = new PopupWindow(layout, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.update();
		popupWindow.setTouchable(true);
		try {
			popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
			popupWindow.getContentView().setOnTouchListener(
					new StockMMDLDismissListener(this));
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dismisses and clears popupWindow only when it is showing; any exception here is ignored.
	 */
	private void hidePopup() {
		try {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Once added, login name and sid changes reach onNameChanged and onSidChanged; visibility is
	 * then recomputed at once.
	 */
	private void registerListener() {
		UserInfo2 loginInfo = AppContext.getLoginInfo();
		if (loginInfo != null) {
			loginInfo.addEqListener(this);
		}
		initChildrenVisible();
	}

	public void initChildrenVisible() {
		if (shouldShow()) {
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
	}

	/**
	 * True only for a non-negative flag whose index exists in the permission string and holds '1'.
	 * For flag 12, a 13-character string ending in '1' sets it, and any string of 12 characters or
	 * fewer does not.
	 */
	private boolean isFlagSet(int flag) {
		boolean flagSet = false;
		if (flag >= 0) {
			UserInfo2 userInfo = AppContext.getLoginInfo();
			String flagInfo = userInfo != null ? userInfo.getPermissionFlags() : null;
			int length = (flagInfo != null) ? flagInfo.length() : 0;
			if (length > flag && flagInfo.charAt(flag) == '1') {
				flagSet = true;
			}
		}
		return flagSet;
	}

	private boolean shouldShow() {
		boolean result = false;
		UserInfo2 loginInfo = AppContext.getLoginInfo();
		if (loginInfo != null && !loginInfo.isAnonymous()
				&& isFlagSet(12)) {
			result = true;
		}
		return result;
	}

	private int queryStockId() {
		int id = -1;
		try {
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	public StockMMDL(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StockMMDL(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public StockMMDL(Context context) {
		this(context, null, 0);
	}

	/**
	 * Each measure also calls requestLayout and postInvalidate, so every measure pass schedules
	 * another layout and a redraw.
	 */
	@Override
	protected void onMeasure(int aWidth, int aHeight) {
		super.onMeasure(aWidth, aHeight);
		requestLayout();
		postInvalidate();
	}

	/**
	 * Ignores null packets, packets that are not a QueryResponse, and responses with no rows. A
	 * column is skipped when its data or colors are missing or empty. A flag that fails to parse
	 * stays -1, which has bit 0x1000 set, so that row goes to the right side. Each side's volume,
	 * average and Graduation total come from the last row parsed for it. Big counts are summed
	 * only over flagged rows.
	 */
	@Override
	public void receive(ResponseBase packet) {
		if (packet == null) {
			return;
		}
		Vector<String[]> lists1 = null;
		Vector<String[]> lists2 = null;

		if (packet instanceof QueryResponse) {
			int rows = 0;
			int totalLeftBigCount = 0;
			int totalRightBigCount = 0;
			int found1 = 0;
			int found2 = 0;
			String[][] stringDatas = null;
			int[][] colorArray = null;
			QueryResponse data = (QueryResponse) packet;
			rows = data.getRowCount();

			if (rows > 0) {
				int columns = 0;
				columns = columnIds.length;
				stringDatas = new String[rows][columns];
				colorArray = new int[rows][columns];
				for (int j = 0; j < columns; j++) {
					String[] dataColumn = data.getColumnData(columnIds[j]);
					int[] colorIntArray = data.getColumnColors(columnIds[j]);
					if (dataColumn == null || dataColumn.length <= 0
							|| colorIntArray == null
							|| colorIntArray.length <= 0) {
						continue;
					}
					for (int i = 0; i < rows; i++) {
						stringDatas[i][j] = dataColumn[i];
						colorArray[i][j] = colorIntArray[i];
					}
				}
				lists1 = new Vector<String[]>();
				lists2 = new Vector<String[]>();
				for (int i = 0; i < stringDatas.length; i++) {
					int flag = -1;
					try {
						flag = Integer.parseInt(stringDatas[i][columns - 1]);
					} catch (Exception e) {
					}
					if ((flag & 0x1000) == 0) {
						// Each queue entry is the big-count string plus "1" when the row is
						// counted as big, otherwise "0".
						String[] array1 = new String[2];
						leftVolumeText = stringDatas[i][2] + "手";
						try {
							array1[0] = stringDatas[i][4];
							array1[1] = "0";
							// A parse failure below drops the row from the queue, but the volume
							// text set just above has already changed.
							int totalCount = Integer.parseInt(stringDatas[i][2]);
							leftGraduation.setTotal(totalCount);
							found1 = Integer.parseInt(stringDatas[i][3]);
							int currentBigCount = Integer
									.parseInt(stringDatas[i][4]);
							// Uses the low two flag bits: flag 5 (binary 101) counts as big, while
							// flag 3 does not.
							if ((flag & 3) == 1) {
								totalLeftBigCount += currentBigCount;
								array1[1] = "1";
							}
							lists1.add(array1);
							// The remainder keeps the fraction, e.g. 250/3 gives about 83.33;
							// a zero count throws and is swallowed, leaving the earlier
							// row's text and skipping this row.
							leftAverageText = (totalCount / found1
									+ (float) (totalCount % found1) / found1)
									+ "手/笔";
						} catch (Exception e) {
						}

					} else if ((flag & 0x1000) == 0x1000) {
						String[] array2 = new String[2];
						rightVolumeText = stringDatas[i][2] + "手";
						try {
							array2[0] = stringDatas[i][4];
							array2[1] = "0";
							int totalCount = Integer.parseInt(stringDatas[i][2]);
							rightGraduation.setTotal(totalCount);
							found2 = Integer.parseInt(stringDatas[i][3]);
							int currentBigCount = Integer
									.parseInt(stringDatas[i][4]);
							if ((flag & 3) == 1) {
								totalRightBigCount += currentBigCount;
								array2[1] = "1";
							}
							lists2.add(array2);
							rightAverageText = (totalCount / found2
									+ (float) (totalCount % found2) / found2)
									+ "手/笔";
						} catch (Exception e) {
						}

					}
				}
				// Both lists are non-null here even when empty; only resetData passes null.
				leftQueue.setValues(lists1);
				rightQueue.setValues(lists2);
				leftGraduation.setBigCount(totalLeftBigCount);
				rightGraduation.setBigCount(totalRightBigCount);
				// post runs the check task on the view's UI thread after this packet is handled.
				post(new StockMMDLCheckTask(this));
			}
		}
	}

	/**
	 * Pushes the cached strings into the four text views and skips any view the layout did not
	 * provide.
	 */
	private void refreshTexts() {
		requestLayout();
		if (volumeLeft != null) {
			volumeLeft.setText(leftVolumeText);
		}
		if (averageLeft != null) {
			averageLeft.setText(leftAverageText);
		}
		if (volumeRight != null) {
			volumeRight.setText(rightVolumeText);
		}
		if (averageRight != null) {
			averageRight.setText(rightAverageText);
		}
	}

	/**
	 * Sends only when stockData is set, the panel is visible and the code is non-empty; the body
	 * is "\r\nstockcode=" followed by the code. The pending poll is removed before it is posted
	 * again, so at most one stays queued.
	 */
	@Override
	public void request() {
		if (stockData != null) {
			if (getVisibility() == View.VISIBLE) {
				String stockCode = stockData.name;
				if (stockCode == null || "".equals(stockCode)) {
					return;
				}
				String messageBody = "";
				messageBody += "\r\n";
				messageBody += "stockcode=" + stockCode;
				AppContext.sendTextCommand(2205,
						1276, queryStockId(), messageBody);
				if (handler != null) {
					handler.removeCallbacks(refreshTask);
				}
				handler.postDelayed(refreshTask, 8000);
				idle = false;
			}
		}
	}

	@Override
	public void onPageFinishInflate() {

	}

	public int OnNotifyProcess(String wtCode) {
		return 0;
	}

	/**
	 * If clear() runs after this, the state moves to STATE_BACKEND so the next onForeground resets
	 * the data.
	 */
	@Override
	public void onBackground() {
		state = STATE_FREESED;
		if (handler != null) {
			handler.removeCallbacks(refreshTask);
		}
		idle = true;
		hidePopup();
	}

	/**
	 * Resets only when clear() ran while in the background. Visibility and theme colours are then
	 * refreshed, and a StockMMDLStartTask is posted after 1000 ms.
	 */
	@Override
	public void onForeground() {
		if (state == STATE_BACKEND) {
			resetData();
		}
		state = STATE_FOREGROUND;
		initChildrenVisible();
		applyTextColor();
		applyDividerColor();
		handler.postDelayed(new StockMMDLStartTask(this), 1000);
	}

	private void applyDividerColor() {
		int color = ThemeManager.getColorValue(getContext(),
				R.color.wd_divider);
		if (topView != null) {
			topView.setBackgroundColor(color);
		}
		if (dividerView != null) {
			dividerView.setBackgroundColor(color);
		}
	}

	private void applyTextColor() {
		int color = ThemeManager.getColorValue(getContext(),
				R.color.text_dark_color);
		if (volumeLeft != null) {
			volumeLeft.setTextColor(color);
		}
		if (averageLeft != null) {
			averageLeft.setTextColor(color);
		}
		if (volumeRight != null) {
			volumeRight.setTextColor(color);
		}
		if (averageRight != null) {
			averageRight.setTextColor(color);
		}
	}

	/**
	 * Undoes the request registration and the login listener added by registerListener.
	 */
	@Override
	public void onRemove() {
		RequestRegistry.unregister(this);
		UserInfo2 loginInfo = AppContext.getLoginInfo();
		if (loginInfo != null) {
			loginInfo.removeEqListener(this);
		}
	}

	@Override
	public void onActivity() {
		clear();
	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	/**
	 * Only a ClickHandler value is accepted; anything else leaves stockData unchanged.
	 */
	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		if (param != null) {
			Object value = param.getValue();
			if (value instanceof ClickHandler) {
				stockData = (ClickHandler) value;
			}
		}
	}

	/**
	 * In the foreground it resets at once. After onBackground it defers the reset by moving to
	 * STATE_BACKEND. In any other state, including the initial 0, it does nothing.
	 */
	public void clear() {
		if (state == STATE_FOREGROUND) {
			resetData();
		} else if (state == STATE_FREESED) {
			state = STATE_BACKEND;
		}
	}

	/**
	 * Clears both queues and gauges and sets all four texts to "--". The text views show these
	 * values only if a request was sent since the last onBackground.
	 */
	private void resetData() {
		leftQueue.setValues(null);
		rightQueue.setValues(null);
		leftVolumeText = "--";
		leftAverageText = "--";
		rightVolumeText = "--";
		rightAverageText = "--";
		leftGraduation.setBigCount(0);
		leftGraduation.setTotal(0);
		rightGraduation.setBigCount(0);
		rightGraduation.setTotal(0);
		if (!idle) {
			refreshTexts();
		}
	}

	/**
	 * Both login-change callbacks hand the work to StockMMDLHandler, which runs on the thread that
	 * created this view.
	 */
	@Override
	public void onNameChanged(String oldName, String newName) {
		messageHandler.sendEmptyMessage(1);
	}

	@Override
	public void onSidChanged(String oldSid, String newSid) {
		messageHandler.sendEmptyMessage(1);
	}

	@Override
	public String getUserLicense() {
		return "StockMMDL";
	}

	@Override
	public boolean isMultiable() {

		return false;
	}
}
