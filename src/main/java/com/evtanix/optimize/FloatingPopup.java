/*
 * Manages one view added directly to the WindowManager. All add and remove work runs on the main
 * thread through a main-looper Handler: show and hide act immediately when already on that thread
 * and otherwise post ShowViewTask or removeRunnable. A subclass supplies the view with setView and
 * its window params with setLayoutParams before calling show. The attached flag records whether
 * the window holds the view. removeView clears both the view and the flag, so another setView is
 * needed before the next show displays anything.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public abstract class FloatingPopup {
    final Context context;
    protected Handler handler;
    View contentView;
    final WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * A single shared instance, so subclasses can both post it with a delay and cancel it with
     * removeCallbacks.
     */
    protected final Runnable removeRunnable = new RemoveViewTask(this);
    private boolean attached;

    public FloatingPopup(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService("window");
        this.handler = new Handler(Looper.getMainLooper());
        this.layoutParams = new WindowManager.LayoutParams();
        this.layoutParams.gravity = Gravity.CENTER;
        this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public void setGravity(int gravity) {
        this.layoutParams.gravity = gravity;
    }

    public void setView(View view) {
        this.contentView = view;
    }

    public void show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            this.handler.post(new ShowViewTask(this));
        } else {
            addView();
        }
    }

    public void setLayoutParams(WindowManager.LayoutParams layoutParams) {
        // The values are copied into the existing params object instead of replacing the
        // reference.
        this.layoutParams.copyFrom(layoutParams);
    }

    protected void hide() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            this.handler.post(this.removeRunnable);
        } else {
            this.removeRunnable.run();
        }
    }

    synchronized void removeView() {
        if (this.contentView != null) {
            try {
                // Any exception from the window manager is only logged, and the finally block
                // still resets the view and the flag.
                this.windowManager.removeView(this.contentView);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.contentView = null;
                this.attached = false;
            }
        }
    }

    void addView() {
        if (this.contentView != null) {
            // A second show on an already attached popup only makes the view visible again instead
            // of adding it twice.
            if (this.attached) {
                if (this.contentView != null) {
                    this.contentView.setVisibility(View.VISIBLE);
                }
                return;
            }
            try {
                this.windowManager.addView(this.contentView, this.layoutParams);
                this.attached = true;
            } catch (RuntimeException e) {
                // When the add fails, the view is dropped, so later shows do nothing until setView
                // supplies a view again.
                this.contentView = null;
                e.printStackTrace();
            }
        }
    }
}
