/*
 * Drives the open-end fund, money-market fund, on-exchange fund and JinTong portfolio pages end to
 * end under Robolectric. Each test starts the app, logs in, waits for the trading home, and then
 * opens pages by dispatching a RequestMessage with a frame id through AppContext. It then types
 * into fields, taps buttons and answers dialogs, and asserts the texts the pages draw from the
 * account's data. Page loads and answers arrive asynchronously, so every check polls through
 * StartedApp.waitFor, and views found inside those lambdas are kept in one-element arrays. The
 * helpers read the latest dialog through ShadowDialog and flatten a row's texts into one
 * "|"-joined string, so each row can be matched with startsWith or contains.
 */
package com.evtanix.android.weituo.component.kfsjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.component.WeituoHost;
import com.evtanix.android.weituo.component.WeituoLoginTest;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Open-end fund pages of account 10000001 (stubs/server-data/stocks.txt: 100000.00 available, 5000.00
 * shares of fund 160001 at net value 1.250, purchase fee 1.50%).
 */
@RunWith(RobolectricTestRunner.class)
public class KFSJJTest {
	/**
	 * Each test assigns the started app here so that stop() can shut it down after the test,
	 * whether the test passed or failed.
	 */
	private StartedApp app;

	/**
	 * Runs after every test. JUnit makes a new instance for each test method, so this only ever
	 * sees the app of the test that just ran.
	 */
	@After
	public void stop() {
		// app stays null when start() threw before returning, and then there is nothing to stop.
		if (app != null) {
			app.stop();
		}
	}

