/*
 * Binder returned to clients of NotificationServer; it only keeps a reference to that service in a
 * package-visible field.
 */
package cn.ralledor.sxphone.app.service;

import android.os.Binder;

public class NotificationBinder extends Binder {
    final NotificationServer service;

    public NotificationBinder(NotificationServer service) {
        this.service = service;
    }
}
