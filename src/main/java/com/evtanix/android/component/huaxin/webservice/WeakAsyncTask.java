/*
 * AsyncTask base that holds its target only through a WeakReference, so a running task does not
 * keep that object reachable. Each stage looks the target up again and passes it to a subclass
 * hook. Once the target has been collected, the background step returns null and the pre- and
 * post-execute hooks are skipped.
 */
package com.evtanix.android.component.huaxin.webservice;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class WeakAsyncTask extends AsyncTask {
    protected WeakReference mTarget;
    
    public WeakAsyncTask(Object t)
    {
        mTarget = new WeakReference(t);
    }
            
    /**
     * {@inheritDoc}
     */
    @Override
    protected final Object doInBackground(Object... params) {
        final Object target = mTarget.get();
        // The final overrides force subclasses to implement the target-taking versions, so none of
        // them can run without a live target.
        if (target != null) {
            return doInBackground(target, params);
        } else {
            return null;
        }
    }

    protected abstract Object doInBackground(Object target, Object... params);
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onPostExecute(Object result) {
        final Object target = mTarget.get();
        if (target != null) {
            onPostExecute(target, result);
        }
    }

    protected abstract void onPostExecute(Object target, Object result);
  
    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onPreExecute() {
        final Object target = mTarget.get();
        if (target != null) {
            onPreExecute(target);
        }
    }

    protected void onPreExecute(Object target) {
        // Default empty implementation.
    }
}
