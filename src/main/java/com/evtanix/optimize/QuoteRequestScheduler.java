/*
 * Debounces quote requests for the price typed into the transaction and reads back the buyable and
 * sellable amounts. request builds a body from the price field and schedules it on a new
 * single-thread executor after 20 ms, cancelling any send still waiting. Replies reach receive
 * through the registration made in the constructor, and the hint update is posted back to the
 * transaction.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqTransaction;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class QuoteRequestScheduler implements DataReceiver {
	private ScheduledExecutorService scheduler;
	private long delayMillis;
	private TimeUnit timeUnit;
	/**
	 * Id from RequestRegistry.register; it stays -1 when registration throws, and the send tasks
	 * pass it with each request.
	 */
	int registrationId;
	final GuoJinRzrqTransaction transaction;

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof AppointDataResult) {
			final AppointDataResult adr = (AppointDataResult) data;

			GuoJinRzrqTransaction.setBuyableText(this.transaction, adr.getValue(36614));

			GuoJinRzrqTransaction.setSellableText(this.transaction, adr.getValue(36620));
			if (GuoJinRzrqTransaction.getBuyableText(this.transaction) != null) {
				// Each amount reply is split on newlines and only the second line is kept, so "x\n
				// 500 " makes the buyable text "500".
				String maxMaivi[] = GuoJinRzrqTransaction.getBuyableText(this.transaction).split("\n");
				if (maxMaivi.length > 1 && !"".equals(maxMaivi[1])
						&& maxMaivi[1] != null) {

					GuoJinRzrqTransaction.setBuyableText(this.transaction, maxMaivi[1].trim());
					if (GuoJinRzrqTransaction.getAvailableHintView(this.transaction) != null) {
						this.transaction.post(new BuyPriceHintUpdater(this));
					}
				} else if (GuoJinRzrqTransaction.getSellableText(this.transaction) != null) {
					// This branch takes the second line of the sellable reply when it has one.
					String maxMaichu[] = GuoJinRzrqTransaction.getSellableText(this.transaction).split("\n");
					// The sellable text is checked only when the buyable reply has no usable
					// second line, so at most one hint update is posted per reply.
					if (maxMaichu.length > 1 && !"".equals(maxMaichu[1])) {
						GuoJinRzrqTransaction.setSellableText(this.transaction, maxMaichu[1].trim());
						if (GuoJinRzrqTransaction.getAvailableHintView(this.transaction) != null) {
							this.transaction.post(new SellPriceHintUpdater(this));
						}
					}
				}
			}

		}
	}

	@Override
	public void request() {
		String requestBody = buildRequest();
		if (requestBody != null) {
			// The first call sends through DelayedSendTask. Later calls stop the previous executor
			// with shutdownNow, which drops a send still waiting out its delay, and then schedule
			// RescheduledSendTask on a new executor.
			if (scheduler == null) {
				scheduler = Executors.newSingleThreadScheduledExecutor();
				scheduler.schedule(new DelayedSendTask(this, requestBody),
						this.delayMillis, this.timeUnit);
				// shutdown lets the one delayed send still run and then ends the executor's
				// thread.
				scheduler.shutdown();
			} else {
				try {
					scheduler.shutdownNow();
				} catch (Exception e) {
					e.printStackTrace();
				}
				scheduler = Executors.newSingleThreadScheduledExecutor();
				scheduler.schedule(new RescheduledSendTask(this, requestBody),
						this.delayMillis, this.timeUnit);
				scheduler.shutdown();
			}
		}

	}

	private String buildRequest() {
		String price = GuoJinRzrqTransaction.getPriceInput(this.transaction).getText().toString();
		StringBuilder body = new StringBuilder();
		body.append("reqtype=262144").append("\n");
		body.append("ctrlcount=1").append("\n");
		body.append("ctrlid_0=" + "2127").append("\n");
		body.append("ctrlvalue_0=").append(price);
		return body.toString();
	}

	public QuoteRequestScheduler( GuoJinRzrqTransaction transaction) {
		this.transaction = transaction;
		scheduler = null;
		delayMillis = 20;
		timeUnit = TimeUnit.MILLISECONDS;
		registrationId = -1;
		try {
			registrationId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
	}
}
