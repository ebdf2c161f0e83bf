/*
 * AsyncTask base that keeps its target only through a WeakReference. Each lifecycle step looks the
 * target up again and skips the subclass hook once the target has been collected. A running task
 * therefore does not keep its target alive.
 */
package com.evtanix.optimize;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class WeakAsyncTask extends AsyncTask {
	protected WeakReference ref;

	public WeakAsyncTask(Object target) {
		this.ref = new WeakReference(target);
	}

	protected final void onPreExecute() {
		Object target = this.ref.get();
		if (target != null)
			onPreExecuteTarget(target);
	}

	/**
	 * Default does nothing. Subclasses override it to prepare the target on the UI thread before
	 * the background work.
	 */
	protected void onPreExecuteTarget(Object target) {
	}

	/**
	 * A collected target makes the result null, and onPostExecute then finds no target either.
	 */
	protected final Object doInBackground(Object[] params) {
		Object target = this.ref.get();
		if (target != null)
			return runInBackground(target, params);
		return null;
	}

	protected abstract Object runInBackground(Object target,
			Object[] params);

	protected final void onPostExecute(Object result) {
		Object target = this.ref.get();
		if (target != null)
			onResultTarget(target, result);
	}

	protected abstract void onResultTarget(Object target,
			Object result);
}
