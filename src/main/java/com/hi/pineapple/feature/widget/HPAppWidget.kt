/*
 * Drives a home-screen widget that shows building and floor names, indoor and outdoor temperature
 * and fine-dust levels loaded from a server. onUpdate checks the network, shows a loading view on
 * every instance, requests the data through ApiManager and passes the parsed ResWidget, or null on
 * any failure, to setContentWidget, which fills a RemoteViews for each widget id. onUpdate then
 * re-arms a one-shot alarm whose broadcast leads back to onUpdate, and registers a network
 * listener once per process; onDisabled undoes both. bindClickIntent wires taps to broadcasts back
 * to this provider, and onReceive turns them into deep links, analytics events or a refresh. The
 * preference key_widget_has_indoor_data carries the last drawn state so offline redraws bind the
 * matching outer click target.
 */
package com.hi.pineapple.feature.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.constant.Const
import com.hi.pineapple.feature.network.api.ApiCallback
import com.hi.pineapple.feature.network.manager.ApiManager
import com.hi.pineapple.feature.network.model.request.ReqWidget
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResWidget

import app.network.NetworkChangeReceiver
import app.network.NetworkHolder
import app.network.WidgetNetworkCallback
import app.network.isNotNullOrEmpty
import app.network.isYes
import app.config.AppConfig
import app.analytics.AnalyticsLogger
import app.prefs.PreferencesManager

import retrofit2.Call
import retrofit2.Response

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * AppWidgetProvider is a BroadcastReceiver, so an instance serves only one broadcast; anything
 * that must outlast it is kept in PreferencesManager, NetworkHolder or the alarm rather than in
 * fields here.
 */
class HPAppWidget : AppWidgetProvider() {

    /**
     * Log tag; every log call in this class runs only when AppConfig.isDebug is true.
     */
    val tag = "HPAppWidget"

