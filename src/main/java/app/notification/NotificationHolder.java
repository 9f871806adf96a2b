/*
 * Keeps one NotificationManager in a static field that starts null.
 */
package app.notification;

import android.app.NotificationManager;

/**
 * NotificationManager 인스턴스 보관
 */
public final class NotificationHolder {
	public static NotificationManager notificationManager = null;
}
