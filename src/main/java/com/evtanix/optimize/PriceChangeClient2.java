/*
 * Debounced price query for the transaction view. request() builds the query text from the price
 * input and schedules its send 20 ms later on a fresh single-thread scheduler, dropping any send
 * still waiting. receive() takes the reply, stores the buyable count on the owner and posts
 * BuyCountUpdater to refresh the label.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinTransactionNew;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PriceChangeClient2 implements DataReceiver {
	
	private long delayMillis;
	/**
	 * Id returned by RequestRegistry.register; the send tasks pass it with each request. It stays
	 * -1 if registration threw.
	 */
	int receiverId;
	private ScheduledExecutorService scheduler;
	final GuoJinTransactionNew owner;
	private java.util.concurrent.TimeUnit timeUnit;

	public PriceChangeClient2(GuoJinTransactionNew guojintransactionnew) {
		scheduler = null;
		owner = guojintransactionnew;
		delayMillis = 20L;
		timeUnit = TimeUnit.MILLISECONDS;
		receiverId = -1;
		try {
			receiverId = RequestRegistry.register(this);
		} catch (RequestException _ex) {
			_ex.printStackTrace();
		}
	}

	@Override
	public void receive(ResponseBase datapacket) {
		Logger.debug("KOP", "PriceChangeRequestClient receive()");
		// Other response types are ignored, leaving the stored count unchanged.
		if (datapacket instanceof AppointDataResult) {
			AppointDataResult appointdataresult = (AppointDataResult) datapacket;
			GuoJinTransactionNew.setBuyableCount(owner, appointdataresult
					.getValue(36614));
			if (GuoJinTransactionNew.getBuyableCount(owner) != null) {
				// Only the second line is kept when the value has several; for example "a\nb"
				// stores "b", while a single-line value is kept whole.
				String as[] = GuoJinTransactionNew.getBuyableCount(owner).split("\n");
				if (as.length > 1)
					GuoJinTransactionNew.setBuyableCount(owner, as[1]);
				// The label is updated through post so the view change happens on the view's
				// thread, not on the thread that delivered the response.
				if (GuoJinTransactionNew.getBuyableView(owner) != null)
					owner.post(new BuyCountUpdater(this));
			}
		}
	}

	//延时发送请求，之前未发送的请求被取消；
	@Override
	public void request() {
		String s;
		if (GuoJinTransactionNew.isPriceQueryEnabled(owner))
			s = buildRequestContent("4492");
		else
			s = null;
		// When price query is disabled no request is built and nothing is scheduled or cancelled.
		if (s != null)
			if (scheduler == null) {
				scheduler = Executors.newSingleThreadScheduledExecutor();
				scheduler.schedule(new PriceRequestTask2(this, s), delayMillis,
						timeUnit);
				// shutdown() still lets the delayed task run, by the default policy of
				// ScheduledThreadPoolExecutor, and then the thread ends.
				scheduler.shutdown();
			} else {
				try {
					// shutdownNow() removes a send still waiting its 20 ms, so calls made in quick
					// succession end with only the last one sent.
					scheduler.shutdownNow();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				scheduler = Executors.newSingleThreadScheduledExecutor();
				scheduler.schedule(new PriceRequestRetryTask(this, s),
						delayMillis, timeUnit);
				scheduler.shutdown();
			}
	}

	/**
	 * Builds newline-separated key=value lines; with price text "10.5" and s "4492" the result
	 * ends "ctrlvalue_0=10.5\nreqctrl=4492".
	 */
	private String buildRequestContent(String s) {
		String s1 = GuoJinTransactionNew.getPriceView(owner).getText().toString();
		StringBuilder stringbuilder = new StringBuilder();
		stringbuilder.append("reqtype=262144").append("\n").append(
				"ctrlcount=1").append("\n").append("ctrlid_0=").append(
				"2127").append("\n").append("ctrlvalue_0=").append(s1)
				.append("\n").append("reqctrl=").append(s);
		return stringbuilder.toString();
	}
}
