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
	private StartedApp app;

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void purchasingAFundPaysTheAmountAndAddsTheShares() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));

		// 基金申购 (2633)
		AppContext.dispatchEvent(new RequestMessage(1, 2633));
		KFSJJjjsg[] page = new KFSJJjjsg[1];
		assertTrue("the purchase page shows", StartedApp.waitFor(() -> (page[0] = find(KFSJJjjsg.class)) != null
				&& page[0].isShown()));
		TextView available = (TextView) page[0].findViewById(R.id.available_fund);
		assertTrue("the available funds show", StartedApp.waitFor(() -> "100000.00".equals(text(available))));

		// the user types the fund code: the fund's data shows
		((EditText) page[0].findViewById(R.id.jjcode_et)).setText("160001");
		TextView name = (TextView) page[0].findViewById(R.id.jjname_et);
		assertTrue("the fund shows", StartedApp.waitFor(() -> "稳健成长混合".equals(text(name))));
		assertEquals("1.250", text((TextView) page[0].findViewById(R.id.fund_value)));
		assertEquals("一号基金公司", text((TextView) page[0].findViewById(R.id.fund_company)));
		assertEquals("前端收费", text((TextView) page[0].findViewById(R.id.spinner_view)));

		// amount, 申购, then the stand-in's confirmation
		((EditText) page[0].findViewById(R.id.fund_amount_et)).setText("1015.00");
		page[0].findViewById(R.id.btn_shengou).performClick();
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> confirmText().contains("申购金额：1015.00元")));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		assertTrue("the result shows", StartedApp.waitFor(() -> alertText("申购成功").contains("确认份额800.00份")));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue("the form is cleared and the funds are paid", StartedApp.waitFor(() -> "".equals(text(name))
				&& "98985.00".equals(text(available))));

		// the fund menu (2646, rows from its page config), its 基金持仓 row: 5000 + 800 shares
		AppContext.dispatchEvent(new RequestMessage(1, 2646));
		KFSJJFirstPage[] menu = new KFSJJFirstPage[1];
		assertTrue("the fund menu shows", StartedApp.waitFor(() -> (menu[0] = find(KFSJJFirstPage.class)) != null
				&& menu[0].isShown() && menu[0].getChildCount() > 5));
		assertEquals("开放式基金", texts(menu[0].getChildAt(0)));
		assertEquals("基金持仓", texts(menu[0].getChildAt(5)));
		menu[0].performItemClick(menu[0].getChildAt(5), 5, 5);
		KFSJJccjj[] holdings = new KFSJJccjj[1];
		assertTrue("the holdings page shows", StartedApp.waitFor(() -> (holdings[0] = find(KFSJJccjj.class)) != null
				&& holdings[0].isShown()));
		ListView list = (ListView) holdings[0].findViewById(R.id.dragable_listview);
		assertTrue("the fund is listed", StartedApp.waitFor(() -> list.getChildCount() == 1));
		String row = texts(list.getChildAt(0));
		assertTrue(row, row.startsWith("160001|稳健成长混合|5800.00|1.250|7250.00"));

		// 基金明细 (2644): the purchase is listed
		AppContext.dispatchEvent(new RequestMessage(1, 2644));
		KFSJJmx[] details = new KFSJJmx[1];
		assertTrue("the details page shows", StartedApp.waitFor(() -> (details[0] = find(KFSJJmx.class)) != null
				&& details[0].isShown()));
		ListView detailList = (ListView) details[0].findViewById(R.id.dragable_listview);
		assertTrue("the purchase is listed", StartedApp.waitFor(() -> detailList.getChildCount() == 1));
		String detail = texts(detailList.getChildAt(0));
		assertTrue(detail, detail.contains("160001|稳健成长混合|申购|1015.00|800.00"));
	}

	@Test
	public void theFundCompaniesWithoutAnAccountAreListedForOpening() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));

		// 基金开户 (2651): the account holds only a fund of 一号基金公司, so the other companies are listed
		AppContext.dispatchEvent(new RequestMessage(1, 2651));
		KFSJJkh[] page = new KFSJJkh[1];
		assertTrue("the opening page shows", StartedApp.waitFor(() -> (page[0] = find(KFSJJkh.class)) != null
				&& page[0].isShown()));
		ListView list = (ListView) page[0].findViewById(R.id.lv_wkhlist);
		assertTrue("the companies are listed", StartedApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
		assertTrue("the companies show", StartedApp.waitFor(() -> list.getChildCount() == 3));
		assertEquals("二号基金公司", text((TextView) list.getChildAt(0).findViewById(R.id.tv_jgmc)));
		assertEquals("三号基金公司", text((TextView) list.getChildAt(1).findViewById(R.id.tv_jgmc)));
		assertEquals("四号基金公司", text((TextView) list.getChildAt(2).findViewById(R.id.tv_jgmc)));
		View open = page[0].findViewById(R.id.cxBtn);
		assertTrue("nothing chosen yet", !open.isEnabled());

		// the user ticks the second company: the open button is enabled
		((android.widget.CheckBox) list.getChildAt(1).findViewById(R.id.select)).performClick();
		assertTrue("the open button is enabled", StartedApp.waitFor(() -> open.isEnabled()));
	}

	@Test
	public void subscribingAFundInItsRaisingPeriodPaysTheAmount() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));

		// 基金认购 (2632): fund 160003 is still raising money (net value 1.000, fee 1.00%)
		AppContext.dispatchEvent(new RequestMessage(1, 2632));
		KFSJJjjrg[] page = new KFSJJjjrg[1];
		assertTrue("the subscription page shows", StartedApp.waitFor(() -> (page[0] = find(KFSJJjjrg.class)) != null
				&& page[0].isShown()));
		TextView available = (TextView) page[0].findViewById(R.id.available_fund);
		assertTrue("the available funds show", StartedApp.waitFor(() -> "100000.00".equals(text(available))));
		((EditText) page[0].findViewById(R.id.jjcode_et)).setText("160003");
		TextView status = (TextView) page[0].findViewById(R.id.fund_flag);
		assertTrue("the fund shows", StartedApp.waitFor(() -> "认购期".equals(text(status))));
		assertEquals("新兴产业混合", text((TextView) page[0].findViewById(R.id.jjname_et)));

		((EditText) page[0].findViewById(R.id.fund_amount_et)).setText("2000");
		page[0].findViewById(R.id.btn_rengou).performClick();
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> confirmText().contains("认购金额：2000.00元")));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		assertTrue("the result shows", StartedApp.waitFor(() -> alertText("认购成功").contains("确认份额1980.20份")));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue("the funds are paid", StartedApp.waitFor(() -> "98000.00".equals(text(available))));
	}

	@Test
	public void theSubscribableFundsAreFilteredByCompanyAndCode() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));

		// 可认购基金 (2636): the funds still raising money, 160003 and 160004
		AppContext.dispatchEvent(new RequestMessage(1, 2636));
		KFSJJKeRenGouJJ[] page = new KFSJJKeRenGouJJ[1];
		assertTrue("the list page shows", StartedApp.waitFor(() -> (page[0] = find(KFSJJKeRenGouJJ.class)) != null
				&& page[0].isShown()));
		ListView list = (ListView) page[0].findViewById(R.id.dragable_listview);
		assertTrue("both funds are listed", StartedApp.waitFor(() -> list.getAdapter().getCount() == 2 && list.getChildCount() > 0));
		assertTrue(row(list, 0).startsWith("160003|新兴产业混合|1.000|三号基金公司"));
		assertTrue(row(list, 1).startsWith("160004|科技创新股票|1.000|一号基金公司"));

		// the user picks the first company (一号基金公司)
		page[0].findViewById(R.id.company_choice).performClick();
		assertTrue("the company choice shows", StartedApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing()));
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		choice.getListView().performItemClick(choice.getListView().getChildAt(0), 0, 0);
		assertTrue("only its fund is listed", StartedApp.waitFor(() -> list.getAdapter().getCount() == 1
				&& row(list, 0).startsWith("160004|科技创新股票")));
		assertEquals("一号基金公司", ((TextView) page[0].findViewById(R.id.company_choice)).getText().toString());

		// a fund code instead
		((EditText) page[0].findViewById(R.id.jjcode_et)).setText("160003");
		assertTrue("the fund with that code is listed", StartedApp.waitFor(() -> list.getAdapter().getCount() == 1
				&& row(list, 0).startsWith("160003|")));
	}

	@Test
	public void redeemingFundSharesPaysTheirValueLessTheFee() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));

		// 基金赎回 (2637): the held funds are listed
		AppContext.dispatchEvent(new RequestMessage(1, 2637));
		KFSJJjjsh[] page = new KFSJJjjsh[1];
		assertTrue("the redemption page shows", StartedApp.waitFor(() -> (page[0] = find(KFSJJjjsh.class)) != null
				&& page[0].isShown()));
		ListView list = (ListView) page[0].findViewById(R.id.dragable_listview);
		assertTrue("the held fund is listed", StartedApp.waitFor(() -> list.getAdapter().getCount() == 1
				&& row(list, 0).startsWith("160001|稳健成长混合|5000.00|1.250")));

		// the user picks the fund, then the shares
		page[0].findViewById(R.id.jjname_et).performClick();
		assertTrue("the fund choice shows", StartedApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing()));
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		choice.getListView().performItemClick(choice.getListView().getChildAt(0), 0, 0);
		assertEquals("稳健成长混合", text((TextView) page[0].findViewById(R.id.jjname_et)));
		assertTrue("its shares show", StartedApp.waitFor(() -> "5000.00".equals(text((TextView) page[0].findViewById(R.id.fund_can_use)))));
		((EditText) page[0].findViewById(R.id.fund_amount_et)).setText("1000");
		page[0].findViewById(R.id.btn_shuhui).performClick();
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> confirmText().contains("赎回份额：1000.00份")));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		assertTrue("the result shows", StartedApp.waitFor(() -> alertText("赎回成功").contains("到账1243.75元，手续费6.25元")));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue("the shares are gone", StartedApp.waitFor(() -> list.getAdapter().getCount() == 1
				&& row(list, 0).startsWith("160001|稳健成长混合|4000.00")));
	}

	@Test
	public void convertingSharesMovesTheirValueToAFundOfTheSameCompany() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));

		// 基金转换 (2638): out of the held 160001 (1.250), into 160005 of the same company (1.100)
		AppContext.dispatchEvent(new RequestMessage(1, 2638));
		KFSJJjjzh[] page = new KFSJJjjzh[1];
		assertTrue("the conversion page shows", StartedApp.waitFor(() -> (page[0] = find(KFSJJjjzh.class)) != null
				&& page[0].isShown() && KFSJJjjzh.getTransferOutItems(page[0]) != null));
		page[0].findViewById(R.id.zh_out_name).performClick();
		pick(0);
		assertEquals("160001", text((TextView) page[0].findViewById(R.id.zh_out_code)));
		assertTrue("the funds it converts into are known", StartedApp.waitFor(() -> KFSJJjjzh.getTransferInItems(page[0]) != null
				&& KFSJJjjzh.getTransferInItems(page[0]).length == 1));
		page[0].findViewById(R.id.zh_in_name).performClick();
		pick(0);
		assertEquals("稳健收益债券", text((TextView) page[0].findViewById(R.id.zh_in_name)));
		((EditText) page[0].findViewById(R.id.zh_amount)).setText("1000");
		page[0].findViewById(R.id.btn_zhuanhuan).performClick();
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> confirmText().contains("转换份额：1000.00份")));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		assertTrue("the result shows", StartedApp.waitFor(() -> alertText("转换成功").contains("1000.00份转为稳健收益债券 1136.36份")));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue("the form is cleared", StartedApp.waitFor(() -> "".equals(text((TextView) page[0].findViewById(R.id.zh_out_code)))));
	}

	@Test
	public void aRegularInvestmentAgreementIsModifiedFromTheAgreementList() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));

		// 定期定额 (2640): agreement DT0001 buys 160001 for 500.00 on the 8th of each month
		AppContext.dispatchEvent(new RequestMessage(1, 2640));
		KFSJJdqde[] page = new KFSJJdqde[1];
		assertTrue("the agreement list shows", StartedApp.waitFor(() -> (page[0] = find(KFSJJdqde.class)) != null
				&& page[0].isShown()));
		ListView list = (ListView) page[0].findViewById(R.id.dragable_listview);
		assertTrue("the agreement is listed", StartedApp.waitFor(() -> list.getAdapter().getCount() == 1 && list.getChildCount() > 0
				&& row(list, 0).startsWith("DT0001|160001|稳健成长混合|500.00|8|2027-12-31|有效")));
		assertEquals("全部", text((TextView) page[0].findViewById(R.id.dqde_company)));

		// the user taps it: the modify page (KFSJJxyxg) shows the agreement
		list.performItemClick(list.getChildAt(0), 0, 0);
		KFSJJxyxg[] modify = new KFSJJxyxg[1];
		assertTrue("the modify page shows", StartedApp.waitFor(() -> (modify[0] = find(KFSJJxyxg.class)) != null
				&& modify[0].isShown()));
		EditText amount = (EditText) modify[0].findViewById(R.id.xieyi_jine_content_et);
		assertTrue("the agreement shows", StartedApp.waitFor(() -> "500.00".equals(text(amount))));
		assertEquals("DT0001", text((TextView) modify[0].findViewById(R.id.xieyi_daima_content_et)));
		assertEquals("8", text((TextView) modify[0].findViewById(R.id.koukuan_riqi_content_et)));

		amount.setText("800");
		modify[0].findViewById(R.id.btn_xiugai_tv).performClick();
		assertTrue("the stand-in's answer shows", StartedApp.waitFor(() -> alertText("提示").contains("每期800.00元")));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// back on the list, the agreement has the new amount
		AppContext.dispatchEvent(new RequestMessage(1, 2640));
		assertTrue("the list shows", StartedApp.waitFor(() -> (page[0] = find(KFSJJdqde.class)) != null && page[0].isShown()));
		ListView list2 = (ListView) page[0].findViewById(R.id.dragable_listview);
		assertTrue("the new amount is listed", StartedApp.waitFor(() -> list2.getAdapter().getCount() == 1
				&& row(list2, 0).startsWith("DT0001|160001|稳健成长混合|800.00|8")));
	}

	@Test
	public void aMoneyMarketFundIsBoughtHeldQueriedAndCancelled() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));

		// 货币基金申购 (2678): 519800 at 100.000 a share
		AppContext.dispatchEvent(new RequestMessage(1, 2678));
		com.evtanix.android.weituo.component.hbjj.hbJJjjsg[] page = new com.evtanix.android.weituo.component.hbjj.hbJJjjsg[1];
		assertTrue("the purchase page shows", StartedApp.waitFor(() -> (page[0] = find(com.evtanix.android.weituo.component.hbjj.hbJJjjsg.class)) != null
				&& page[0].isShown()));
		((EditText) page[0].findViewById(R.id.hb_code)).setText("519800");
		assertTrue("the fund shows", StartedApp.waitFor(() -> "货币增利".equals(text((TextView) page[0].findViewById(R.id.hb_name)))));
		((EditText) page[0].findViewById(R.id.hb_count)).setText("10");
		assertEquals("1000.00", text((TextView) page[0].findViewById(R.id.hb_amount)));
		page[0].findViewById(R.id.btn_hb_submit).performClick();
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> confirmText().contains("申购份数：10")));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		assertTrue("the result shows", StartedApp.waitFor(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
				.contains("货币增利 10份，金额1000.00元")));

		// 货币基金赎回 (2679) lists the 10 shares
		AppContext.dispatchEvent(new RequestMessage(1, 2679));
		com.evtanix.android.weituo.component.hbjj.hbJJjjsh[] redeem = new com.evtanix.android.weituo.component.hbjj.hbJJjjsh[1];
		assertTrue("the redemption page shows", StartedApp.waitFor(() -> (redeem[0] = find(com.evtanix.android.weituo.component.hbjj.hbJJjjsh.class)) != null
				&& redeem[0].isShown()));
		ListView list = (ListView) redeem[0].findViewById(R.id.dragable_listview);
		assertTrue("the shares are held", StartedApp.waitFor(() -> list.getAdapter().getCount() == 1
				&& row(list, 0).startsWith("519800|货币增利|10|100.000")));

		// 货币基金委托查询 (2681): from the stand-in's trading day (2024-01-05) on
		AppContext.dispatchEvent(new RequestMessage(1, 2681));
		com.evtanix.android.weituo.component.hbjj.HbjjWtQuery[] query = new com.evtanix.android.weituo.component.hbjj.HbjjWtQuery[1];
		assertTrue("the order query shows", StartedApp.waitFor(() -> (query[0] = find(com.evtanix.android.weituo.component.hbjj.HbjjWtQuery.class)) != null
				&& query[0].isShown()));
		query[0].findViewById(R.id.query_start_date).performClick();
		assertTrue("the date picker shows", StartedApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog
				&& ShadowDialog.getLatestDialog().isShowing()));
		android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2024, 0, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(StartedApp.waitFor(() -> "2024-01-05".equals(text((TextView) query[0].findViewById(R.id.query_start_date)))));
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
		assertTrue("the purchase can be cancelled", StartedApp.waitFor(() -> open.getAdapter().getCount() == 1 && open.getChildCount() > 0));
		open.performItemClick(open.getChildAt(0), 0, 0);
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> confirmText().contains("合同编号：8001")));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		assertTrue("the result shows", StartedApp.waitFor(() -> alertText("提示").contains("撤单已受理，合同编号：8001")));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue("nothing is left to cancel", StartedApp.waitFor(() -> open.getAdapter().getCount() == 0));
	}

	@Test
	public void aNewRegularInvestmentAgreementIsSigned() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));

		// 新增定投协议 (2643): the open funds are offered, the deduct date starts on today
		AppContext.dispatchEvent(new RequestMessage(1, 2643));
		KFSJJxzxy[] page = new KFSJJxzxy[1];
		assertTrue("the new agreement page shows", StartedApp.waitFor(() -> (page[0] = find(KFSJJxzxy.class)) != null
				&& page[0].isShown() && !page[0].fundInfos.isEmpty()));
		assertEquals("按月扣划", text((TextView) page[0].findViewById(R.id.xzxy_fixed_type)));
		page[0].findViewById(R.id.xzxy_fund).performClick();
		pick(1);
		assertTrue(text((TextView) page[0].findViewById(R.id.xzxy_fund)).startsWith("160002"));
		((EditText) page[0].findViewById(R.id.xzxy_amount)).setText("300");
		// the deduct date from the date picker
		page[0].findViewById(R.id.xzxy_deduct_date).performClick();
		assertTrue("the date picker shows", StartedApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog
				&& ShadowDialog.getLatestDialog().isShowing()));
		android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2024, 0, 15);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue("the date is taken", StartedApp.waitFor(() -> "2024-01-15".equals(text((TextView) page[0].findViewById(R.id.xzxy_deduct_date)))));
		page[0].findViewById(R.id.btn_xzxy_submit).performClick();
		assertTrue("the stand-in's answer shows", StartedApp.waitFor(() -> alertText("提示").contains("价值精选股票 每期300.00元，每月15日扣款")));

		// the agreement list has it
		AppContext.dispatchEvent(new RequestMessage(1, 2640));
		KFSJJdqde[] list = new KFSJJdqde[1];
		assertTrue(StartedApp.waitFor(() -> (list[0] = find(KFSJJdqde.class)) != null && list[0].isShown()));
		ListView rows = (ListView) list[0].findViewById(R.id.dragable_listview);
		assertTrue("both agreements are listed", StartedApp.waitFor(() -> rows.getAdapter().getCount() == 2
				&& row(rows, 1).startsWith("DT0002|160002|价值精选股票|300.00|15")));
	}

	@Test
	public void aJinTongPortfolioIsListedAndSplit() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("the trading home shows", StartedApp.waitFor(() -> find(WeituoHost.class) != null));

		// the JinTong menu (3215), its 持仓查询 row: portfolio JT01 holds 800 of 1000 600000 and 500 000001
		AppContext.dispatchEvent(new RequestMessage(1, 3215));
		com.evtanix.android.weituo.component.jt.JTFirstPage[] menu = new com.evtanix.android.weituo.component.jt.JTFirstPage[1];
		assertTrue("the menu shows", StartedApp.waitFor(() -> (menu[0] = find(com.evtanix.android.weituo.component.jt.JTFirstPage.class)) != null
				&& menu[0].isShown() && menu[0].getChildCount() > 3));
		assertEquals("持仓查询", texts(menu[0].getChildAt(3)));
		menu[0].performItemClick(menu[0].getChildAt(3), 3, 3);
		com.evtanix.android.weituo.component.jt.JinTongCXCCPage[] holdings = new com.evtanix.android.weituo.component.jt.JinTongCXCCPage[1];
		assertTrue("the holdings show", StartedApp.waitFor(() -> (holdings[0] = find(com.evtanix.android.weituo.component.jt.JinTongCXCCPage.class)) != null
				&& holdings[0].isShown()));
		ListView stocks = (ListView) holdings[0].findViewById(R.id.dragable_listview);
		assertTrue("the portfolio's stocks are listed", StartedApp.waitFor(() -> stocks.getAdapter().getCount() == 2
				&& row(stocks, 0).startsWith("JT01|600000|浦发银行|800|1000")));

		// 组合拆散 (3216): the user taps the portfolio and confirms
		AppContext.dispatchEvent(new RequestMessage(1, 3216));
		com.evtanix.android.weituo.component.jt.JinTongZHCSPage[] split = new com.evtanix.android.weituo.component.jt.JinTongZHCSPage[1];
		assertTrue("the split page shows", StartedApp.waitFor(() -> (split[0] = find(com.evtanix.android.weituo.component.jt.JinTongZHCSPage.class)) != null
				&& split[0].isShown()));
		ListView portfolios = (ListView) split[0].findViewById(R.id.dragable_listview);
		assertTrue("the portfolio is listed", StartedApp.waitFor(() -> portfolios.getAdapter().getCount() == 1 && portfolios.getChildCount() > 0
				&& row(portfolios, 0).startsWith("JT01|稳健组合|P001|金通一号")));
		portfolios.performItemClick(portfolios.getChildAt(0), 0, 0);
		assertTrue("the confirmation shows", StartedApp.waitFor(() -> confirmText().contains("组合名称：稳健组合")));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		assertTrue("the result shows", StartedApp.waitFor(() -> alertText("拆散成功").contains("组合 JT01 已拆散")));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue("no portfolio is left", StartedApp.waitFor(() -> portfolios.getAdapter().getCount() == 0));

		// 历史委托 (3219): today's range (the page's default), 查询: the split is listed
		AppContext.dispatchEvent(new RequestMessage(1, 3219));
		com.evtanix.android.weituo.component.jt.JinTongLSWeiTuoPage[] history = new com.evtanix.android.weituo.component.jt.JinTongLSWeiTuoPage[1];
		assertTrue("the history page shows", StartedApp.waitFor(() -> (history[0] = find(com.evtanix.android.weituo.component.jt.JinTongLSWeiTuoPage.class)) != null
				&& history[0].isShown()));
		history[0].findViewById(R.id.btn_query).performClick();
		ListView done = (ListView) history[0].findViewById(R.id.dragable_listview);
		assertTrue("the split is listed", StartedApp.waitFor(() -> done.getAdapter() != null && done.getAdapter().getCount() == 1
				&& row(done, 0).contains("JT01|稳健组合|拆散|0.00")));
	}

	/** Picks a row of the showing single-choice dialog. */
	private static void pick(int position) throws InterruptedException {
		assertTrue("the choice shows", StartedApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing() && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null));
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		choice.getListView().performItemClick(choice.getListView().getChildAt(position), position, position);
	}

	private static String text(TextView v) {
		return v.getText().toString();
	}

	/** Text of the showing confirmation dialog (component_repurchase_confirm), or "". */
	private static String confirmText() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing())
			return "";
		TextView t = (TextView) d.findViewById(R.id.weituo_confirm_text);
		return t == null ? "" : t.getText().toString();
	}

	/** Message of the showing alert dialog with this title, or "". */
	private static String alertText(String title) {
		Dialog d = ShadowDialog.getLatestDialog();
		if (!(d instanceof AlertDialog) || !d.isShowing())
			return "";
		org.robolectric.shadows.ShadowAlertDialog s = org.robolectric.Shadows.shadowOf((AlertDialog) d);
		return title.equals(String.valueOf(s.getTitle())) ? String.valueOf(s.getMessage()) : "";
	}

	/** The texts of the list's row, as the list's adapter draws it. */
	private static String row(ListView list, int position) {
		return texts(list.getAdapter().getView(position, null, list));
	}

	/** The texts of a row's cells, "|"-separated, in order. */
	private static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
			sb.append(sb.length() > 0 ? "|" : "").append(((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	private <T extends View> T find(Class<T> type) {
		return WeituoLoginTest.find(app.main.getWindow().getDecorView(), type);
	}
}
