/*
 * Fetches the purchasable volume for the price typed into a Transaction and shows it. request
 * builds a query from the price and schedules a PriceRequestSender after a short delay; the sender
 * registers this client for a task id and sends the query. receive parses the reply into volume
 * and unit and posts a PriceChangeUpdater to refresh the label, while removeTask unregisters the
 * client and cancels any pending send.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.Transaction;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PriceChangeRequestClient implements DataReceiver {

	final Transaction transaction;
	
	/** 仅用于清除任务 **/
	private ScheduledFuture taskFuture;
	/**
	 * Wait before the scheduled send: 20 in the unit below, which is milliseconds.
	 */
	private long delay;
	private TimeUnit unit;
	
	public PriceChangeRequestClient(final Transaction transaction) {
		this.transaction = transaction;
		this.taskFuture = null;
		this.delay = 20L;
		this.unit = TimeUnit.MILLISECONDS;
	}
	
	/**
	 * Registers this client on every call and returns the new id, or -1 if registration throws.
	 */
	final int getTaskId() {
		int id = -1;
		try {
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}
	
	@Override
	public void receive(ResponseBase response) {
		Logger.debug("KOP", "PriceChangeRequestClient receive()");
		
		if(response instanceof AppointDataResult) {
			AppointDataResult appoint = (AppointDataResult)response;
			Transaction.setCouldVolume(this.transaction, appoint.getValue(36614));
			if (Transaction.getCouldVolume(this.transaction) != null) {
				String strTmp[] = Transaction.getCouldVolume(this.transaction).split("\n");
				// With three or more lines, the second is the volume and the third is the unit;
				// for example, "h\n500\nu" gives volume 500 and unit u.
				if (strTmp.length > 2) {
					Transaction.setCouldVolume(this.transaction, strTmp[1]);
					Transaction.setUnit(this.transaction, strTmp[2]);
				}
				else {
					// With a single line, strTmp[1] is out of range, so that line is used as the
					// volume.
					Transaction.setCouldVolume(this.transaction, strTmp[strTmp.length > 1 ? 1 : 0]);
					Transaction.setUnit(this.transaction, "股");
				}
				// The label update is handed over through the transaction's post, and it is
				// skipped when there is no label.
				if (Transaction.getCouldBuyText(this.transaction) != null) {
					this.transaction.post(new PriceChangeUpdater(this)); 
				}
			}
		}
	}
	
	public void removeTask() {
        RequestRegistry.unregister(PriceChangeRequestClient.this);
        Logger.info("AM_TRADE", "Transaction_PriceChangeRequestClient_onRemove:" + "taskFuture=" + taskFuture);
        TaskExecutor.cancel(taskFuture, true);
        taskFuture = null;
	}
	
	@Override
	public void request() {
		String query = null;
		// Only buy mode builds a query; in any other mode nothing is scheduled.
		if (Transaction.isBuyMode(this.transaction)) {
			query = buildRequest("4492");
		}
		if (null != query) {
			PriceRequestSender sender = new PriceRequestSender(this, query);
			// The previous send is cancelled first, so edits made within the delay collapse into
			// one request for the latest price.
			TaskExecutor.cancel(taskFuture, true);
			this.taskFuture = TaskExecutor.getInstance().schedule(
															sender,
															delay,
															unit
														);
		}
	}
	
	private String buildRequest(final String request) {
		final StringBuilder builder = new StringBuilder();
		final String price = Transaction.getPriceInput(this.transaction).getText().toString();
		// For price 10.5 and request 4492, the body is reqtype=262144, ctrlcount=1, ctrlid_0=2127,
		// ctrlvalue_0=10.5 and reqctrl=4492, one per line.
		builder.append("reqtype=262144\n")
			.append("ctrlcount=1\n")
			.append("ctrlid_0=2127\n")
			.append("ctrlvalue_0=").append(price).append("\n")
			;
		builder.append("reqctrl=").append(request);
		return builder.toString();
	}
}
