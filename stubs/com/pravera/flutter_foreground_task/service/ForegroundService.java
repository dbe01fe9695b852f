/* Stand-in for flutter_foreground_task's ForegroundService. stopForegroundService() leaves the foreground and stops the service.
 */
package com.pravera.flutter_foreground_task.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;


public class ForegroundService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void stopForegroundService() {
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }
}
