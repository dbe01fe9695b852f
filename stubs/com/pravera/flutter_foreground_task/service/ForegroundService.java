/* Stand-in for flutter_foreground_task's ForegroundService. g() leaves the foreground and stops the service.
 */
package com.pravera.flutter_foreground_task.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.ServiceCompanion;

public class ForegroundService extends Service {
    public static final ServiceCompanion B = new ServiceCompanion();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void g() {
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }
}