    companion object {

        /**
         * Takes the provider instance so it can reach bindClickIntent, the dust helpers and
         * updateAppWidget2. A non-null resWidget whose buildingUseYn, floorUseYn and returnCode
         * all pass isYes() draws the content panel; anything else, null included, draws the
         * signed-out panel. Both branches store key_widget_has_indoor_data before the final push.
         */
        fun setContentWidget(appWidget: HPAppWidget, context: Context, resWidget: ResWidget?, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            val tag = appWidget.tag
            if (AppConfig.isDebug) Log.d(tag, "setContentWidget appWidgetId : $appWidgetId")

            // Construct the RemoteViews object
            val views = RemoteViews(context.packageName, R.layout.layout_widget)

            // Refresh (555) and settings (444) are bound on every draw, then the loading view is
            // hidden and these partial views are pushed at once, so the widget stops showing the
            // loading view before the content below is set.
            appWidget.bindClickIntent(context, views, 555)
            appWidget.bindClickIntent(context, views, 444)
            views.setViewVisibility(R.id.widget_loading, View.GONE)
            appWidget.updateAppWidget2(views, appWidgetManager, appWidgetId)

            if (resWidget != null && resWidget.buildingUseYn.isYes() && resWidget.floorUseYn.isYes() && resWidget.returnCode.isYes()) {
                if (AppConfig.isDebug) Log.d(tag, "setContentWidget logged in.")

                if (resWidget.buildingName.isNotNullOrEmpty()) {
                    views.setTextViewText(R.id.widget_txtBuilding, resWidget.buildingName)

                } else {
                    views.setTextViewText(R.id.widget_txtBuilding, "")
                }


                // The dot view is made visible only here, when a floor name exists; the signed-out
                // branch hides it.
                if (resWidget.floorName.isNotNullOrEmpty()) {
                    views.setTextViewText(R.id.widget_txtFloor, resWidget.floorName)

                    views.setViewVisibility(R.id.widget_txtDot, View.VISIBLE)

                } else {
                    views.setTextViewText(R.id.widget_txtFloor, "")
                }


                // Becomes true when either indoorType or fineDust is non-empty; it decides the
                // outer click target (666 with indoor data, 333 without) and the stored preference
                // value.
                var existIndoorData = false

                if (resWidget.indoorType.isNotNullOrEmpty()) {
                    existIndoorData = true

                    // The raw server string is shown with the celsius resource appended; nothing
                    // is parsed, so any text arrives on screen as is.
                    views.setTextViewText(R.id.widget_tempIn, resWidget.indoorType + context.getString(R.string.celsius))
                    views.setViewVisibility(R.id.widget_wrpInTemp, View.VISIBLE)

                } else {
                    views.setViewVisibility(R.id.widget_wrpInTemp, View.GONE)
                }


                if (resWidget.outdoorType.isNotNullOrEmpty()) {
                    views.setTextViewText(R.id.widget_tempOut, resWidget.outdoorType + context.getString(R.string.celsius))
                    views.setViewVisibility(R.id.widget_wrpOutTemp, View.VISIBLE)

                } else {
                    views.setViewVisibility(R.id.widget_wrpOutTemp, View.GONE)
                }


                if (resWidget.fineDust.isNotNullOrEmpty()) {
                    try {
                        existIndoorData = true

                        views.setTextViewText(R.id.widget_dustIn, appWidget.getDustLabel(context, resWidget.fineDust!!))
                        views.setImageViewResource(R.id.widget_imgDustIn, appWidget.getDustIconRes(resWidget.fineDust!!))
                        views.setViewVisibility(R.id.widget_wrpInDust, View.VISIBLE)

                    } catch (e: Exception) {
                        views.setViewVisibility(R.id.widget_wrpInDust, View.GONE)
                    }

                } else {
                    views.setViewVisibility(R.id.widget_wrpInDust, View.GONE)
                }


                // Same handling for the outdoor reading, except that it never changes
                // existIndoorData.
                if (!resWidget.outdoorDust.isNullOrEmpty()) {
                    try {
                        views.setTextViewText(R.id.widget_dustOut, appWidget.getDustLabel(context, resWidget.outdoorDust!!))
                        views.setImageViewResource(R.id.widget_imgDustOut, appWidget.getDustIconRes(resWidget.outdoorDust!!))
                        views.setViewVisibility(R.id.widget_wrpOutDust, View.VISIBLE)

                    } catch (e: Exception) {
                        views.setViewVisibility(R.id.widget_wrpOutDust, View.GONE)
                    }

                } else {
                    views.setViewVisibility(R.id.widget_wrpOutDust, View.GONE)
                }


                // The stamp is the device time of this draw, not a time from the response,
                // formatted as month.day and 24-hour hour:minute in the default locale.
                val updateTime = SimpleDateFormat("MM.dd HH:mm", Locale.getDefault()).format(Date())
                views.setTextViewText(R.id.widget_txtLastUpdate, context.getString(R.string.updated) + " "+ updateTime)

                views.setViewVisibility(R.id.widget_txtLastUpdate, View.VISIBLE)

                // This branch shows widget_content and hides widget_noLogin, and the signed-out
                // branch does the reverse, so after any draw exactly one of the two panels is
                // visible.
                views.setViewVisibility(R.id.widget_content, View.VISIBLE)
                views.setViewVisibility(R.id.widget_noLogin, View.GONE)

                // PreferencesManager's preferences and editor are created lazily from the
                // application's private HP_PREFERENCE file when missing. commit writes
                // synchronously, so the offline and error paths in onUpdate read the flag from the
                // latest draw.
                val intentId = if (existIndoorData) {
                    if (PreferencesManager.editor == null) {
                        if (PreferencesManager.preferences == null) {
                            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
                        }
                        PreferencesManager.editor = PreferencesManager.preferences!!.edit()
                    }
                    val editor = PreferencesManager.editor!!
                    editor.putBoolean("key_widget_has_indoor_data", true)
                    editor.commit()
                    666

                } else {
                    if (PreferencesManager.editor == null) {
                        if (PreferencesManager.preferences == null) {
                            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
                        }
                        PreferencesManager.editor = PreferencesManager.preferences!!.edit()
                    }
                    val editor = PreferencesManager.editor!!
                    editor.putBoolean("key_widget_has_indoor_data", false)
                    editor.commit()
                    333
                }
                // Only one of 333 or 666 is bound per draw; both target widget_outerWrp, so a tap
                // opens the plain screen link without indoor data or the space page with it.
                appWidget.bindClickIntent(context, views, intentId)

            } else {
                // Signed-out or failed response: storing false makes later offline redraws bind
                // 333, and the building, floor, update time and dot are cleared or hidden.
                if (PreferencesManager.editor == null) {
                    if (PreferencesManager.preferences == null) {
                        PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
                    }
                    PreferencesManager.editor = PreferencesManager.preferences!!.edit()
                }
                val editor = PreferencesManager.editor!!
                editor.putBoolean("key_widget_has_indoor_data", false)
                editor.commit()

                if (AppConfig.isDebug) Log.d(tag, "setContentWidget not logged in.")

                appWidget.bindClickIntent(context, views, 333)

                views.setTextViewText(R.id.widget_txtBuilding, "")
                views.setTextViewText(R.id.widget_txtFloor, "")

                views.setViewVisibility(R.id.widget_content, View.GONE)
                views.setViewVisibility(R.id.widget_noLogin, View.VISIBLE)

                views.setViewVisibility(R.id.widget_txtLastUpdate, View.GONE)
                views.setViewVisibility(R.id.widget_txtDot, View.GONE)
            }

            // The RemoteViews kept collecting actions after the first push, so this call applies
            // the early button bindings together with everything set since.
            appWidget.updateAppWidget2(views, appWidgetManager, appWidgetId)
        }
    }

