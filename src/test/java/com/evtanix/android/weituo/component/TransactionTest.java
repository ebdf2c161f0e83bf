/*
 * Robolectric tests for the buy and sell order page and for the query pages that show what an
 * order did. Each test calls open, which starts a fresh app, logs in, taps a row of the trading
 * home and waits for the order page; pickHolding then taps a stock in the page's holdings list.
 * After submitting, the test reads the confirmation and answer dialogs through shown and taps
 * their ok_btn. It then opens further pages by dispatching RequestMessages with frame ids and
 * polls them with StartedApp.waitFor. Rows are compared as "|"-joined texts of their visible,
 * non-empty TextViews. The @After method closes any toast left up and stops the app.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The buy (2682) and sell (2604) pages (Transaction) opened from the trading home's 买入 / 卖出 rows.
 * Account 10000001 of stubs/server-data/stocks.txt holds 2000 浦发银行 (600000, last 6.59) and
 * 1000 平安银行 (000001, last 9.20) with 100000.00 available. The user picks a stock from the
 * page's holdings list, enters a volume, submits and confirms the stand-in's question.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionTest {
	private StartedApp app;

	@After
	public void stop() throws Exception {
		// a toast left up (a refused price) would be taken down in the next test's windows
		com.evtanix.optimize.CustomToast.dismissCurrent();
		// Lets the toast's dismissal run before the app stops.
		StartedApp.idle(100);
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void buyingAtTheLastPriceFillsAndTakesTheFunds() throws Exception {
		// Row 0 of the trading home must be labelled 买入, and open asserts that before tapping it.
		Transaction page = open(0, "买入");
		pickHolding(page, "浦发银行");
		// the stand-in's last price of the day, and what 100000.00 buy at it
		assertTrue("the quote fills the form", StartedApp.waitFor(() -> "浦发银行".equals(text(page, R.id.stockname))
				&& "6.63".equals(text(page, R.id.stockprice)) && "可买15000股".equals(text(page, R.id.couldbuy))));
		// The order book counts as filled in once a "买1" cell followed by a price starting "6."
		// appears in the five-level panel.
		assertTrue("the order book shows", StartedApp.waitFor(() -> texts(page.findViewById(R.id.five_buy_sale)).contains("买1|6.")));
		((EditText) page.findViewById(R.id.stockvolume)).setText("100");
		// Submitting with the filled price 6.63 and volume 100 asks for confirmation before
		// anything is sent.
		page.findViewById(R.id.btn_transaction).performClick();

		assertTrue("the confirmation shows", StartedApp.waitFor(() -> shown("买入确认").contains("委托数量：100股")));
		Dialog confirm = ShadowDialog.getLatestDialog();
		// On a buy, the confirmation's OK button reads 确认买入.
		assertEquals("确认买入", ((TextView) confirm.findViewById(R.id.ok_btn)).getText().toString());
		confirm.findViewById(R.id.ok_btn).performClick();
		// The answer dialog is titled 委托成功 and its message starts with the contract-number text;
		// the number itself is not checked.
		assertTrue("the order is placed", StartedApp.waitFor(() -> shown("委托成功").startsWith("委托已提交，合同编号：")));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		StartedApp.idle(300); // the page refreshes its holdings as the dialog closes

		// the holdings page's capital panel: 100 x 6.63 are spent
		assertEquals("99337.00", availableFunds());
		// and its list: 2100 浦发银行 now
		ListView held = (ListView) find(WeiTuoChicangPage.class).findViewById(R.id.stockcodelist);
		// Row 0 is the 600000 holding, and its result4 balance grows to 2000 + 100 = 2100.
		assertTrue("the holding grows", StartedApp.waitFor(() -> held.getChildCount() > 0
				&& "2100".equals(text(held.getChildAt(0), R.id.result4))));
	}

	@Test
	public void sellingAboveTheLastPriceRestsAsAnOpenOrder() throws Exception {
		// Row 1 of the trading home is the sell entry.
		Transaction page = open(1, "卖出");
		pickHolding(page, "平安银行");
		// 可卖1000股 is the whole 000001 holding.
		assertTrue("the quote fills the form", StartedApp.waitFor(() -> "平安银行".equals(text(page, R.id.stockname))
				&& "可卖1000股".equals(text(page, R.id.couldbuy))));
		((EditText) page.findViewById(R.id.stockprice)).setText("9.50");
		((EditText) page.findViewById(R.id.stockvolume)).setText("300");
		page.findViewById(R.id.btn_transaction).performClick();

		// 9.50 is above the last price of 9.20, so the order stays open instead of filling, as the
		// lists below check.
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> shown("卖出确认").contains("委托价格：9.50")));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		assertTrue("the order is placed", StartedApp.waitFor(() -> shown("委托成功").startsWith("委托已提交，合同编号：")));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		StartedApp.idle(300); // the page refreshes its holdings as the dialog closes

		// the withdrawals page lists it as open
		AppContext.dispatchEvent(new RequestMessage(1, 2683));
		// A one-element array lets the polling lambda hand back the page it found.
		WithDrawals[] w = new WithDrawals[1];
		assertTrue(StartedApp.waitFor(() -> (w[0] = find(WithDrawals.class)) != null && w[0].isShown()));
		ListView list = (ListView) w[0].findViewById(R.id.dragable_listview);
		// Exactly one open order: 300 offered, 0 filled, state 已报.
		assertTrue("the open order is listed", StartedApp.waitFor(() -> list.getChildCount() == 1
				&& texts(list.getChildAt(0)).startsWith("平安银行|000001|卖出|9.50|300|0|已报")));
		// and today's orders (2612) list it too
		AppContext.dispatchEvent(new RequestMessage(1, 2612));
		TodayWeituo[] orders = new TodayWeituo[1];
		assertTrue(StartedApp.waitFor(() -> (orders[0] = find(TodayWeituo.class)) != null && orders[0].isShown()));
		ListView orderList = (ListView) orders[0].findViewById(R.id.listview);
		// The order is checked in the list's last child.
		assertTrue("the order is listed", StartedApp.waitFor(() -> orderList.getChildCount() > 0 && texts(
				orderList.getChildAt(orderList.getChildCount() - 1)).startsWith("平安银行|000001|卖出|9.50|300|0")));
		// and the holdings page (2605) keeps the 300 out of the sellable: 1000 held (余额), 700 sellable (可卖)
		AppContext.dispatchEvent(new RequestMessage(1, 2605));
		WeiTuoChicangPage[] chicang = new WeiTuoChicangPage[1];
		assertTrue(StartedApp.waitFor(() -> (chicang[0] = find(WeiTuoChicangPage.class)) != null && chicang[0].isShown()));
		ListView held = (ListView) chicang[0].findViewById(R.id.stockcodelist);
		// Two holdings are listed, and row 1 is 000001.
		assertTrue("the holdings arrive", StartedApp.waitFor(() -> held.getChildCount() == 2));
		assertEquals("1000", text(held.getChildAt(1), R.id.result4));
		// result4 keeps the 1000 held, while result5 drops to 1000 − 300 = 700 sellable because
		// the open order ties up 300.
		assertEquals("700", text(held.getChildAt(1), R.id.result5));
	}

	/** A filled sell shows the sell icon in 当日委托 (2612) and 当日成交 (2610): the pages take a blue 操作 as a sell. */
	@Test
	public void aFilledSellShowsTheSellIconInTodaysOrdersAndDealsAndTheHistory() throws Exception {
		Transaction page = open(1, "卖出");
		pickHolding(page, "平安银行");
		// The price entered next, 9.00, is below the last price of 9.20, so the sell fills.
		assertTrue(StartedApp.waitFor(() -> "可卖1000股".equals(text(page, R.id.couldbuy))));
		((EditText) page.findViewById(R.id.stockprice)).setText("9.00");
		((EditText) page.findViewById(R.id.stockvolume)).setText("300");
		page.findViewById(R.id.btn_transaction).performClick();
		assertTrue(StartedApp.waitFor(() -> shown("卖出确认").contains("委托价格：9.00")));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		assertTrue(StartedApp.waitFor(() -> shown("委托成功").startsWith("委托已提交，合同编号：")));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		StartedApp.idle(300);
		// The same checks run on 当日委托 (2612) and 当日成交 (2610); the frame id is chosen by class.
		for (Class<? extends View> type : java.util.Arrays.asList(TodayWeituo.class, TodayDeal.class)) {
			AppContext.dispatchEvent(new RequestMessage(1, type == TodayWeituo.class ? 2612 : 2610));
			View[] p = new View[1];
			assertTrue(StartedApp.waitFor(() -> (p[0] = find(type)) != null && p[0].isShown()));
			ListView list = (ListView) p[0].findViewById(R.id.listview);
			assertTrue("the sell is listed", StartedApp.waitFor(() -> list.getChildCount() > 0
					&& texts(list.getChildAt(list.getChildCount() - 1)).startsWith("平安银行|000001|卖出")));
			// The icon of the last row is checked by comparing the resource id its drawable was
			// created from.
			android.widget.ImageView icon = (android.widget.ImageView) list.getChildAt(list.getChildCount() - 1)
					.findViewById(R.id.buysale_image);
			// The class name is the assertion message, so a failure names the page.
			assertEquals(type.getSimpleName(), R.drawable.weituo_withdrawals_sale_icon,
					org.robolectric.Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		// 历史成交 (2608) of the stand-in's trading day
		AppContext.dispatchEvent(new RequestMessage(1, 2608));
		WeituoHistoryQuery[] history = new WeituoHistoryQuery[1];
		assertTrue(StartedApp.waitFor(() -> (history[0] = find(WeituoHistoryQuery.class)) != null && history[0].isShown()));
		((EditText) history[0].findViewById(R.id.history_begin)).setText("20240105");
		((EditText) history[0].findViewById(R.id.history_end)).setText("20240105");
		// Begin and end were typed as yyyyMMdd, both set to the trading day of the sell.
		history[0].findViewById(R.id.btn_query).performClick();
		ListView deals = (ListView) history[0].findViewById(R.id.codelist);
		// The row only has to contain 卖出; its column order is not checked on this page.
		assertTrue("the sell is listed", StartedApp.waitFor(() -> deals.getChildCount() > 0
				&& texts(deals.getChildAt(deals.getChildCount() - 1)).contains("卖出")));
		android.widget.ImageView icon = (android.widget.ImageView) deals.getChildAt(deals.getChildCount() - 1)
				.findViewById(R.id.buysale_image);
		assertEquals(R.drawable.weituo_withdrawals_sale_icon, org.robolectric.Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aFilledBuyShowsInTodaysOrdersDealsStatementAndFundFlow() throws Exception {
		Transaction page = open(0, "买入");
		pickHolding(page, "浦发银行");
		assertTrue(StartedApp.waitFor(() -> "6.63".equals(text(page, R.id.stockprice))));
		((EditText) page.findViewById(R.id.stockvolume)).setText("100");
		page.findViewById(R.id.btn_transaction).performClick();
		assertTrue(StartedApp.waitFor(() -> shown("买入确认").contains("委托数量：100股")));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		assertTrue(StartedApp.waitFor(() -> shown("委托成功").startsWith("委托已提交，合同编号：")));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		StartedApp.idle(300);

		// 当日委托 (2612): the order, filled
		AppContext.dispatchEvent(new RequestMessage(1, 2612));
		TodayWeituo[] orders = new TodayWeituo[1];
		assertTrue(StartedApp.waitFor(() -> (orders[0] = find(TodayWeituo.class)) != null && orders[0].isShown()));
		ListView orderList = (ListView) orders[0].findViewById(R.id.listview);
		// A buy at the last price fills at once: 100 ordered, 100 filled, state 已成.
		assertTrue("the order is listed", StartedApp.waitFor(() -> orderList.getChildCount() > 0
				&& texts(orderList.getChildAt(orderList.getChildCount() - 1)).startsWith("浦发银行|600000|买入|6.63|100|100|已成")));

		// 当日成交 (2610): its deal
		AppContext.dispatchEvent(new RequestMessage(1, 2610));
		TodayDeal[] deals = new TodayDeal[1];
		assertTrue(StartedApp.waitFor(() -> (deals[0] = find(TodayDeal.class)) != null && deals[0].isShown()));
		ListView dealList = (ListView) deals[0].findViewById(R.id.listview);
		// The deal amount 663.00 is 100 × 6.63.
		assertTrue("the deal is listed", StartedApp.waitFor(() -> dealList.getChildCount() > 0
				&& texts(dealList.getChildAt(dealList.getChildCount() - 1)).startsWith("浦发银行|600000|买入|6.63|100|663.00")));

		// 交割单 (2609 with RuntimeParam 2): the day's deal and the money it took
		RequestMessage settlement = new RequestMessage(1, 2609);
		// With a RuntimeParam of value 2, frame 2609 opens as the settlement statement, as the
		// title check below confirms.
		settlement.setParam(new RuntimeParam(0, Integer.valueOf(2)));
		AppContext.dispatchEvent(settlement);
		WeiTuoPHAndZQ[] statement = new WeiTuoPHAndZQ[1];
		assertTrue(StartedApp.waitFor(() -> (statement[0] = find(WeiTuoPHAndZQ.class)) != null && statement[0].isShown()));
		assertTrue("the title says which query", StartedApp.waitFor(() -> "交割单".equals(text(statement[0], R.id.title))));
		// the stand-in's market day is 2024-01-05: pick it and query
		statement[0].findViewById(R.id.et_date).performClick();
		// The tap's picker is taken as the latest dialog; month 0 is January.
		android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2024, 0, 5);
		picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue("the picked day shows", StartedApp.waitFor(() -> "2024-01-05".equals(text(statement[0], R.id.et_date))));
		statement[0].findViewById(R.id.btn_query).performClick();
		ListView rows = (ListView) statement[0].findViewById(R.id.dragable_listview);
		// In the statement the volume comes before the price, and the money shows as −663.00.
		assertTrue("the deal is listed", StartedApp.waitFor(() -> rows.getChildCount() > 0
				&& texts(rows.getChildAt(rows.getChildCount() - 1)).contains("浦发银行|600000|买入|100|6.63|-663.00")));

		// 资金明细 (2620): the money the buy took, in the market day's range
		AppContext.dispatchEvent(new RequestMessage(1, 2620));
		ZijinDetailQuery[] flow = new ZijinDetailQuery[1];
		assertTrue(StartedApp.waitFor(() -> (flow[0] = find(ZijinDetailQuery.class)) != null && flow[0].isShown()));
		// a part-typed start day opens the day picker on today
		((EditText) flow[0].findViewById(R.id.history_begin)).setText("2024");
		// With only "2024" typed, the tap still opens a date picker; the test checks that and then
		// dismisses it.
		flow[0].findViewById(R.id.history_begin).performClick();
		assertTrue("the day picker shows", ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		// Dismissing keeps the typed text, which the full dates entered next replace.
		ShadowDialog.getLatestDialog().dismiss();
		((EditText) flow[0].findViewById(R.id.history_begin)).setText("20240105");
		((EditText) flow[0].findViewById(R.id.history_end)).setText("20240105");
		flow[0].findViewById(R.id.confirm).performClick();
		ListView flowRows = (ListView) flow[0].findViewById(R.id.dragable_listview);
		// This wait's result is ignored; the assertion below repeats the check and puts the whole
		// page's text in its message, so a failure shows what was listed.
		StartedApp.waitFor(() -> flowRows.getChildCount() > 0
				&& texts(flowRows.getChildAt(flowRows.getChildCount() - 1)).contains("证券买入|600000|浦发银行|-663.00"));
		assertTrue("the buy's money is listed: " + texts(flow[0]), flowRows.getChildCount() > 0
				&& texts(flowRows.getChildAt(flowRows.getChildCount() - 1)).contains("证券买入|600000|浦发银行|-663.00"));
	}

	/** The page's own checks refuse an empty price, then an empty amount, before anything is sent. */
	@Test
	public void anEmptyPriceOrAmountIsRefused() throws Exception {
		Transaction page = open(0, "买入");
		pickHolding(page, "浦发银行");
		assertTrue(StartedApp.waitFor(() -> "6.63".equals(text(page, R.id.stockprice))));
		// The expected dialog title is read from the app's resources, so the check follows that
		// string.
		String info = app.main.getResources().getString(R.string.system_info);
		((EditText) page.findViewById(R.id.stockprice)).setText("");
		((EditText) page.findViewById(R.id.stockvolume)).setText("100");
		page.findViewById(R.id.btn_transaction).performClick();
		// The price is checked first: with no price, the message asks for the price even though a
		// volume was entered.
		assertTrue("an empty price is refused", StartedApp.waitFor(() -> shown(info).equals("请输入买入价格")));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		((EditText) page.findViewById(R.id.stockprice)).setText("6.63");
		page.findViewById(R.id.btn_transaction).performClick();
		// The second submit, now with a price, must bring the volume message instead.
		assertTrue("an empty amount is refused", StartedApp.waitFor(() -> shown(info).equals("请输入买入数量")));
	}

	/** A price entered without its leading 0 (".5") is refused: the field goes back to what it held. */
	@Test
	public void aPriceStartingWithADotIsRefused() throws Exception {
		Transaction page = open(0, "买入");
		pickHolding(page, "浦发银行");
		assertTrue(StartedApp.waitFor(() -> "6.63".equals(text(page, R.id.stockprice))));
		EditText price = (EditText) page.findViewById(R.id.stockprice);
		// Emptying the field first makes "" the value that the refusal restores.
		price.setText("");
		price.setText(".5");
		// The refused ".5" leaves the field empty with the cursor at 0.
		assertEquals("", price.getText().toString());
		assertEquals(0, price.getSelectionStart());
	}

	/** After a refused second dot, editing the price back to the same value shows its amount again. */
	@Test
	public void thePriceTypedBackAfterARefusedDotShowsItsAmount() throws Exception {
		Transaction page = open(0, "买入");
		pickHolding(page, "浦发银行");
		assertTrue(StartedApp.waitFor(() -> "6.63".equals(text(page, R.id.stockprice))));
		EditText price = (EditText) page.findViewById(R.id.stockprice);
		((EditText) page.findViewById(R.id.stockvolume)).setText("100");
		price.setText("6.6");
		// 100 × 6.6 = 660.00.
		assertEquals("￥660.00", text(page, R.id.couldbuy_volumn));
		// The cursor sits at 3, the end of "6.6", so the append tries to make "6.6.".
		price.setSelection(3);
		price.getText().append("."); // a second dot: refused
		assertEquals("6.6", price.getText().toString());
		price.setText("6.7");
		// 100 × 6.7 = 670.00; going back to 6.6 must then work out 660.00 again, not keep the old
		// amount.
		assertEquals("￥670.00", text(page, R.id.couldbuy_volumn));
		price.setText("6.6");
		assertEquals("￥660.00", text(page, R.id.couldbuy_volumn));
	}

	/** A typed code, and a pinyin abbreviation, list the matching stock; picking it fills the quote. */
	@Test
	public void aTypedCodeListsTheStockToPick() throws Exception {
		Transaction page = open(0, "买入");
		// the window in front is shown and has the focus, as on a device (Robolectric leaves it GONE and
		// unfocused, where no drop-down list shows)
		Object window = app.main.getWindow().getDecorView().getViewRootImpl();
		// Both calls pass true, marking the window as focused and visible.
		ReflectionHelpers.callInstanceMethod(window, "windowFocusChanged", ClassParameter.from(boolean.class, true));
		ReflectionHelpers.callInstanceMethod(window, "dispatchAppVisibility", ClassParameter.from(boolean.class, true));
		AutoCompleteTextView code = (AutoCompleteTextView) page.findViewById(R.id.auto_stockcode);
		code.requestFocus();
		// The letter abbreviation must list the stock by its name.
		code.setText("PAYH");
		assertTrue("the abbreviation lists 平安银行", StartedApp.waitFor(() -> suggests(code, "平安银行")));
		code.setText("000001");
		assertTrue("the code lists 平安银行", StartedApp.waitFor(() -> suggests(code, "000001")));
		ListView list = suggestions();
		// Picks the first suggestion, as a tap would.
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		// Only the price's format, digits with two decimals, is checked.
		assertTrue("the quote fills the form", StartedApp.waitFor(() -> "平安银行".equals(text(page, R.id.stockname))
				&& text(page, R.id.stockprice).matches("\\d+\\.\\d\\d")));
	}

	/** Whether the field's suggestion list shows a row holding this text. */
	private boolean suggests(AutoCompleteTextView field, String text) {
		// The popup must be showing; otherwise the list of an earlier popup could be read.
		ListView list = field.isPopupShowing() ? suggestions() : null;
		return list != null && list.getChildCount() > 0 && texts(list.getChildAt(0)).contains(text);
	}

	private ListView suggestions() {
		// The application's latest list popup, which is the code field's drop-down.
		return shadowOf(app.main.getApplication()).getLatestListPopupWindow().getListView();
	}

	/** Logs in, taps the trading home's row and waits for the order page. */
	private Transaction open(int row, String name) throws Exception {
		// Each test starts its own app here rather than in a @Before.
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		WeituoHost[] host = new WeituoHost[1];
		assertTrue("the trading home shows", StartedApp.waitFor(() -> (host[0] = find(WeituoHost.class)) != null
				&& host[0].isShown() && host[0].getChildCount() > row));
		View r = host[0].getChildAt(row);
		// The tapped row must carry the expected label, so a change in the home's row order fails
		// here.
		assertEquals(name, ((TextView) r.findViewById(R.id.menu_name)).getText().toString());
		host[0].performItemClick(r, row, host[0].getItemIdAtPosition(row));
		Transaction[] page = new Transaction[1];
		assertTrue("the order page shows", StartedApp.waitFor(() -> (page[0] = find(Transaction.class)) != null
				&& page[0].isShown()));
		return page[0];
	}

	/** Taps the row of the page's holdings list that holds this stock. */
	private void pickHolding(Transaction page, String name) throws InterruptedException {
		ListView holdings = (ListView) page.findViewById(R.id.stockcodelist);
		// Carries the matched index out of the lambda; it stays −1 only if the wait fails, and
		// then the assertion fails first.
		int[] at = { -1 };
		assertTrue("the holdings are listed", StartedApp.waitFor(() -> {
			for (int i = 0; i < holdings.getChildCount(); i++)
				if (texts(holdings.getChildAt(i)).startsWith(name)) {
					at[0] = i;
					return true;
				}
			return false;
		}));
		// The row view, its position and the list's item id are passed, as a real tap would pass
		// them.
		holdings.performItemClick(holdings.getChildAt(at[0]), at[0], holdings.getItemIdAtPosition(at[0]));
	}

	/**
	 * Opens the holdings page (2605) and returns the text of its available-funds value.
	 */
	private String availableFunds() throws InterruptedException {
		AppContext.dispatchEvent(new RequestMessage(1, 2605));
		WeiTuoChicangPage[] chicang = new WeiTuoChicangPage[1];
		assertTrue(StartedApp.waitFor(() -> (chicang[0] = find(WeiTuoChicangPage.class)) != null && chicang[0].isShown()));
		TextView canUse = (TextView) chicang[0].findViewById(R.id.chicang_personal_capital).findViewById(R.id.canuse_value);
		// Waits until the value is neither the placeholder nor the starting 100000.00; the result
		// is ignored, so on timeout the current text is returned and the caller's assertEquals
		// reports it.
		StartedApp.waitFor(() -> !"--".equals(canUse.getText().toString()) && !"100000.00".equals(canUse.getText().toString()));
		return canUse.getText().toString();
	}

	private static String text(View v, int id) {
		View t = v.findViewById(id);
		// Gives "" when the view is missing or is not a TextView.
		return t instanceof TextView ? ((TextView) t).getText().toString() : "";
	}

	/** Content of the showing dialog with this title, or "". */
	private static String shown(String title) {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing())
			return "";
		TextView t = (TextView) d.findViewById(R.id.dialog_title);
		TextView content = (TextView) d.findViewById(R.id.prompt_content);
		// Both the title and the content views must exist and the title must match; otherwise "".
		return t != null && content != null && title.equals(t.getText().toString()) ? content.getText().toString() : "";
	}

	private static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	/**
	 * Depth-first and in child order; hidden or empty TextViews are skipped, while hidden
	 * ViewGroups are still walked.
	 */
	private static void collect(View v, StringBuilder sb) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
			sb.append(sb.length() > 0 ? "|" : "").append(((TextView) v).getText());
		} else if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				collect(((android.view.ViewGroup) v).getChildAt(i), sb);
		}
	}

	/**
	 * Searches from the main activity's decor view; dialogs are read through ShadowDialog instead.
	 */
	private <T extends View> T find(Class<T> type) {
		return WeituoLoginTest.find(app.main.getWindow().getDecorView(), type);
	}
}
