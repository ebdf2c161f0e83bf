/*
 * Shows short messages in a floating window through FloatingPopup, keeping the newest toast in the
 * static current field; makeText dismisses the previous toast before it builds a new one. makeText
 * inflates the toast layout, picks an icon by type 1 to 4, swaps in a VIP layout for type 5 or
 * hides the icon otherwise, then sets the message and the duration. show adds the window unless
 * CommunicationService reports state 3 or 4, and schedules removeRunnable after the duration.
 * dismiss cancels that timer and removes the view at once.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.YintaiSecurity.R;

public class CustomToast extends FloatingPopup {
    /**
     * Shared by all instances: the constructor and makeText both assign it, and dismissCurrent and
     * makeText act on whatever it holds.
     */
    private static CustomToast current;
    /**
     * Static, so it always refers to the icon of the most recently inflated toast layout.
     */
    private static ImageView iconView;
    private int duration;

    public CustomToast(Context context, int gravity, int yOffset) {
        super(context);
        current = this;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        layoutParams.gravity = gravity;
        // yOffset is taken in dp and converted to pixels; for example 50 at density 2.0 becomes
        // 100 px.
        layoutParams.y = (int) (((float) yOffset) * displayMetrics.density);
        // 24 is FLAG_NOT_FOCUSABLE (8) combined with FLAG_NOT_TOUCHABLE (16), so the toast neither
        // takes focus nor catches touches; format -2 is PixelFormat.TRANSPARENT.
        layoutParams.flags = 24;
        layoutParams.format = -2;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // This window type needs the overlay permission.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.windowAnimations = R.style.hxToast;
        // setLayoutParams copies these values into the base class's params, replacing its centered
        // defaults.
        setLayoutParams(layoutParams);
    }

    public static CustomToast makeText(Context context, CharSequence text, int duration, int type, int gravity, int yOffset) {
        if (current != null) {
            // The previous toast is removed before the constructor on the next line reassigns
            // current, so only one toast window is managed at a time.
            current.dismiss();
        }
        current = new CustomToast(context, gravity, yOffset);
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        View view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.view_toast, null);
        iconView = (ImageView) view.findViewById(R.id.icon);
        switch (type) {
            case 1:
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.dialog_default_icon);
                break;
            case 2:
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.tips);
                break;
            case 3:
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.dialog_alert_icon);
                break;
            case 4:
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.dialog_err_icon);
                break;
            case 5:
                // Type 5 replaces the whole view with the VIP layout, so iconView still points
                // into the discarded first layout. The message lookup below then runs against the
                // VIP layout, which must contain R.id.message.
                view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.vip_view_toast, null);
                break;
            default:
                iconView.setVisibility(View.GONE);
                break;
        }
        ((TextView) view.findViewById(R.id.message)).setText(text);
        current.setView(view);
        current.setDuration(duration);
        return current;
    }

    public static CustomToast makeText(Context context, CharSequence text, int duration, int type) {
        // This overload defaults to bottom gravity with a 50 dp offset.
        return makeText(context, text, duration, type, Gravity.BOTTOM, 50);
    }

    public static CustomToast makeText(Context context, CharSequence text, int duration, int type, int yOffset) {
        return makeText(context, text, duration, type, Gravity.BOTTOM, yOffset);
    }

    public static void dismissCurrent() {
        if (current != null) {
            current.dismiss();
        }
    }

    public void dismiss() {
        // Cancels the pending timed removal first, so the timer cannot fire later against this
        // popup, and then removes the view immediately.
        this.handler.removeCallbacks(this.removeRunnable);
        hide();
    }

    @Override
    public void show() {
        CommunicationService communicationService = CommunicationService.getInstance();
        // When there is no service instance, the state counts as 1, which lets the toast show.
        int state = communicationService == null ? 1 : communicationService.getState();
        switch (state) {
            // States 3 and 4 suppress the toast entirely: no window is added and no timer is set.
            case 3:
            case 4:
                return;
            default:
                super.show();
                // Both the possibly deferred add and this removal run on the same main-looper
                // handler in posting order, so the add happens before the timed removal.
                this.handler.postDelayed(this.removeRunnable, (long) this.duration);
                return;
        }
    }

    public void setDuration(int milliSeconds) {
        int i;
        // A zero or negative duration falls back to 2000 ms.
        if (milliSeconds <= 0) {
            i = 2000;
        } else {
            i = milliSeconds;
        }
        this.duration = i;
    }
}
