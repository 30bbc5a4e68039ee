/*
 * Builds and posts a system notification from a push NotificationEntity: title and body fill the
 * text, a MessageReceiver click broadcast becomes the content intent, the shared push manager
 * supplies channel and icon, and the task_id picks the notification id.
 */
package com.bilibili.lib.push

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.bilibili.lib.push.entity.NotificationEntity
import java.util.Calendar
import java.util.UUID

class DefaultNotificationBuilder : NotificationBuilder {

    override fun build(context: Context, notification: NotificationEntity) {
        val msg = notification.toMap()
        // A random request code keeps each notification's PendingIntent distinct, so
        // FLAG_UPDATE_CURRENT cannot overwrite an earlier notification's click extras.
        val messagePi = PendingIntent.getBroadcast(context,
            UUID.randomUUID().hashCode(),
            MessageReceiver.createClickEvent(context, notification.toMap()),
            PendingIntent.FLAG_UPDATE_CURRENT)
        val manager = BPushManagerServiceProvider.INSTANCE.get()
        val notify = NotificationCompat.Builder(context, manager.getDefaultChannelId())
            .setTicker(notification.getTitle())
            .setContentTitle(notification.getTitle())
            .setContentText(notification.getBody())
            .setAutoCancel(true)
            .setContentIntent(messagePi)
            .setSmallIcon(manager.getPushConfig().getNotificationIconResId())
            .setWhen(Calendar.getInstance().timeInMillis)
            .build()
        val taskId = msg["task_id"] ?: ""
        val notificationId = taskId.getNotificationId()
        notify(context, notificationId, notify)
    }

    /**
     * Example: "42" gives id 42, "abc" or an out-of-range number gives its hashCode, and an empty
     * task_id gives 0, so such notifications replace one another.
     */
    private fun String.getNotificationId(): Int {
        return if (TextUtils.isEmpty(this)) {
            0
        } else {
            try {
                Integer.parseInt(this)
            } catch (e: Exception) {
                this.hashCode()
            }
        }
    }

    private fun notify(context: Context, id: Int, notification: Notification) {
        // With no NotificationManager, nothing is posted and no error is raised.
        val manager = getNotificationManager(context) ?: return
        manager.notify(id, notification)
    }

    private fun getNotificationManager(context: Context): NotificationManager? {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
    }
}
