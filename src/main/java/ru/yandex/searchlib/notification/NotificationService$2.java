package ru.yandex.searchlib.notification;

import android.content.Intent;

/**
 * Background work for one start request. It shows or cancels the bar, then stops the service using
 * only this request's startId.
 */
class NotificationService$2 implements Runnable {

    final NotificationService service;
    final int mode;
    final Intent intent;
    final int startId;

    NotificationService$2(NotificationService service, int mode, Intent intent, int startId)
    {
        this.service = service;
        this.mode = mode;
        this.intent = intent;
        this.startId = startId;
    }

    @Override
    public void run()
    {
        // Mode 1 means show; any other value cancels.
        if(this.mode == 1)
        {
            service.sendBroadcast(new Intent(service.getApplicationContext().getPackageName() + ".NOTIFICATION_UPDATE"));
            NotificationService.showNotification(service);
        } else
        {
            NotificationService.cancelNotification(service.getApplicationContext());
        }

        // stopSelf(startId) does nothing if a newer start request has arrived since, so later work
        // is not cut short.
        service.stopSelf(this.startId);
    }
}
