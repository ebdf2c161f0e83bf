/*
 * Reacts to the screen turning off or on. Screen off starts the application's quit timer and sends
 * the CommunicationService (true, false); screen on resets the timer and sends (false, true). The
 * application object is reached through the activity held by AppContext, so nothing happens
 * without an activity holder. Screen on and off broadcasts are only delivered to receivers
 * registered from code.
 */
package com.evtanix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.Logger;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.HexinApplication;

/**
 * 接收系统的广播消息
 */
public class QuitWeiTuoReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent == null)
        {
            return;
        }
        String action = intent.getAction();

        // Without an activity holder there is no route to the application, so the broadcast is
        // dropped.
        AbstractUIManager uiManager = AppContext.getActivityHolder();

        if (uiManager == null)
        {
            return;
        }

        if (action == null)
        {
            return;
        }

        if (action.equals(Intent.ACTION_SCREEN_OFF))
        {
            HexinApplication application = (HexinApplication) uiManager.getActivity().getApplicationContext();
            // The timer is started before the service check, so it runs even when no
            // CommunicationService instance exists.
            application.startQuitTimer();
            CommunicationService communicationService = CommunicationService.getInstance();

            // communicationService 已被回收，什么都不做
            if (communicationService == null)
            {
                return;
            }
            Logger.error("QuitWeiTuoReceiver", "QuitWeiTuoReceiver -> onReceive -> ACTION_SCREEN_OFF -> true ");
            communicationService.updateStateByTopActivity(true, false);
        }
        else if (action.equals(Intent.ACTION_SCREEN_ON))
        {

            HexinApplication application = (HexinApplication) uiManager.getActivity().getApplicationContext();
            application.resetQuitTimer();
            CommunicationService communicationService = CommunicationService.getInstance();

            // communicationService 已被回收，什么都不做
            if (communicationService == null)
            {
                return;
            }
            Logger.error("QuitWeiTuoReceiver", "QuitWeiTuoReceiver -> onReceive -> ACTION_SCREEN_ON -> false ");
            communicationService.updateStateByTopActivity(false, true);
        }
    }
}
