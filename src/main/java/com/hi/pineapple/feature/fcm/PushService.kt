/*
 * Handles incoming Firebase Cloud Messaging pushes and token refreshes. onMessageReceived logs the
 * payload in debug builds and sends a local PUSH_RECEIVE broadcast. It then takes the title and
 * body from the notification payload or from data keys and builds a heads-up notification. Tapping
 * it opens a VIEW intent for the custom1 URI, or a default screen URI, with pushSN added. The
 * notification is posted with an id counter kept in shared preferences. Both methods lazily fill
 * the NotificationHolder and PreferencesManager singletons on first use, and onNewToken saves the
 * token through the same cached editor.
 */
package com.hi.pineapple.feature.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.notification.NotificationHolder
import app.config.AppConfig
import app.prefs.PreferencesManager
import app.network.TextUtilsKt
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.hi.pineapple.R
import com.hi.pineapple.application.HPApplication

class PushService : FirebaseMessagingService() {
    val tag: String = "PushService"

    /**
     * The log text is built in full before the debug check, and the method returns without posting
     * anything when the message has neither payload or no title can be found.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val builder = StringBuilder(":")

        builder.append("\n\t\t============================== com.hi.pineapple PUSH ==================================")
        builder.append("\n\t\t****************")
        builder.append("\n\t\tfrom : ${remoteMessage.from}")
        builder.append("\n\t\tsenderId : ${remoteMessage.senderId}")
        builder.append("\n\t\tmessageId : ${remoteMessage.messageId}")
        builder.append("\n\t\tttl : ${remoteMessage.ttl}")
        builder.append("\n\t\t****************")

        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            builder.append("\n\t\t*** Notification ***")
            val notification = remoteMessage.notification
            builder.append("\n\t\ttitle : ${notification?.title}")
            builder.append("\n\t\tbody : ${notification?.body}")
            builder.append("\n\t\t********************")
        } else {
            builder.append("\n\t\t*** Notification is NULL ***")
        }

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            builder.append("\n\t\t******* DATA *******")
            // Every data key is written with its value, so in debug builds the custom1 to custom3
            // fields appear in the log as well.
            for (key in remoteMessage.data.keys) {
                builder.append("\n\t\t$key : ${remoteMessage.data[key]}")
            }
            builder.append("\n\t\t********************")
        } else {
            builder.append("\n\t\t*** Data is Empty ***")
        }

        builder.append("\n\t\t=================================== Message finish ====================================")
        val message = builder.toString()

        if (AppConfig.isDebug) {
            Log.d(tag, message)
        }

        // A message with neither a notification nor data stops here after logging, so no broadcast
        // is sent for it.
        if (remoteMessage.notification == null && remoteMessage.data.isNullOrEmpty()) {
            return
        }

        val intent = Intent()
        intent.action = "com.hi.pineapple.PUSH_RECEIVE"
        // The broadcast goes out before the title check below, so listeners hear about a data-only
        // message even when it ends up producing no notification.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

        var title = remoteMessage.notification?.title
        var content = remoteMessage.notification?.body
        var uri = remoteMessage.data["custom1"]
        val pushSN = remoteMessage.data["custom2"]
        val pushCode = remoteMessage.data["custom3"]

        // Notification fields take precedence. For example, a data-only message with AlertTitle
        // "Sale" and AlertText "Today" is shown as "Sale" / "Today".
        if (title == null) {
            title = remoteMessage.data["AlertTitle"]
        }
        if (content == null) {
            content = remoteMessage.data["AlertText"]
        }

        // With no title from either source the method returns and nothing is shown.
        if (title == null) {
            return
        }

        val context = HPApplication.getContext()
        // The manager and, on Android O and later, the channel are set up only while
        // NotificationHolder is empty. The builder below uses the same channel id string, so the
        // channel has to exist before notify.
        if (NotificationHolder.notificationManager == null) {
            // 알림채널 설정
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_HIGH

                val channel = NotificationChannel(
                    context.getString(R.string.notification_channel_id),
                    context.getString(R.string.notification_channel_display),
                    importance
                )
                channel.setShowBadge(true)

                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
            }

            NotificationHolder.notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        // Notification Build Property
        val notificationBuilder = NotificationCompat.Builder(
            context, context.getString(R.string.notification_channel_id)
        )
        notificationBuilder.setSmallIcon(R.mipmap.icon_pineapple_white)
        notificationBuilder.setCategory(NotificationCompat.CATEGORY_ALARM)
        // PRIORITY_MAX and the default sound, vibration and lights drive heads-up display before
        // Android O. From O on, the channel's IMPORTANCE_HIGH governs it instead.
        notificationBuilder.priority = NotificationCompat.PRIORITY_MAX
        notificationBuilder.setColor(Color.parseColor("#1ED7A1"))

        // 헤드업 표시
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        notificationBuilder.setDefaults(
            Notification.DEFAULT_ALL
        )
        notificationBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)

        // Notification Intent
        val intent2 = Intent()
        intent2.action = Intent.ACTION_VIEW
        intent2.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT

        // With no custom1 value, a tap opens the screen path of the app scheme.
        if (TextUtilsKt.isNotNullOrEmpty(uri) == false) {
            uri = context.getString(R.string.app_scheme) + "://screen"
        }

        if (TextUtilsKt.isNotNullOrEmpty(pushSN)) {
            if (TextUtilsKt.containsIgnoreCase(uri, "?")) {
                val _uri = uri!!.substring(0, uri.indexOf("?"))
                val _uri2 = uri.substring(uri.indexOf("?") + 1)
                uri = "$_uri?pushSN=$pushSN&$_uri2"
            } else {
                uri += "?pushSN=$pushSN"
            }
        }
        intent2.data = Uri.parse(uri)

        // The extras are attached only to messages that carry pushSN. Content is joined to the
        // title with "|^|", as in "Sale|^|Today", and a null content appears as the text null.
        if (TextUtilsKt.isNotNullOrEmpty(pushSN)) {
            intent2.putExtra("extra_push_code", pushCode)
            intent2.putExtra("extra_push_content", "$title|^|$content")
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses an earlier PendingIntent that has an
        // equal intent (same action and data). An older notification for the same URI keeps
        // its tap action.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent2,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        notificationBuilder.setContentTitle(title)
        val style = NotificationCompat.BigTextStyle()
        style.bigText(content)
        notificationBuilder.setStyle(style)

        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setContentIntent(pendingIntent)

        // Collapsed text is set only when content is non-empty, while the expanded BigTextStyle
        // above receives content as it is.
        if (TextUtilsKt.isNotNullOrEmpty(content)) {
            notificationBuilder.setContentText(content)
        }

        val notification = notificationBuilder.build()

        val notificationManager = NotificationHolder.notificationManager!!

        // Next notification id, wrapping back to 0 after 1000
        if (PreferencesManager.preferences == null) {
            PreferencesManager.preferences =
                HPApplication.getContext().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
        }
        // A missing key reads as -1, so the first id is 0. A stored 1000 gives 1001, which resets
        // to 0, so ids run from 0 to 1000. After a wrap, notify with an id that is still showing
        // replaces that notification.
        var id = PreferencesManager.preferences!!.getInt("key_last_notification_id", -1) + 1
        if (id > 1000) {
            id = 0
        }
        if (PreferencesManager.editor == null) {
            if (PreferencesManager.preferences == null) {
                PreferencesManager.preferences =
                    HPApplication.getContext().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
            }
            PreferencesManager.editor = PreferencesManager.preferences!!.edit()
        }
        val editor = PreferencesManager.editor!!
        editor.putInt("key_last_notification_id", id)
        // commit writes synchronously, so a message arriving right after this one reads the
        // updated id.
        editor.commit()

        if (AppConfig.isDebug) {
            Log.d("HPNotificationManager", "Notification ID : $id")
        }

        notificationManager.notify(id, notification) // 알림 표시

        if (AppConfig.isDebug) {
            Log.d(
                "HPNotificationManager",
                "show Notification / uri : $uri"
            )
        }
    }

    /**
     * Called with a newly issued registration token. The token is only stored under key_fcm_token
     * in the HP_PREFERENCE file, and nothing is sent anywhere from here.
     */
    override fun onNewToken(token: String) {
        val message = "onNewToken : $token"

        if (AppConfig.isDebug) {
            Log.d(tag, message)
        }

        // Save Token
        if (PreferencesManager.editor == null) {
            if (PreferencesManager.preferences == null) {
                PreferencesManager.preferences =
                    HPApplication.getContext().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
            }
            PreferencesManager.editor = PreferencesManager.preferences!!.edit()
        }
        val editor = PreferencesManager.editor!!
        editor.putString("key_fcm_token", token)
        editor.commit()
    }
}
