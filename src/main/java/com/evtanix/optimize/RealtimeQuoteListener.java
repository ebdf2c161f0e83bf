/*
 * Fetches and shows the buyable or sellable quantity for the transaction. request builds a query
 * body from the price input and sends it after a 20 ms delay on a single-thread scheduler; receive
 * parses the reply, stores the buy or sell text on the transaction and posts BuyHintUpdater or
 * SellHintUpdater to display it. The listener registers itself with RequestRegistry to get the id
 * every send carries.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqTransaction;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RealtimeQuoteListener implements DataReceiver{

  final GuoJinRzrqTransaction transaction;

	/**
	 * Created on the first request and replaced on each later one; each instance holds one delayed
	 * send and is shut down right after scheduling it.
	 */
	private ScheduledExecutorService scheduler;

	private long delayMillis;

	private TimeUnit delayUnit;

	/**
	 * Id returned by RequestRegistry.register; stays -1 when registration throws.
	 */
	int requestId;
	
	public RealtimeQuoteListener(GuoJinRzrqTransaction tx){

	  transaction=tx;
	  scheduler = null;
		delayMillis = 20;
		delayUnit = TimeUnit.MILLISECONDS;

		requestId = -1;
		try {
			requestId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void receive(ResponseBase data) {

		if (data instanceof AppointDataResult) {
			AppointDataResult result = (AppointDataResult) data;

			// Both texts are overwritten on every reply with whatever fields 36614 and 36620 hold,
			// including null; the raw buy text stays stored if the buy branch is not taken.
			GuoJinRzrqTransaction.setBuyableText(transaction, result.getValue(36614));
			GuoJinRzrqTransaction.setSellableText(transaction, result.getValue(36620));

			if (GuoJinRzrqTransaction.getBuyableText(transaction) != null) {
				String[] array = GuoJinRzrqTransaction.getBuyableText(transaction).split("\n");
				// With fewer than two lines, the sell branch below is used instead.
				if (array.length > 1 && !"".equals(array[1]) && array[1] != null) {
					// For "a\n 300 " the stored buyable text becomes "300"; an empty second line
					// goes to the sell branch instead.
					GuoJinRzrqTransaction.setBuyableText(transaction, array[1].trim());

					if (GuoJinRzrqTransaction.getAvailableHintView(transaction) != null) {

						transaction.post(new BuyHintUpdater(
						    RealtimeQuoteListener.this));
					}
				} else if (GuoJinRzrqTransaction.getSellableText(transaction) != null) {
				  
				  String[] sellArray = GuoJinRzrqTransaction.getSellableText(transaction).split("\n");
				  // Takes the second line if there is one, else the whole text, trimmed: "a\n 200"
				  // gives "200", and "200" gives "200".
				  GuoJinRzrqTransaction.setSellableText(transaction, sellArray[sellArray.length > 1 ? 1 : 0].trim());

					if (GuoJinRzrqTransaction.getAvailableHintView(transaction) != null) {

						transaction.post(new SellHintUpdater(
						    RealtimeQuoteListener.this));
					}
				}
			}
		}
	}
	
	@Override
	public void request() {

		String queryBody = buildRequestBody();
		if (queryBody!= null) {
		  
			// The first call sends with QuoteRequestTask; every later call uses
			// RetryQuoteRequestTask.
			if (scheduler == null) {
				scheduler = Executors.newSingleThreadScheduledExecutor();
				scheduler.schedule(new QuoteRequestTask(RealtimeQuoteListener.this,queryBody), delayMillis, delayUnit);
				// shutdown refuses new tasks, but under the default policy of the executor from
				// Executors the already scheduled send still runs after its delay.
				scheduler.shutdown();
			} else {
				try {
					// shutdownNow cancels a send still waiting out its delay, so calls closer
					// together than 20 ms send only the latest query.
					scheduler.shutdownNow();
				} catch (Exception e) {
					e.printStackTrace();
				}
				scheduler = Executors.newSingleThreadScheduledExecutor();
				scheduler.schedule(new RetryQuoteRequestTask(RealtimeQuoteListener.this,queryBody), delayMillis, delayUnit);
				scheduler.shutdown();
			}
		}
	}

	private String buildRequestBody(){
		
		String codeText = GuoJinRzrqTransaction.getPriceInput(transaction).getText().toString();

		final StringBuilder queryBody = new StringBuilder();
		// For input 600000 the body is four newline-separated lines: reqtype=262144, ctrlcount=1,
		// ctrlid_0=2127, ctrlvalue_0=600000.
		queryBody.append("reqtype=262144").append("\n")
				.append("ctrlcount=1").append("\n")
				.append("ctrlid_0=2127").append("\n")
				.append("ctrlvalue_0=").append(codeText);
		return queryBody.toString();
	}

}
