/*
 * Keeps incoming calls reachable as a started service; onBind returns null, so binding to it
 * yields no interface. stop ends the service through stopService.
 */
package com.torteren.secondmoveliveproject.TXLive.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps incoming audio and video calls reachable while the user is signed in.
 */
public class CallService extends Service {
    public static void stop(Context context) {
        context.stopService(new Intent(context, CallService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