    /**
     * Ignores the appWidgetIds argument and redraws every instance returned by getAppWidgetIds for
     * this provider, so the id arrays placed in update broadcasts elsewhere do not limit which
     * widgets are drawn. With no instances it returns without fetching, scheduling an alarm or
     * registering a listener.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        if (AppConfig.isDebug) Log.d(tag, "widget onUpdate")

        val componentName = ComponentName(context, HPAppWidget::class.java)
        val widgetManager = AppWidgetManager.getInstance(context)
        val widgetIds = widgetManager.getAppWidgetIds(componentName)

        if (widgetIds.isNotEmpty()) {
            run {
                // True only on API 24+ when the active network is metered and Data Saver restricts
                // this app's background data; below API 24 it is always false, so the fetch is
                // attempted.
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val isData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    connectivityManager.isActiveNetworkMetered && connectivityManager.restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
                } else {
                    false
                }

                if (!isData) {
                    val appConnectivityManager = HPApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // On API 29+ any capabilities object for the active network counts as online;
                    // older versions use the NetworkInfo connected-or-connecting check, which is
                    // false when there is no active network.
                    val isInternet = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        appConnectivityManager.getNetworkCapabilities(appConnectivityManager.activeNetwork) != null
                    } else {
                        val activeNetworkInfo = appConnectivityManager.activeNetworkInfo
                        activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
                    }

                    if (isInternet) {
                        // Shows the loading view on all instances before the request; tapping it
                        // sends an update broadcast that runs onUpdate again. The catch below
                        // reuses this same RemoteViews.
                        val views = RemoteViews(context.packageName, R.layout.layout_widget)
                        views.setViewVisibility(R.id.widget_loading, View.VISIBLE)
                        val intent = Intent(context, HPAppWidget::class.java)
                        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(1))
                        val pendingIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_IMMUTABLE)
                        views.setOnClickPendingIntent(R.id.widget_loading, pendingIntent)
                        for (widgetId in widgetIds) updateAppWidget2(views, appWidgetManager, widgetId)

                        try {
                            // onError and onFailure draw with null, which gives the signed-out
                            // state. Only onSuccess parses the body into a ResWidget.
                            ApiManager.getWidget(ReqWidget(), false, object : ApiCallback {
                                override fun onError(call: Call<JsonObject>, response: Response<JsonObject>, success: JsonObject?) {
                                    val tag = tag

                                    if (AppConfig.isDebug) Log.d(tag, "widget API onResponseFailed")

                                    for (appWidgetId in widgetIds) setContentWidget(this@HPAppWidget, context, null, appWidgetManager, appWidgetId)
                                }

                                override fun onSuccess(call: Call<JsonObject>, response: Response<JsonObject>, code: Int) {
                                    val tag = tag

                                    if (AppConfig.isDebug) Log.d(tag, "widget API onResponseSuccess")

                                    var resWidget: ResWidget? = null
                                    val body = response.body()

                                    // A null body draws the signed-out state just as onError does;
                                    // otherwise Gson maps the JsonObject onto ResWidget and every
                                    // instance is drawn from it.
                                    val resBase: ResBase? = if (body == null) {
                                        null
                                    } else {
                                        Gson().fromJson(body, ResWidget::class.java) as ResBase
                                    }

                                    if (resBase != null) {
                                        resWidget = resBase as ResWidget
                                    }

                                    for (appWidgetId in widgetIds) setContentWidget(this@HPAppWidget, context, resWidget, appWidgetManager, appWidgetId)
                                }

                                override fun onFailure(call: Call<JsonObject>) {
                                    val tag = tag

                                    if (AppConfig.isDebug) Log.d(tag, "widget API onRequestFailed")

                                    for (appWidgetId in widgetIds) setContentWidget(this@HPAppWidget, context, null, appWidgetManager, appWidgetId)
                                }
                            })

                        } catch (e: Exception) {
                            // If starting the request throws, the loading view is hidden and the
                            // same three click bindings as the offline path are applied, the outer
                            // target chosen from the stored flag.
                            views.setViewVisibility(R.id.widget_loading, View.GONE)
                            if (PreferencesManager.preferences == null) {
                                PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
                            }
                            bindClickIntent(context, views, if (PreferencesManager.preferences!!.getBoolean("key_widget_has_indoor_data", false)) 666 else 333)
                            bindClickIntent(context, views, 555)
                            bindClickIntent(context, views, 444)

                            for (widgetId in widgetIds) updateAppWidget2(views, appWidgetManager, widgetId)
                        }

                        // Leaves only the run block, skipping the offline drawing below; alarm
                        // scheduling and listener registration still run.
                        return@run
                    }
                }

                // Background data is restricted or there is no network
                val views = RemoteViews(context.packageName, R.layout.layout_widget)
                // Reached when background data is restricted or no network is found. This fresh
                // RemoteViews only hides the loading view and rebinds the clicks, with no text
                // set; the stored flag picks 666 or 333 so the outer tap matches the last drawn
                // state.
                views.setViewVisibility(R.id.widget_loading, View.GONE)
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
                }
                bindClickIntent(context, views, if (PreferencesManager.preferences!!.getBoolean("key_widget_has_indoor_data", false)) 666 else 333)
                bindClickIntent(context, views, 555)
                bindClickIntent(context, views, 444)

                for (widgetId in widgetIds) updateAppWidget2(views, appWidgetManager, widgetId)
            }

            if (PreferencesManager.preferences == null) {
                PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
            }
            // Period in milliseconds, 1800000 (30 minutes) by default; a value of 0 or less turns
            // automatic refresh off.
            val newPeriod = PreferencesManager.preferences!!.getLong("key_widget_update_period", 1800000L)

            // 지정된 시간마다 자동 업데이트
            val actionIntent = Intent(context, HPAppWidget::class.java).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(1))
                putExtra("IS_AUTO_UPDATE", true)
            }

            // Cancels any alarm armed by an earlier onUpdate before arming a new one; the match
            // uses action, component and request code 100, while extras play no part in
            // PendingIntent matching.
            PendingIntent.getBroadcast(context, 100, actionIntent, PendingIntent.FLAG_IMMUTABLE).apply {
                (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(this)
            }

            // 주기가 0보다 크면 알람등록
            if (newPeriod > 0) {
                // A one-shot alarm, not a repeating one: its broadcast reaches onUpdate through
                // super.onReceive, which cancels and re-arms it, so refreshes continue as a chain.
                // With the default period and elapsedRealtime at 5000000, it fires at 6800000 ms
                // since boot; ELAPSED_REALTIME does not wake the device, so a sleeping device gets
                // it on wake.
                val newIntent = Intent(context, HPAppWidget::class.java).apply {
                    action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(1))
                    putExtra("IS_AUTO_UPDATE", true)
                }

                val newPendingIntent = PendingIntent.getBroadcast(context, 100, newIntent, PendingIntent.FLAG_IMMUTABLE)
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                val elapsedRealtime = SystemClock.elapsedRealtime()
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
                }
                alarmManager.set(AlarmManager.ELAPSED_REALTIME, PreferencesManager.preferences!!.getLong("key_widget_update_period", 1800000L) + elapsedRealtime, newPendingIntent)
            }


            // The listener is registered once per process on the application context and kept in
            // NetworkHolder; the null check stops repeated onUpdate calls from adding duplicates.
            // API 24+ uses a default network callback, older versions a CONNECTIVITY_ACTION
            // receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (NetworkHolder.networkCallback == null) {
                    NetworkHolder.networkCallback = WidgetNetworkCallback(context)
                    (context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).registerDefaultNetworkCallback(NetworkHolder.networkCallback!!)
                }

            } else {
                if (NetworkHolder.receiver == null) {
                    val intentFilter = IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION)
                    NetworkHolder.receiver = NetworkChangeReceiver(context)
                    context.applicationContext.registerReceiver(NetworkHolder.receiver, intentFilter)
                }
            }
        }
    }

    /**
     * No setup here; the alarm and network listener are created in onUpdate.
     */
    override fun onEnabled(context: Context) {
    }