	/**
	 * Purchase flow with a traced fee. 1015.00 at a 1.50% fee leaves 1015.00 / 1.015 = 1000.00 to
	 * invest, and 1000.00 / 1.250 = 800.00 shares. The balance drops by the full 1015.00, and the
	 * holdings and details pages then show the new position.
	 */
	@Test
	public void purchasingAFundPaysTheAmountAndAddsTheShares() throws Exception {
		// start() returns the started app, so the field is set before login and the @After hook
		// can stop it.
		app = new StartedApp().start();
		// Every page below needs a logged-in account, so login comes first.
		WeituoLoginTest.logIn(app, "10000001", "123456");
		// Pages are opened by frame id only once the trading home is found, which shows the login
		// took effect.
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));

		// 基金申购 (2633)
		AppContext.dispatchEvent(new RequestMessage(1, 2633));
		// A lambda can only capture effectively final locals, so the found page is written into
		// this one-slot array from inside the waitFor condition.
		KFSJJjjsg[] page = new KFSJJjjsg[1];
		// The page must be both found and shown, because it may be in the view tree before it is
		// visible.
		assertTrue("the purchase page shows", StartedApp.waitFor(() -> (page[0] = find(KFSJJjjsg.class)) != null
				&& page[0].isShown()));
		// The balance is filled in asynchronously, so the next line polls until it reads exactly
		// "100000.00".
		TextView available = (TextView) page[0].findViewById(R.id.available_fund);
		// The exact two-decimal string is compared, so "100000.0" would not match.
		assertTrue("the available funds show", StartedApp.waitFor(() -> "100000.00".equals(text(available))));

		// the user types the fund code: the fund's data shows
		((EditText) page[0].findViewById(R.id.jjcode_et)).setText("160001");
		// Typing the fund code triggers the lookup. The name field is polled, and the other fund
		// fields are read only after it has filled.
		TextView name = (TextView) page[0].findViewById(R.id.jjname_et);
		// The value, company and charge type are checked right after the name, since they arrive
		// in the same answer.
		assertTrue("the fund shows", StartedApp.waitFor(() -> "稳健成长混合".equals(text(name))));
		// Net value as the page formats it, with three decimals.
		assertEquals("1.250", text((TextView) page[0].findViewById(R.id.fund_value)));
		assertEquals("一号基金公司", text((TextView) page[0].findViewById(R.id.fund_company)));
		// The charge-type spinner shows front-end charging for this fund.
		assertEquals("前端收费", text((TextView) page[0].findViewById(R.id.spinner_view)));

		// amount, 申购, then the stand-in's confirmation
		((EditText) page[0].findViewById(R.id.fund_amount_et)).setText("1015.00");
		// The purchase button opens the custom confirmation dialog, which confirmText reads
		// through R.id.weituo_confirm_text.
		page[0].findViewById(R.id.btn_shengou).performClick();
		// The amount typed as "1015.00" is echoed with two decimals and a yuan suffix in the
		// confirmation text.
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> confirmText().contains("申购金额：1015.00元")));
		// The custom confirmation has its own OK view, found by id rather than through an
		// AlertDialog button.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		// Only a showing alert titled "申购成功" counts. Worked shares: (1015.00 / 1.015) / 1.250 =
		// 800.00.
		assertTrue("the result shows", StartedApp.waitFor(() -> alertText("申购成功").contains("确认份额800.00份")));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After OK, the name clears and the balance reads 100000.00 - 1015.00 = 98985.00, which
		// shows the whole amount, fee included, was taken.
		assertTrue("the form is cleared and the funds are paid", StartedApp.waitFor(() -> "".equals(text(name))
				&& "98985.00".equals(text(available))));

		// the fund menu (2646, rows from its page config), its 基金持仓 row: 5000 + 800 shares
		AppContext.dispatchEvent(new RequestMessage(1, 2646));
		// Same one-slot pattern for the fund menu, a list-style view whose rows come from its page
		// config.
		KFSJJFirstPage[] menu = new KFSJJFirstPage[1];
		// More than five children must be laid out before getChildAt(5) can be read and clicked.
		assertTrue("the fund menu shows", StartedApp.waitFor(() -> (menu[0] = find(KFSJJFirstPage.class)) != null
				&& menu[0].isShown() && menu[0].getChildCount() > 5));
		// Row 0 is the menu's heading row, and its flattened text is compared whole.
		assertEquals("开放式基金", texts(menu[0].getChildAt(0)));
		assertEquals("基金持仓", texts(menu[0].getChildAt(5)));
		// Position and id are both 5, so the click reaches the holdings row however the listener
		// reads it.
		menu[0].performItemClick(menu[0].getChildAt(5), 5, 5);
		KFSJJccjj[] holdings = new KFSJJccjj[1];
		assertTrue("the holdings page shows", StartedApp.waitFor(() -> (holdings[0] = find(KFSJJccjj.class)) != null
				&& holdings[0].isShown()));
		// Holdings are listed in the shared draggable list view id, which is the same id the
		// details page uses.
		ListView list = (ListView) holdings[0].findViewById(R.id.dragable_listview);
		// Exactly one row is laid out, meaning the purchase was merged into the existing 160001
		// position rather than added as a second row.
		assertTrue("the fund is listed", StartedApp.waitFor(() -> list.getChildCount() == 1));
		String row = texts(list.getChildAt(0));
		// Shares 5000.00 + 800.00 = 5800.00, and market value 5800.00 × 1.250 = 7250.00.
		assertTrue(row, row.startsWith("160001|稳健成长混合|5800.00|1.250|7250.00"));

		// 基金明细 (2644): the purchase is listed
		AppContext.dispatchEvent(new RequestMessage(1, 2644));
		// The details page is opened by frame id directly, not through the menu.
		KFSJJmx[] details = new KFSJJmx[1];
		assertTrue("the details page shows", StartedApp.waitFor(() -> (details[0] = find(KFSJJmx.class)) != null
				&& details[0].isShown()));
		ListView detailList = (ListView) details[0].findViewById(R.id.dragable_listview);
		assertTrue("the purchase is listed", StartedApp.waitFor(() -> detailList.getChildCount() == 1));
		String detail = texts(detailList.getChildAt(0));
		// The detail row records the paid amount 1015.00 with the confirmed 800.00 shares, not the
		// net 1000.00.
		assertTrue(detail, detail.contains("160001|稳健成长混合|申购|1015.00|800.00"));
	}

	/**
	 * Account opening. Only the companies where the account holds no fund are offered. Ticking one
	 * enables the open button, and after success the list reloads without that company.
	 */
	@Test
	public void aFundAccountIsOpenedAtACompanyWithoutOne() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));

		// 基金开户 (2651): the account holds only a fund of 一号基金公司, so the other companies are listed
		AppContext.dispatchEvent(new RequestMessage(1, 2651));
		// One-slot holder for the opening page, filled inside the waitFor condition.
		KFSJJkh[] page = new KFSJJkh[1];
		assertTrue("the opening page shows", StartedApp.waitFor(() -> (page[0] = find(KFSJJkh.class)) != null
				&& page[0].isShown()));
		ListView list = (ListView) page[0].findViewById(R.id.lv_wkhlist);
		// The adapter count is checked first, because the list may have no adapter until its data
		// arrives.
		assertTrue("the companies are listed", StartedApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
		// Three children must also be laid out, because the assertions below read rows through
		// getChildAt.
		assertTrue("the companies show", StartedApp.waitFor(() -> list.getChildCount() == 3));
		assertEquals("二号基金公司", text((TextView) list.getChildAt(0).findViewById(R.id.tv_jgmc)));
		assertEquals("三号基金公司", text((TextView) list.getChildAt(1).findViewById(R.id.tv_jgmc)));
		assertEquals("四号基金公司", text((TextView) list.getChildAt(2).findViewById(R.id.tv_jgmc)));
		View open = page[0].findViewById(R.id.cxBtn);
		// The open button starts disabled and stays so until a company is ticked.
		assertTrue("nothing chosen yet", !open.isEnabled());

		// the user ticks the second company: the open button is enabled
		((android.widget.CheckBox) list.getChildAt(1).findViewById(R.id.select)).performClick();
		// Ticking the checkbox in row 1 enables the button, even with only one company chosen.
		assertTrue("the open button is enabled", StartedApp.waitFor(() -> open.isEnabled()));

		// 开户: the stand-in opens the account; OK lists the companies again, without that one
		open.performClick();
		// Polls until an alert titled "开户成功" is showing and its message names 三号基金公司.
		assertTrue("the result shows", StartedApp.waitFor(() -> alertText("开户成功").contains("三号基金公司")));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After OK the list is fetched again. With 三号基金公司 gone, 四号基金公司 moves up from row 2 to row
		// 1 and the count drops from 3 to 2.
		assertTrue("two companies are left", StartedApp.waitFor(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2
				&& "四号基金公司".equals(text((TextView) list.getChildAt(1).findViewById(R.id.tv_jgmc)))));
	}

	/**
	 * Subscription during the raising period. 2000 at a 1.00% fee and a net value of 1.000 gives
	 * 2000 / 1.01 = 1980.198…, shown rounded as 1980.20 shares, while the full 2000.00 is paid.
	 */
	@Test
	public void subscribingAFundInItsRaisingPeriodPaysTheAmount() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));

		// 基金认购 (2632): fund 160003 is still raising money (net value 1.000, fee 1.00%)
		AppContext.dispatchEvent(new RequestMessage(1, 2632));
		// One-slot holder for the subscription page, filled inside the waitFor condition.
		KFSJJjjrg[] page = new KFSJJjjrg[1];
		assertTrue("the subscription page shows", StartedApp.waitFor(() -> (page[0] = find(KFSJJjjrg.class)) != null
				&& page[0].isShown()));
		TextView available = (TextView) page[0].findViewById(R.id.available_fund);
		assertTrue("the available funds show", StartedApp.waitFor(() -> "100000.00".equals(text(available))));
		((EditText) page[0].findViewById(R.id.jjcode_et)).setText("160003");
		// The status field is polled because it is the field the test waits on after typing the
		// code, and it reads 认购期 for a raising fund.
		TextView status = (TextView) page[0].findViewById(R.id.fund_flag);
		// Waits for the status to read 认购期 before reading the name.
		assertTrue("the fund shows", StartedApp.waitFor(() -> "认购期".equals(text(status))));
		// The name is read only after the status has shown, since the fund data has arrived by
		// then.
		assertEquals("新兴产业混合", text((TextView) page[0].findViewById(R.id.jjname_et)));

		((EditText) page[0].findViewById(R.id.fund_amount_et)).setText("2000");
		// The subscription button opens the same custom confirmation dialog as the purchase page.
		page[0].findViewById(R.id.btn_rengou).performClick();
		// "2000" as typed is echoed as 2000.00 in the confirmation.
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> confirmText().contains("认购金额：2000.00元")));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		// Worked shares: 2000 / (1 + 1.00%) / 1.000 = 1980.198…, which rounds to 1980.20.
		assertTrue("the result shows", StartedApp.waitFor(() -> alertText("认购成功").contains("确认份额1980.20份")));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// 100000.00 - 2000.00 = 98000.00, the full amount including the fee.
		assertTrue("the funds are paid", StartedApp.waitFor(() -> "98000.00".equals(text(available))));
		// The holdings list now has two rows, 160001 and 160003, and the details list has one.
		// rows() waits for exactly these counts before reading.
		String held = rows(2635, KFSJJccjj.class, 2), done = rows(2644, KFSJJmx.class, 1);
		// Only the shares and net value are checked, so the row's later columns are not pinned.
		assertTrue(held, held.contains("160003|新兴产业混合|1980.20|1.000"));
		// The details row records the paid 2000.00 against the 1980.20 shares received.
		assertTrue(done, done.contains("160003|新兴产业混合|认购|2000.00|1980.20"));
	}

	/**
	 * Filtering of the subscribable funds. Picking a company narrows the list to that company's
	 * funds. Typing a code afterwards narrows by code, and 160003 is listed even though the chosen
	 * company does not issue it.
	 */
	@Test
	public void theSubscribableFundsAreFilteredByCompanyAndCode() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));

		// 可认购基金 (2636): the funds still raising money, 160003 and 160004
		AppContext.dispatchEvent(new RequestMessage(1, 2636));
		// One-slot holder for the list page, filled inside the waitFor condition.
		KFSJJKeRenGouJJ[] page = new KFSJJKeRenGouJJ[1];
		assertTrue("the list page shows", StartedApp.waitFor(() -> (page[0] = find(KFSJJKeRenGouJJ.class)) != null
				&& page[0].isShown()));
		ListView list = (ListView) page[0].findViewById(R.id.dragable_listview);
		// A laid-out child is awaited as well as the count, so the adapter has finished its first
		// pass before rows are read.
		assertTrue("both funds are listed", StartedApp.waitFor(() -> list.getAdapter().getCount() == 2 && list.getChildCount() > 0));
		// row() builds each row from the adapter, so the order checked is the adapter's order, not
		// the screen's.
		assertTrue(row(list, 0).startsWith("160003|新兴产业混合|1.000|三号基金公司"));
		assertTrue(row(list, 1).startsWith("160004|科技创新股票|1.000|一号基金公司"));

		// the user picks the first company (一号基金公司)
		page[0].findViewById(R.id.company_choice).performClick();
		// The company choice is an AlertDialog. The test waits until it is both the latest dialog
		// and showing before reading its list.
		assertTrue("the company choice shows", StartedApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing()));
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 0 of the choice list is 一号基金公司. Its view must already be laid out for getChildAt(0)
		// to be non-null.
		choice.getListView().performItemClick(choice.getListView().getChildAt(0), 0, 0);
		// Only 160004 belongs to 一号基金公司, so the count drops from 2 to 1.
		assertTrue("only its fund is listed", StartedApp.waitFor(() -> list.getAdapter().getCount() == 1
				&& row(list, 0).startsWith("160004|科技创新股票")));
		// The company field takes the chosen name as its text.
		assertEquals("一号基金公司", ((TextView) page[0].findViewById(R.id.company_choice)).getText().toString());

		// a fund code instead
		((EditText) page[0].findViewById(R.id.jjcode_et)).setText("160003");
		// 160003 is a 三号基金公司 fund, yet it is listed while 一号基金公司 is still chosen. The typed code
		// decides the list here, not the company.
		assertTrue("the fund with that code is listed", StartedApp.waitFor(() -> list.getAdapter().getCount() == 1
				&& row(list, 0).startsWith("160003|")));
	}

	/**
	 * Redemption with a fee. 1000 shares × 1.250 = 1250.00, the fee is 6.25 (0.5% of 1250.00), and
	 * 1250.00 - 6.25 = 1243.75 is paid. The held list then drops to 4000.00 shares.
	 */
	@Test
	public void redeemingFundSharesPaysTheirValueLessTheFee() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));

		// 基金赎回 (2637): the held funds are listed
		AppContext.dispatchEvent(new RequestMessage(1, 2637));
		// One-slot holder for the redemption page, filled inside the waitFor condition.
		KFSJJjjsh[] page = new KFSJJjjsh[1];
		assertTrue("the redemption page shows", StartedApp.waitFor(() -> (page[0] = find(KFSJJjjsh.class)) != null
				&& page[0].isShown()));
		ListView list = (ListView) page[0].findViewById(R.id.dragable_listview);
		// The held-funds list is filled before any fund is picked.
		assertTrue("the held fund is listed", StartedApp.waitFor(() -> list.getAdapter().getCount() == 1
				&& row(list, 0).startsWith("160001|稳健成长混合|5000.00|1.250")));

		// the user picks the fund, then the shares
		page[0].findViewById(R.id.jjname_et).performClick();
		assertTrue("the fund choice shows", StartedApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing()));
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		// Picking row 0 fills the name at once. The available shares are then polled, because they
		// arrive separately.
		choice.getListView().performItemClick(choice.getListView().getChildAt(0), 0, 0);
		assertEquals("稳健成长混合", text((TextView) page[0].findViewById(R.id.jjname_et)));
		// Redeemable shares equal the 5000.00 held.
		assertTrue("its shares show", StartedApp.waitFor(() -> "5000.00".equals(text((TextView) page[0].findViewById(R.id.fund_can_use)))));
		((EditText) page[0].findViewById(R.id.fund_amount_et)).setText("1000");
		// The redemption button opens the custom confirmation dialog, which echoes the share count
		// with two decimals.
		page[0].findViewById(R.id.btn_shuhui).performClick();
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> confirmText().contains("赎回份额：1000.00份")));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		// 1000 × 1.250 = 1250.00 gross, minus a 6.25 fee, gives 1243.75 paid.
		assertTrue("the result shows", StartedApp.waitFor(() -> alertText("赎回成功").contains("到账1243.75元，手续费6.25元")));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The same page's list refreshes in place: 5000.00 - 1000 = 4000.00 shares remain.
		assertTrue("the shares are gone", StartedApp.waitFor(() -> list.getAdapter().getCount() == 1
				&& row(list, 0).startsWith("160001|稳健成长混合|4000.00")));
		// The details row records the net 1243.75 paid against the 1000.00 shares redeemed.
		String done = rows(2644, KFSJJmx.class, 1);
		assertTrue(done, done.contains("160001|稳健成长混合|赎回|1243.75|1000.00"));
	}

	/**
	 * Conversion between funds of one company. 1000 shares of 160001 at 1.250 are worth 1250.00,
	 * which buys 1250.00 / 1.100 = 1136.36 shares of 160005, with no fee taken in the figures
	 * asserted.
	 */
	@Test
	public void convertingSharesMovesTheirValueToAFundOfTheSameCompany() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));

		// 基金转换 (2638): out of the held 160001 (1.250), into 160005 of the same company (1.100)
		AppContext.dispatchEvent(new RequestMessage(1, 2638));
		// One-slot holder for the conversion page, filled inside the waitFor condition.
		KFSJJjjzh[] page = new KFSJJjjzh[1];
		assertTrue("the conversion page shows", StartedApp.waitFor(() -> (page[0] = find(KFSJJjjzh.class)) != null
				&& page[0].isShown() && KFSJJjjzh.getTransferOutItems(page[0]) != null));
		page[0].findViewById(R.id.zh_out_name).performClick();
		// pick waits for the showing single-choice dialog itself, so no separate wait comes before
		// it.
		pick(0);
		// Choosing the outgoing fund fills its code, which then drives the load of the funds it
		// can convert into.
		assertEquals("160001", text((TextView) page[0].findViewById(R.id.zh_out_code)));
		// Exactly one target is offered. Only 160005 of the same company qualifies.
		assertTrue("the funds it converts into are known", StartedApp.waitFor(() -> KFSJJjjzh.getTransferInItems(page[0]) != null
				&& KFSJJjjzh.getTransferInItems(page[0]).length == 1));
		page[0].findViewById(R.id.zh_in_name).performClick();
		// Picking the only target, at index 0, puts its name in the incoming field.
		pick(0);
		assertEquals("稳健收益债券", text((TextView) page[0].findViewById(R.id.zh_in_name)));
		((EditText) page[0].findViewById(R.id.zh_amount)).setText("1000");
		// The conversion button opens the custom confirmation dialog.
		page[0].findViewById(R.id.btn_zhuanhuan).performClick();
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> confirmText().contains("转换份额：1000.00份")));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		// 1000.00 × 1.250 / 1.100 = 1136.36 shares of the incoming fund.
		assertTrue("the result shows", StartedApp.waitFor(() -> alertText("转换成功").contains("1000.00份转为稳健收益债券 1136.36份")));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The cleared outgoing code shows the form was reset after OK.
		assertTrue("the form is cleared", StartedApp.waitFor(() -> "".equals(text((TextView) page[0].findViewById(R.id.zh_out_code)))));
		// After the conversion there are two holdings rows and two details rows.
		String held = rows(2635, KFSJJccjj.class, 2), done = rows(2644, KFSJJmx.class, 2);
		// rows() ends every row with '\n', so the leading "\n" pins 160005 to the start of a later
		// row.
		assertTrue(held, held.startsWith("160001|稳健成长混合|4000.00") && held.contains("\n160005|稳健收益债券|1136.36|1.100"));
		// Both legs carry the same 1250.00 value. The trailing "\n" pins 1136.36 as the last cell
		// of the transfer-in row.
		assertTrue(done, done.contains("160005|稳健收益债券|转换转入|1250.00|1136.36\n") && done.contains("160001|稳健成长混合|转换转出|1250.00|1000.00"));
	}

	/**
	 * Modifying a regular investment agreement. A tap on the agreement list opens the modify page
	 * filled with the agreement, and saving 800 makes the list show 800.00 when it is reopened.
	 */
	@Test
	public void aRegularInvestmentAgreementIsModifiedFromTheAgreementList() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));

		// 定期定额 (2640): agreement DT0001 buys 160001 for 500.00 on the 8th of each month
		AppContext.dispatchEvent(new RequestMessage(1, 2640));
		// One-slot holder; it is reused when the list is reopened below.
		KFSJJdqde[] page = new KFSJJdqde[1];
		assertTrue("the agreement list shows", StartedApp.waitFor(() -> (page[0] = find(KFSJJdqde.class)) != null
				&& page[0].isShown()));
		ListView list = (ListView) page[0].findViewById(R.id.dragable_listview);
		// Row cells, in order: agreement code, fund code, name, amount per period, deduct day, end
		// date, status.
		assertTrue("the agreement is listed", StartedApp.waitFor(() -> list.getAdapter().getCount() == 1 && list.getChildCount() > 0
				&& row(list, 0).startsWith("DT0001|160001|稳健成长混合|500.00|8|2027-12-31|有效")));
		// Without a company choice the filter shows 全部.
		assertEquals("全部", text((TextView) page[0].findViewById(R.id.dqde_company)));

		// the user taps it: the modify page (KFSJJxyxg) shows the agreement
		list.performItemClick(list.getChildAt(0), 0, 0);
		// One-slot holder for the modify page, filled inside the waitFor condition.
		KFSJJxyxg[] modify = new KFSJJxyxg[1];
		assertTrue("the modify page shows", StartedApp.waitFor(() -> (modify[0] = find(KFSJJxyxg.class)) != null
				&& modify[0].isShown()));
		EditText amount = (EditText) modify[0].findViewById(R.id.xieyi_jine_content_et);
		// The amount is polled because the agreement's fields fill after the page shows. The code
		// and day are read only once it has filled.
		assertTrue("the agreement shows", StartedApp.waitFor(() -> "500.00".equals(text(amount))));
		assertEquals("DT0001", text((TextView) modify[0].findViewById(R.id.xieyi_daima_content_et)));
		assertEquals("8", text((TextView) modify[0].findViewById(R.id.koukuan_riqi_content_et)));

		// 800 is typed without decimals and comes back as 800.00 in the answer.
		amount.setText("800");
		modify[0].findViewById(R.id.btn_xiugai_tv).performClick();
		// The answer is an alert titled 提示 whose message carries the new amount per period.
		assertTrue("the stand-in's answer shows", StartedApp.waitFor(() -> alertText("提示").contains("每期800.00元")));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// back on the list, the agreement has the new amount
		AppContext.dispatchEvent(new RequestMessage(1, 2640));
		assertTrue("the list shows", StartedApp.waitFor(() -> (page[0] = find(KFSJJdqde.class)) != null && page[0].isShown()));
		// A fresh reference, because the reopened page's list is looked up again instead of
		// reusing the old one.
		ListView list2 = (ListView) page[0].findViewById(R.id.dragable_listview);
		// The agreement keeps its code, fund and day, and only the amount changes, from 500.00 to
		// 800.00.
		assertTrue("the new amount is listed", StartedApp.waitFor(() -> list2.getAdapter().getCount() == 1
				&& row(list2, 0).startsWith("DT0001|160001|稳健成长混合|800.00|8")));
	}

	/**
	 * The money-market flow, from one purchase of 10 shares: the shares are held, the order is
	 * found by date query, and cancelling it empties the cancel list.
	 */
	@Test
	public void aMoneyMarketFundIsBoughtHeldQueriedAndCancelled() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));

		// Buys 10 shares of 519800 first; every step below depends on that purchase.
		buyMoneyMarketFund();

		// 货币基金赎回 (2679) lists the 10 shares
		AppContext.dispatchEvent(new RequestMessage(1, 2679));
		// The money-market pages live in another package and are named in full rather than
		// imported.
		com.evtanix.android.weituo.component.hbjj.hbJJjjsh[] redeem = new com.evtanix.android.weituo.component.hbjj.hbJJjjsh[1];
		assertTrue("the redemption page shows", StartedApp.waitFor(() -> (redeem[0] = find(com.evtanix.android.weituo.component.hbjj.hbJJjjsh.class)) != null
				&& redeem[0].isShown()));
		ListView list = (ListView) redeem[0].findViewById(R.id.dragable_listview);
		// Ten shares at 100.000 a share, as bought.
		assertTrue("the shares are held", StartedApp.waitFor(() -> list.getAdapter().getCount() == 1
				&& row(list, 0).startsWith("519800|货币增利|10|100.000")));

		// 货币基金委托查询 (2681): from the stand-in's trading day (2024-01-05) on
		AppContext.dispatchEvent(new RequestMessage(1, 2681));
		com.evtanix.android.weituo.component.hbjj.HbjjWtQuery[] query = new com.evtanix.android.weituo.component.hbjj.HbjjWtQuery[1];
		assertTrue("the order query shows", StartedApp.waitFor(() -> (query[0] = find(com.evtanix.android.weituo.component.hbjj.HbjjWtQuery.class)) != null
				&& query[0].isShown()));
		// Tapping the start date opens a DatePickerDialog, and the test waits for it to show.
		query[0].findViewById(R.id.query_start_date).performClick();
		assertTrue("the date picker shows", StartedApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog
				&& ShadowDialog.getLatestDialog().isShowing()));
		android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so 0 is the first month, which the field shows as
		// "-01-".
		picker.updateDate(2024, 0, 5);
		// Confirming writes the date into the field in yyyy-MM-dd form.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(StartedApp.waitFor(() -> "2024-01-05".equals(text((TextView) query[0].findViewById(R.id.query_start_date)))));
		// The query runs only when the button is tapped, not when the date is set.
		query[0].findViewById(R.id.btn_query).performClick();
		ListView orders = (ListView) query[0].findViewById(R.id.dragable_listview);
		assertTrue("the purchase is listed", StartedApp.waitFor(() -> orders.getAdapter().getCount() == 1
				&& row(orders, 0).startsWith("8001|519800|货币增利|10|100.000|20240105|已报")));

		// 货币基金撤单 (2684): cancelling it gives the money back
		AppContext.dispatchEvent(new RequestMessage(1, 2684));
		com.evtanix.android.weituo.component.hbjj.HbjjWtChedan[] chedan = new com.evtanix.android.weituo.component.hbjj.HbjjWtChedan[1];
		assertTrue("the cancel page shows", StartedApp.waitFor(() -> (chedan[0] = find(com.evtanix.android.weituo.component.hbjj.HbjjWtChedan.class)) != null
				&& chedan[0].isShown()));
		ListView open = (ListView) chedan[0].findViewById(R.id.dragable_listview);
		// A laid-out child is needed, because the item click below passes getChildAt(0).
		assertTrue("the purchase can be cancelled", StartedApp.waitFor(() -> open.getAdapter().getCount() == 1 && open.getChildCount() > 0));
		// Tapping an open order asks for confirmation, citing its contract number.
		open.performItemClick(open.getChildAt(0), 0, 0);
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> confirmText().contains("合同编号：8001")));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		// The result alert titled 提示 quotes the same contract number as accepted.
		assertTrue("the result shows", StartedApp.waitFor(() -> alertText("提示").contains("撤单已受理，合同编号：8001")));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After OK the cancel list is fetched again and is empty.
		assertTrue("nothing is left to cancel", StartedApp.waitFor(() -> open.getAdapter().getCount() == 0));
	}

	/**
	 * Signing a new agreement. Fund 160002 at 300 per period, with a deduct date picked as the
	 * 15th, appears as DT0002 in the agreement list, after the existing DT0001.
	 */
	@Test
	public void aNewRegularInvestmentAgreementIsSigned() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));

		// 新增定投协议 (2643): the open funds are offered, the deduct date starts on today
		AppContext.dispatchEvent(new RequestMessage(1, 2643));
		// One-slot holder for the new-agreement page, filled inside the waitFor condition.
		KFSJJxzxy[] page = new KFSJJxzxy[1];
		assertTrue("the new agreement page shows", StartedApp.waitFor(() -> (page[0] = find(KFSJJxzxy.class)) != null
				&& page[0].isShown() && !page[0].fundInfos.isEmpty()));
		// The fixed type defaults to monthly deduction.
		assertEquals("按月扣划", text((TextView) page[0].findViewById(R.id.xzxy_fixed_type)));
		page[0].findViewById(R.id.xzxy_fund).performClick();
		// Index 1 is the second open fund, 160002, whose code starts the field's text.
		pick(1);
		assertTrue(text((TextView) page[0].findViewById(R.id.xzxy_fund)).startsWith("160002"));
		((EditText) page[0].findViewById(R.id.xzxy_amount)).setText("300");
		// the deduct date from the date picker
		page[0].findViewById(R.id.xzxy_deduct_date).performClick();
		// The deduct date is chosen from a DatePickerDialog, and the test waits for it to show.
		assertTrue("the date picker shows", StartedApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog
				&& ShadowDialog.getLatestDialog().isShowing()));
		android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 0 is the first month, and day 15 becomes the monthly deduct day.
		picker.updateDate(2024, 0, 15);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The picked date shows in yyyy-MM-dd form.
		assertTrue("the date is taken", StartedApp.waitFor(() -> "2024-01-15".equals(text((TextView) page[0].findViewById(R.id.xzxy_deduct_date)))));
		page[0].findViewById(R.id.btn_xzxy_submit).performClick();
		// The answer echoes the fund name, 300.00 per period and the 15th as deduct day, the day
		// being taken from the picked date.
		assertTrue("the stand-in's answer shows", StartedApp.waitFor(() -> alertText("提示").contains("价值精选股票 每期300.00元，每月15日扣款")));

		// the agreement list has it
		AppContext.dispatchEvent(new RequestMessage(1, 2640));
		KFSJJdqde[] list = new KFSJJdqde[1];
		// The agreement list is opened again, so it reflects the newly signed agreement.
		assertTrue(StartedApp.waitFor(() -> (list[0] = find(KFSJJdqde.class)) != null && list[0].isShown()));
		ListView rows = (ListView) list[0].findViewById(R.id.dragable_listview);
		// The new agreement is the second row, after DT0001, with amount 300.00 and day 15.
		assertTrue("both agreements are listed", StartedApp.waitFor(() -> rows.getAdapter().getCount() == 2
				&& row(rows, 1).startsWith("DT0002|160002|价值精选股票|300.00|15")));
	}

	/**
	 * Amounts that are refused. 100000.01 is one cent over the 100000.00 available, and 9.99 is
	 * one cent under the 10.00 minimum. Each is refused with its own message and the balance is
	 * untouched.
	 */
	@Test
	public void aPurchaseOverTheFundsOrBelowTheLeastAmountIsRefused() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));

		// 基金申购 (2633) of 160001: the stand-in refuses more than the 100000.00 available and less than 10.00
		AppContext.dispatchEvent(new RequestMessage(1, 2633));
		KFSJJjjsg[] page = new KFSJJjjsg[1];
		assertTrue("the purchase page shows", StartedApp.waitFor(() -> (page[0] = find(KFSJJjjsg.class)) != null
				&& page[0].isShown()));
		TextView available = (TextView) page[0].findViewById(R.id.available_fund);
		assertTrue("the available funds show", StartedApp.waitFor(() -> "100000.00".equals(text(available))));
		// Each pair holds the amount to type and the exact refusal message expected.
		String[][] refused = { { "100000.01", "可用资金不足" }, { "9.99", "申购金额不能低于10.00元" } };
		// Each round types the code and waits for the name again, so every attempt starts from a
		// loaded fund whatever the page did after the previous refusal.
		for (String[] r : refused) {
			((EditText) page[0].findViewById(R.id.jjcode_et)).setText("160001");
			assertTrue("the fund shows", StartedApp.waitFor(() -> "稳健成长混合".equals(text((TextView) page[0].findViewById(R.id.jjname_et)))));
			((EditText) page[0].findViewById(R.id.fund_amount_et)).setText(r[0]);
			// A refused amount goes straight to an alert titled 申购失败. No confirmation is checked
			// for it.
			page[0].findViewById(R.id.btn_shengou).performClick();
			// The message must equal the expected text exactly, not just contain it.
			assertTrue(r[1], StartedApp.waitFor(() -> alertText("申购失败").equals(r[1])));
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		// After both refusals the balance still reads 100000.00.
		assertTrue("nothing is paid", StartedApp.waitFor(() -> "100000.00".equals(text(available))));
	}

	/**
	 * Redeems 4 of the 10 money-market shares just bought. The result comes as a toast, 4 ×
	 * 100.000 = 400.00, and 6 shares remain.
	 */
	@Test
	public void aMoneyMarketFundIsRedeemed() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));
		// The shares to redeem come from this purchase.
		buyMoneyMarketFund();

		// 货币基金赎回 (2679): 4 of the 10 shares
		AppContext.dispatchEvent(new RequestMessage(1, 2679));
		// One-slot holder for the redemption page, filled inside the waitFor condition.
		com.evtanix.android.weituo.component.hbjj.hbJJjjsh[] page = new com.evtanix.android.weituo.component.hbjj.hbJJjjsh[1];
		assertTrue("the redemption page shows", StartedApp.waitFor(() -> (page[0] = find(com.evtanix.android.weituo.component.hbjj.hbJJjjsh.class)) != null
				&& page[0].isShown()));
		((EditText) page[0].findViewById(R.id.hb_code)).setText("519800");
		// Typing the code fills the fund name, and the count is typed only once the name has
		// shown.
		assertTrue("the fund shows", StartedApp.waitFor(() -> "货币增利".equals(text((TextView) page[0].findViewById(R.id.hb_name)))));
		((EditText) page[0].findViewById(R.id.hb_count)).setText("4");
		page[0].findViewById(R.id.btn_hb_submit).performClick();
		// The confirmation echoes the share count as typed, without decimals.
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> confirmText().contains("赎回份数：4")));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		// getTextOfLatestToast may give null before any toast. String.valueOf turns that into
		// "null", which simply fails the contains check until the toast comes.
		assertTrue("the result shows", StartedApp.waitFor(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
				.contains("货币增利 4份，金额400.00元")));
		ListView list = (ListView) page[0].findViewById(R.id.dragable_listview);
		// 10 - 4 = 6 shares are left at 100.000.
		assertTrue("6 shares are left", StartedApp.waitFor(() -> list.getAdapter().getCount() == 1
				&& row(list, 0).startsWith("519800|货币增利|6|100.000")));
	}

	/**
	 * On-exchange redemption. 1000 of 5000.00 shares at 1.250 pays 1000 × 1.250 = 1250.00 with no
	 * fee, and 4000.00 shares remain.
	 */
	@Test
	public void anOnExchangeFundIsRedeemed() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));

		// 场内基金赎回 (2690): 1000 of the 5000.00 shares of 160001 at 1.250
		AppContext.dispatchEvent(new RequestMessage(1, 2690));
		// One-slot holder for the on-exchange redemption page, filled inside the waitFor
		// condition.
		com.evtanix.android.weituo.component.cnjj.CNJJjjsh[] page = new com.evtanix.android.weituo.component.cnjj.CNJJjjsh[1];
		assertTrue("the redemption page shows", StartedApp.waitFor(() -> (page[0] = find(com.evtanix.android.weituo.component.cnjj.CNJJjjsh.class)) != null
				&& page[0].isShown()));
		ListView list = (ListView) page[0].findViewById(R.id.dragable_listview);
		assertTrue("the held fund is listed", StartedApp.waitFor(() -> list.getAdapter().getCount() == 1
				&& row(list, 0).startsWith("160001|稳健成长混合|5000.00")));
		((EditText) page[0].findViewById(R.id.cnjj_first)).setText("160001");
		// The second and fourth fields are filled by the code lookup: the fund name and the
		// redeemable shares.
		assertTrue("the fund shows", StartedApp.waitFor(() -> "稳健成长混合".equals(text((TextView) page[0].findViewById(R.id.cnjj_second)))
				&& "5000.00".equals(text((TextView) page[0].findViewById(R.id.cnjj_fourth)))));
		((EditText) page[0].findViewById(R.id.cnjj_third)).setText("1000");
		page[0].findViewById(R.id.btn_cnjj_submit).performClick();
		// Here the confirmation is an AlertDialog titled 场内赎回确认 with a positive button, not the
		// custom confirmation dialog.
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> alertText("场内赎回确认").contains("份额：1000.00份")));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Gross value 1000 × 1.250 = 1250.00 is paid in full.
		assertTrue("the result shows", StartedApp.waitFor(() -> alertText("场内赎回成功").contains("到账1250.00元")));
		// The list refreshes in place: 5000.00 - 1000 = 4000.00.
		assertTrue("the shares are gone", StartedApp.waitFor(() -> list.getAdapter().getCount() == 1
				&& row(list, 0).startsWith("160001|稳健成长混合|4000.00")));
	}

	/**
	 * On-exchange conversion. 1000 shares of 160001 at 1.250 are worth 1250.00, and at 2.000 that
	 * buys 625.00 shares of 160002.
	 */
	@Test
	public void anOnExchangeFundIsConverted() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));

		// 场内基金转换 (2691): 1000 shares of 160001 (1.250) into 160002 (2.000)
		AppContext.dispatchEvent(new RequestMessage(1, 2691));
		// One-slot holder for the on-exchange conversion page, filled inside the waitFor
		// condition.
		com.evtanix.android.weituo.component.cnjj.CNJJjjzh[] page = new com.evtanix.android.weituo.component.cnjj.CNJJjjzh[1];
		assertTrue("the conversion page shows", StartedApp.waitFor(() -> (page[0] = find(com.evtanix.android.weituo.component.cnjj.CNJJjjzh.class)) != null
				&& page[0].isShown()));
		((EditText) page[0].findViewById(R.id.cnjj_first)).setText("160001");
		// Each code field fills the result view beside it with the fund's name.
		assertTrue("the out fund shows", StartedApp.waitFor(() -> "稳健成长混合".equals(text((TextView) page[0].findViewById(R.id.cnjj_first_result)))));
		((EditText) page[0].findViewById(R.id.cnjj_second)).setText("160002");
		assertTrue("the in fund shows", StartedApp.waitFor(() -> "价值精选股票".equals(text((TextView) page[0].findViewById(R.id.cnjj_second_result)))));
		((EditText) page[0].findViewById(R.id.cnjj_third)).setText("1000");
		page[0].findViewById(R.id.btn_cnjj_submit).performClick();
		// The confirmation names the incoming fund by code and name.
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> confirmText().contains("转入基金：160002 价值精选股票")));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		// 1000.00 × 1.250 / 2.000 = 625.00 shares of the incoming fund.
		assertTrue("the result shows", StartedApp.waitFor(() -> alertText("场内转换成功").contains("1000.00份转为价值精选股票 625.00份")));
		ListView list = (ListView) page[0].findViewById(R.id.dragable_listview);
		// Both funds are now held, in this order: 4000.00 shares of 160001 and 625.00 of 160002.
		assertTrue("both funds are held", StartedApp.waitFor(() -> list.getAdapter().getCount() == 2
				&& row(list, 0).startsWith("160001|稳健成长混合|4000.00") && row(list, 1).startsWith("160002|价值精选股票|625.00")));
	}

	/**
	 * Menu rows open their pages: row 2 of the fund menu opens the redemption page, and row 4 of
	 * the money-market menu opens the cancel page.
	 */
	@Test
	public void theFundAndMoneyMarketMenusOpenTheirPages() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));

		// 基金 (2687, JJCSFirstPage): its 基金赎回 row opens the redemption page
		AppContext.dispatchEvent(new RequestMessage(1, 2687));
		JJCSFirstPage[] menu = new JJCSFirstPage[1];
		assertTrue("the fund menu shows", StartedApp.waitFor(() -> (menu[0] = find(JJCSFirstPage.class)) != null
				&& menu[0].isShown() && menu[0].getChildCount() > 3));
		assertEquals("基金赎回", texts(menu[0].getChildAt(2)));
		menu[0].performItemClick(menu[0].getChildAt(2), 2, 2);
		// The page is looked up twice in the same condition, and the shown check runs only when
		// the first lookup found it.
		assertTrue("the redemption page shows", StartedApp.waitFor(() -> find(KFSJJjjsh.class) != null && find(KFSJJjjsh.class).isShown()));

		// 货币基金 (2677, hbjjFirstPage): its 撤单 row opens the cancel page
		AppContext.dispatchEvent(new RequestMessage(1, 2677));
		com.evtanix.android.weituo.component.hbjj.hbjjFirstPage[] hb = new com.evtanix.android.weituo.component.hbjj.hbjjFirstPage[1];
		// More than four rows are needed, since row 4 is read.
		assertTrue("the money-market menu shows", StartedApp.waitFor(() -> (hb[0] = find(com.evtanix.android.weituo.component.hbjj.hbjjFirstPage.class)) != null
				&& hb[0].isShown() && hb[0].getChildCount() > 4));
		assertEquals("撤单", texts(hb[0].getChildAt(4)));
		// Position and id are both 4, matching the 撤单 row.
		hb[0].performItemClick(hb[0].getChildAt(4), 4, 4);
		assertTrue("the cancel page shows", StartedApp.waitFor(() -> find(com.evtanix.android.weituo.component.hbjj.HbjjWtChedan.class) != null
				&& find(com.evtanix.android.weituo.component.hbjj.HbjjWtChedan.class).isShown()));
	}

	/**
	 * The purchasable funds, four open funds, with typing a code narrowing them to one.
	 */
	@Test
	public void thePurchasableFundsAreListedAndFilteredByCode() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));

		// 可申购基金 (2641): the open funds, then the one with the typed code
		String all = rows(2641, KFSJJKeShenGouJJ.class, 4);
		// The first row's cells are code, name, net value, purchase fee and company. The trailing
		// "\n160002|" pins 160002 as the next row.
		assertTrue(all, all.startsWith("160001|稳健成长混合|1.250|1.50%|一号基金公司\n160002|"));
		// The page rows() opened is still showing, so it can be found without waiting.
		KFSJJKeShenGouJJ page = find(KFSJJKeShenGouJJ.class);
		((EditText) page.findViewById(R.id.jjcode_et)).setText("160005");
		ListView list = (ListView) page.findViewById(R.id.dragable_listview);
		// Typing 160005 leaves only that fund in the adapter.
		assertTrue("only 160005 is listed", StartedApp.waitFor(() -> list.getAdapter().getCount() == 1
				&& row(list, 0).startsWith("160005|稳健收益债券")));
	}

	/**
	 * The agreement page loads the address it is opened with, handed over as the message's
	 * RuntimeParam.
	 */
	@Test
	public void theAccountAgreementLoadsTheAddressItIsOpenedWith() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));

		// 开户协议 (3048), opened as KaihuResultHandler opens it: with the agreement's address
		String url = "http://127.0.0.1:9530/kfsjj/agreement.html";
		// Opened with 0 rather than the 1 used for the other pages, with the address attached
		// through setParam before dispatch.
		RequestMessage open = new RequestMessage(0, 3048);
		open.setParam(new com.evtanix.optimize.RuntimeParam(5, url));
		AppContext.dispatchEvent(open);
		KfsjjKhAgreement[] page = new KfsjjKhAgreement[1];
		assertTrue("the agreement page shows", StartedApp.waitFor(() -> (page[0] = find(KfsjjKhAgreement.class)) != null
				&& page[0].isShown()));
		android.webkit.WebView web = (android.webkit.WebView) page[0].findViewById(R.id.webview);
		// The WebView's shadow records the last URL passed to load, which must equal the address
		// sent.
		assertTrue("the agreement loads", StartedApp.waitFor(() -> url.equals(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl())));
	}

	/**
	 * JinTong portfolio. Submitting a top-up with nothing chosen is refused by a toast. After JT01
	 * is chosen and topped up it holds all 1000 of 600000, then it is split, and the history lists
	 * both operations.
	 */
	@Test
	public void aJinTongPortfolioIsToppedUpListedAndSplit() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));

		// 组合补仓 (3217): refused before a portfolio is chosen; JT01 (800 of 1000 600000 held) is chosen and topped up
		AppContext.dispatchEvent(new RequestMessage(1, 3217));
		// One-slot holder for the top-up page, filled inside the waitFor condition.
		com.evtanix.android.weituo.component.jt.JinTongZHBCPage[] topUp = new com.evtanix.android.weituo.component.jt.JinTongZHBCPage[1];
		assertTrue("the top-up page shows", StartedApp.waitFor(() -> (topUp[0] = find(com.evtanix.android.weituo.component.jt.JinTongZHBCPage.class)) != null
				&& topUp[0].isShown()));
		// Submitting before any choice only shows a toast, read at once with no wait.
		topUp[0].findViewById(R.id.btn_jt_submit).performClick();
		assertEquals("请选择组合和产品", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// the portfolio choice opens once the page's choices have come
		assertTrue(StartedApp.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d instanceof AlertDialog && d.isShowing() || !topUp[0].findViewById(R.id.jt_portfolio).performClick();
		}));
		// Picking index 0 chooses JT01, which loads its stocks into the list below.
		pick(0);
		ListView topUpList = (ListView) topUp[0].findViewById(R.id.dragable_listview);
		// The portfolio holds two stocks.
		assertTrue("its stocks are listed", StartedApp.waitFor(() -> topUpList.getAdapter().getCount() == 2));
		topUp[0].findViewById(R.id.btn_jt_submit).performClick();
		// Only the start of the message is pinned, up to the portfolio code.
		assertTrue("the top-up is done", StartedApp.waitFor(() -> alertText("补仓成功").startsWith("组合 JT01 已补仓")));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// the JinTong menu (3215), its 持仓查询 row: portfolio JT01 now holds all 1000 600000 and 500 000001
		AppContext.dispatchEvent(new RequestMessage(1, 3215));
		// One-slot holder for the JinTong menu, filled inside the waitFor condition.
		com.evtanix.android.weituo.component.jt.JTFirstPage[] menu = new com.evtanix.android.weituo.component.jt.JTFirstPage[1];
		assertTrue("the menu shows", StartedApp.waitFor(() -> (menu[0] = find(com.evtanix.android.weituo.component.jt.JTFirstPage.class)) != null
				&& menu[0].isShown() && menu[0].getChildCount() > 3));
		// Row 3 is 持仓查询.
		assertEquals("持仓查询", texts(menu[0].getChildAt(3)));
		menu[0].performItemClick(menu[0].getChildAt(3), 3, 3);
		com.evtanix.android.weituo.component.jt.JinTongCXCCPage[] holdings = new com.evtanix.android.weituo.component.jt.JinTongCXCCPage[1];
		assertTrue("the holdings show", StartedApp.waitFor(() -> (holdings[0] = find(com.evtanix.android.weituo.component.jt.JinTongCXCCPage.class)) != null
				&& holdings[0].isShown()));
		ListView stocks = (ListView) holdings[0].findViewById(R.id.dragable_listview);
		// After the top-up, the first row shows 600000 at 1000 in both quantity columns, up from
		// the 800 held beforehand.
		assertTrue("the portfolio's stocks are listed", StartedApp.waitFor(() -> stocks.getAdapter().getCount() == 2
				&& row(stocks, 0).startsWith("JT01|600000|浦发银行|1000|1000")));

		// 组合拆散 (3216): the user taps the portfolio and confirms
		AppContext.dispatchEvent(new RequestMessage(1, 3216));
		com.evtanix.android.weituo.component.jt.JinTongZHCSPage[] split = new com.evtanix.android.weituo.component.jt.JinTongZHCSPage[1];
		assertTrue("the split page shows", StartedApp.waitFor(() -> (split[0] = find(com.evtanix.android.weituo.component.jt.JinTongZHCSPage.class)) != null
				&& split[0].isShown()));
		// The split page lists portfolios that can be split, starting with JT01.
		ListView portfolios = (ListView) split[0].findViewById(R.id.dragable_listview);
		assertTrue("the portfolio is listed", StartedApp.waitFor(() -> portfolios.getAdapter().getCount() == 1 && portfolios.getChildCount() > 0
				&& row(portfolios, 0).startsWith("JT01|稳健组合|P001|金通一号")));
		// Tapping the portfolio opens the custom confirmation dialog, which names the portfolio.
		portfolios.performItemClick(portfolios.getChildAt(0), 0, 0);
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> confirmText().contains("组合名称：稳健组合")));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		assertTrue("the result shows", StartedApp.waitFor(() -> alertText("拆散成功").contains("组合 JT01 已拆散")));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After OK the list is fetched again and is empty.
		assertTrue("no portfolio is left", StartedApp.waitFor(() -> portfolios.getAdapter().getCount() == 0));

		// 历史委托 (3219): today's range (the page's default), 查询: the top-up and the split are listed
		AppContext.dispatchEvent(new RequestMessage(1, 3219));
		com.evtanix.android.weituo.component.jt.JinTongLSWeiTuoPage[] history = new com.evtanix.android.weituo.component.jt.JinTongLSWeiTuoPage[1];
		assertTrue("the history page shows", StartedApp.waitFor(() -> (history[0] = find(com.evtanix.android.weituo.component.jt.JinTongLSWeiTuoPage.class)) != null
				&& history[0].isShown()));
		// The range is left at the page's default, and the query runs on tapping the button.
		history[0].findViewById(R.id.btn_query).performClick();
		ListView done = (ListView) history[0].findViewById(R.id.dragable_listview);
		// The order of the two rows is not fixed, so both rows are joined and each operation is
		// searched for. The split is recorded with amount 0.00.
		assertTrue("both are listed", StartedApp.waitFor(() -> done.getAdapter() != null && done.getAdapter().getCount() == 2
				&& (row(done, 0) + row(done, 1)).contains("JT01|稳健组合|补仓|") && (row(done, 0) + row(done, 1)).contains("JT01|稳健组合|拆散|0.00")));
	}

	/** 货币基金申购 (2678): 10 shares of 519800 at 100.000 a share. */
	private void buyMoneyMarketFund() throws InterruptedException {
		// Every step waits for its field to fill, so the page is ready before the next input.
		AppContext.dispatchEvent(new RequestMessage(1, 2678));
		// One-slot holder for the purchase page, filled inside the waitFor condition.
		com.evtanix.android.weituo.component.hbjj.hbJJjjsg[] page = new com.evtanix.android.weituo.component.hbjj.hbJJjjsg[1];
		assertTrue("the purchase page shows", StartedApp.waitFor(() -> (page[0] = find(com.evtanix.android.weituo.component.hbjj.hbJJjjsg.class)) != null
				&& page[0].isShown()));
		((EditText) page[0].findViewById(R.id.hb_code)).setText("519800");
		assertTrue("the fund shows", StartedApp.waitFor(() -> "货币增利".equals(text((TextView) page[0].findViewById(R.id.hb_name)))));
		((EditText) page[0].findViewById(R.id.hb_count)).setText("10");
		// The page works out the amount as soon as the count is typed: 10 × 100.000 = 1000.00.
		assertEquals("1000.00", text((TextView) page[0].findViewById(R.id.hb_amount)));
		page[0].findViewById(R.id.btn_hb_submit).performClick();
		// The confirmation echoes the share count as typed.
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> confirmText().contains("申购份数：10")));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		// The result is a toast, not an alert. String.valueOf keeps a null toast text from failing
		// the contains check with an exception.
		assertTrue("the result shows", StartedApp.waitFor(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
				.contains("货币增利 10份，金额1000.00元")));
	}

	/** Opens the page of this frame and gives its list's rows, one a line, once it lists n rows. */
	private <T extends View> String rows(int frameId, Class<T> type, int n) throws InterruptedException {
		// The frame is dispatched with 1, as the tests do for ordinary pages.
		AppContext.dispatchEvent(new RequestMessage(1, frameId));
		View[] page = new View[1];
		// The holder is typed as View so that one helper can serve every page class.
		assertTrue("page " + frameId + " shows", StartedApp.waitFor(() -> (page[0] = find(type)) != null && page[0].isShown()));
		ListView list = (ListView) page[0].findViewById(R.id.dragable_listview);
		// The count must equal n exactly. A list that never reaches n fails the assertion rather
		// than being read short.
		assertTrue(n + " rows", StartedApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n));
		StringBuilder sb = new StringBuilder();
		// Every row, including the last, is followed by '\n', so callers can pin row ends and row
		// starts with "\n".
		for (int i = 0; i < n; i++)
			sb.append(row(list, i)).append('\n');
		return sb.toString();
	}

	/** Picks a row of the showing single-choice dialog. */
	private static void pick(int position) throws InterruptedException {
		// A showing AlertDialog is not enough: one without items has no list view, so the list
		// view is awaited too.
		assertTrue("the choice shows", StartedApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing() && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null));
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		// The row must already be laid out, because getChildAt(position) gives null for a row the
		// list has not drawn.
		choice.getListView().performItemClick(choice.getListView().getChildAt(position), position, position);
	}

	private static String text(TextView v) {
		// Gives a String, so the tests can compare with equals against literals.
		return v.getText().toString();
	}

	/** Text of the showing confirmation dialog (component_repurchase_confirm), or "". */
	private static String confirmText() {
		// The latest dialog may be an old one that has closed, so it counts only while it is
		// showing.
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing())
			return "";
		// Any other showing dialog lacks this view and gives "", which lets waitFor keep polling.
		TextView t = (TextView) d.findViewById(R.id.weituo_confirm_text);
		return t == null ? "" : t.getText().toString();
	}

	/** Message of the showing alert dialog with this title, or "". */
	private static String alertText(String title) {
		// Anything other than a showing AlertDialog gives "", so polls waiting for an alert simply
		// retry.
		Dialog d = ShadowDialog.getLatestDialog();
		if (!(d instanceof AlertDialog) || !d.isShowing())
			return "";
		// AlertDialog has no public getter for its title or message, so they are read through its
		// Robolectric shadow.
		org.robolectric.shadows.ShadowAlertDialog s = org.robolectric.Shadows.shadowOf((AlertDialog) d);
		// A showing alert with a different title also gives "". This way an earlier result alert
		// cannot satisfy a wait for a later one.
		return title.equals(String.valueOf(s.getTitle())) ? String.valueOf(s.getMessage()) : "";
	}

	/** The texts of the list's row, as the list's adapter draws it. */
	private static String row(ListView list, int position) {
		// Passing a null convertView makes the adapter build a fresh row view, so rows the list
		// has not laid out can be read too.
		return texts(list.getAdapter().getView(position, null, list));
	}

	/** The texts of a row's cells, "|"-separated, in order. */
	private static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		// Walks the view tree depth-first, so the texts come out in layout order.
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// Only visible TextViews with text are taken, EditTexts included. The visibility tested is
		// the TextView's own, not its parents'. The separator is added only once something has
		// been written, so "a", "", "b" gives "a|b".
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
			sb.append(sb.length() > 0 ? "|" : "").append(((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	private <T extends View> T find(Class<T> type) {
		// The search starts at the main activity's window decor view, so it covers every page the
		// app shows in that window.
		return WeituoLoginTest.find(app.main.getWindow().getDecorView(), type);
	}
}