    /**
     * Runs when the last instance is removed. It rebuilds the alarm intent with the same action,
     * component and request code as onUpdate so AlarmManager.cancel matches it, then unregisters
     * the listener from the application context it was registered on and clears NetworkHolder so a
     * later onUpdate registers afresh.
     */
    override fun onDisabled(context: Context) {
        // 지정된 시간마다 자동 업데이트
        Intent(context, HPAppWidget::class.java).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(1))
            putExtra("IS_AUTO_UPDATE", true)

        } .let {
            PendingIntent.getBroadcast(context, 100, it, PendingIntent.FLAG_IMMUTABLE)
        }.apply {
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(this)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (NetworkHolder.networkCallback != null) {
                (context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(NetworkHolder.networkCallback!!)
                NetworkHolder.networkCallback = null
            }

        } else {
            if (NetworkHolder.receiver != null) {
                context.applicationContext.unregisterReceiver(NetworkHolder.receiver)
                NetworkHolder.receiver = null
            }
        }
    }

    /**
     * super.onReceive must run first: it routes standard widget broadcasts, including the update
     * sent by the alarm and the refresh button, to onUpdate and onDisabled. The click actions
     * below are compared with resource strings set by bindClickIntent; a null context, or an
     * intent with no action, does nothing more.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

        val tag = tag
        if (AppConfig.isDebug) Log.d(tag, "onReceive :: ${intent?.action}")

        if (context != null) {
            // Assigned in every branch that reaches startActivity; all other branches return
            // first.
            val targetIntent: Intent

            when (intent?.action) {
                context.getString(R.string.ACTION_APP_WIDGET_CLICKED) -> {
                    targetIntent = Intent().apply {
                        action = Intent.ACTION_VIEW
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                        // receiver's context; the screen opened is chosen by the deep-link URI
                        // built from the app_scheme resource.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        data = Uri.parse(context.getString(R.string.app_scheme) + "://screen")
                    }

                    AnalyticsLogger.logEvent("click_wg_space_in", Bundle().apply { putString("wg_click_space", "y") }, null)
                }

                context.getString(R.string.ACTION_APP_WIDGET_SPACE_CLICKED) -> {
                    targetIntent = Intent().apply {
                        action = Intent.ACTION_VIEW
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // Opens the pushDetail route with Const.webHostUrl and Const.spaceUrl
                        // joined as the url query value.
                        data = Uri.parse(context.getString(R.string.app_scheme) + "://screen/pushDetail?url=" + (Const.webHostUrl + Const.spaceUrl))
                    }

                    AnalyticsLogger.logEvent("click_wg_space_in", Bundle().apply { putString("wg_click_space", "y") }, null)
                }

                context.getString(R.string.ACTION_APP_WIDGET_REFRESH_CLICKED) -> {
                    AnalyticsLogger.logEvent("click_wg_refresh", Bundle().apply { putString("wg_click_re", "y") }, null)

                    if (AppConfig.isDebug) Log.d("WidgetUtils", "updateWidget called. - 수동 새로고침")
                    // Refresh does not fetch here: it broadcasts ACTION_APPWIDGET_UPDATE to this
                    // provider, which a later onReceive hands to onUpdate, and returns without
                    // starting an activity.
                    Intent(context, HPAppWidget::class.java).apply {
                        action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                        putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(1))
                    }.run {
                        context.sendBroadcast(this)
                    }

                    return
                }

                context.getString(R.string.ACTION_APP_WIDGET_SETTING_CLICKED) -> {
                    targetIntent = Intent().apply {
                        action = Intent.ACTION_VIEW
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        data = Uri.parse(context.getString(R.string.app_scheme) + "://screen/pushDetail?page=my_info_extends&id=9")
                    }

                    AnalyticsLogger.logEvent("click_wg_set_in", Bundle().apply { putString("wg_click_set", "y") }, null)
                }

                AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                    // The update itself is dispatched to onUpdate by super.onReceive
                    return
                }

                else -> {
                    return
                }
            }

            context.startActivity(targetIntent)
        }
    }

    /**
     * Replaces the whole layout of one instance with these views, so actions missing from the
     * passed RemoteViews are not kept from an earlier push.
     */
    fun updateAppWidget2(views: RemoteViews, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val tag = tag

        if (AppConfig.isDebug) Log.d(tag, "updateAppWidget()")

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Maps a reading to one of four icons by half-open ranges: below 16 blue, below 36 green,
     * below 76 orange, otherwise red. For example "16" gives green and "75.9" orange. A
     * non-numeric string throws NumberFormatException, which setContentWidget catches.
     */
    fun getDustIconRes(dust: String) = if (dust.toDouble() < 16.0) R.drawable.widget_air_blue else if (dust.toDouble() < 36.0) R.drawable.widget_air_green else if (dust.toDouble() < 76.0) R.drawable.widget_air_orange else R.drawable.widget_air_red
    /**
     * Uses the same thresholds as getDustIconRes, so label and icon always agree: good, normal,
     * bad, worst.
     */
    fun getDustLabel(context: Context, dust: String) = if (dust.toDouble() < 16.0) context.getString(R.string.dust_good) else if (dust.toDouble() < 36.0) context.getString(R.string.dust_normal) else if (dust.toDouble() < 76.0) context.getString(R.string.dust_bad) else context.getString(R.string.dust_worst)

    /**
     * The id picks both the broadcast action and the view it is bound to, and doubles as the
     * PendingIntent request code, giving each of the four bindings its own PendingIntent. 333 and
     * 666 both target widget_outerWrp, so whichever is bound last on a RemoteViews wins; any other
     * id binds nothing.
     */
    fun bindClickIntent(context: Context, views: RemoteViews, createIntentId: Int) {
        val newIntent = Intent(context, HPAppWidget::class.java)
        val newPendingIntent: PendingIntent

        val newViewId: Int

        when (createIntentId) {
            // widget click without indoor data
            333 -> {
                newIntent.action = context.getString(R.string.ACTION_APP_WIDGET_CLICKED)
                // Android 12 and later require an explicit mutability flag on every PendingIntent,
                // which FLAG_IMMUTABLE supplies here and in the three branches below.
                newPendingIntent = PendingIntent.getBroadcast(context, createIntentId, newIntent, PendingIntent.FLAG_IMMUTABLE)
                newViewId = R.id.widget_outerWrp
            }

            // widget click with indoor data
            666 -> {
                newIntent.action = context.getString(R.string.ACTION_APP_WIDGET_SPACE_CLICKED)
                newPendingIntent = PendingIntent.getBroadcast(context, createIntentId, newIntent, PendingIntent.FLAG_IMMUTABLE)
                newViewId = R.id.widget_outerWrp
            }

            // refresh button
            555 -> {
                newIntent.action = context.getString(R.string.ACTION_APP_WIDGET_REFRESH_CLICKED)
                newPendingIntent = PendingIntent.getBroadcast(context, createIntentId, newIntent, PendingIntent.FLAG_IMMUTABLE)
                newViewId = R.id.widget_btnRefresh
            }

            // setting button
            444 -> {
                newIntent.action = context.getString(R.string.ACTION_APP_WIDGET_SETTING_CLICKED)
                newPendingIntent = PendingIntent.getBroadcast(context, createIntentId, newIntent, PendingIntent.FLAG_IMMUTABLE)
                newViewId = R.id.widget_btnSetting
            }

            else -> {
                return
            }
        }

        views.setOnClickPendingIntent(newViewId, newPendingIntent)
    }
}
