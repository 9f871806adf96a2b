/*
 * Hands queued listeners a single location result, using the platform LocationManager and, after a
 * timeout, the fused provider's last known location. requestLocation queues a GeoLocationListener,
 * then runs either refreshProviders alone (while initializing is set) or initGps, which registers
 * GPS, network and passive ProviderListeners and then calls back. Each result is sent to every
 * queued listener, and then the queue is cleared. A result is either a fix or an error GeoLocation
 * with errCode 1 (fine location not granted), 2 (GPS provider off) or 3 (no fused location).
 * refreshProviders schedules timeoutHandler and toastHandler, and a provider fix cancels both.
 */
package app.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.android.gms.location.LocationServices
import com.hi.pineapple.R
import com.hi.pineapple.application.HPApplication

import app.config.AppConfig

import java.util.Locale

object GeoLocationManager {
    private var locationManager: LocationManager? = null
    private var gpsEnabled = false
    private var networkEnabled = false
    private var passiveEnabled = false
    /**
     * Set true by any provider fix and reset on every error path; while true, refreshProviders
     * answers from lastLocation at once and the timeout does nothing.
     */
    private var hasLocation = false
    /**
     * Set by initGps and cleared only on error paths; while true, requestLocation skips
     * registering providers again.
     */
    private var initializing = false
    private var gpsRequested = false
    private var networkRequested = false
    private var passiveRequested = false
    private var gpsToast: Toast? = null
    /**
     * Starts as passive in initGps; only fixes from this provider are delivered to listeners.
     */
    private var currentProvider: String? = null
    private var lastLocation: GeoLocation? = null
    /**
     * Time of the last request or fix per provider, used only to log the elapsed time between
     * fixes.
     */
    private var gpsRequestTime: Long = 0
    private var networkRequestTime: Long = 0
    private var passiveRequestTime: Long = 0
    /**
     * Accuracy of the latest fix from currentProvider; 0 means no fix has been taken yet.
     */
    private var bestAccuracy = 0F

    /**
     * Cleared after every delivery, so a listener must call requestLocation again for another
     * result.
     */
    private val callbacks = arrayListOf<GeoLocationListener?>()

    /**
     * The listener is queued before any check, so an error found here reaches it synchronously; on
     * the first call, initGps's callback rechecks the providers a second time.
     */
    fun requestLocation(callback: GeoLocationListener) {
        callbacks.add(callback)
        if (initializing) {
            refreshProviders()
        } else {
            initGps {
                refreshProviders()
            }
        }
    }

    /**
     * Re-reads the provider flags, then reports errCode 2 or 1, answers with the cached
     * lastLocation, or starts the 3 s toast loop and the 30 s timeout.
     */
    private fun refreshProviders() {
        gpsEnabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
        networkEnabled = locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        passiveEnabled = locationManager!!.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)

        if (checkGpsEnabled().not()) {
            return
        }

        if (ContextCompat.checkSelfPermission(HPApplication.appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (AppConfig.isDebug) Log.e(TAG, "permission ACCESS_FINE_LOCATION is not granted.")
            val errLoc = GeoLocation()
            errLoc.errCode = 1
            callbacks.forEach { it?.onLocation(errLoc) }
            callbacks.clear()
            hasLocation = false
            initializing = false
        } else {
            if (hasLocation && lastLocation != null) {
                callbacks.forEach { it?.onLocation(lastLocation!!) }
                callbacks.clear()
            } else {
                toastHandler.sendEmptyMessageDelayed(MSG_SHOW_GPS_TOAST, 3000)
                // Repeated calls stack timeout messages, but a fix removes all MSG_GPS_TIMEOUT
                // messages at once.
                timeoutHandler.sendEmptyMessageDelayed(MSG_GPS_TIMEOUT, 30000L)
            }
        }
    }

    /**
     * Only the GPS flag counts; on false every queued listener has already received errCode 2 and
     * state is reset, so callers just return.
     */
    private fun checkGpsEnabled(): Boolean {
        val errLoc = GeoLocation()
        if (gpsEnabled.not()) {
            if (AppConfig.isDebug) Log.e(TAG, "GPS is not available.")
            errLoc.errCode = 2
            callbacks.forEach { it?.onLocation(errLoc) }
            callbacks.clear()
            hasLocation = false
            initializing = false
            return false
        }
        return true
    }

    /**
     * The callback runs only if GPS is on and permission is granted; otherwise listeners get the
     * error and the callback is skipped.
     */
    fun initGps(callback: (() -> Unit)?) {
        if (AppConfig.isDebug) Log.e(TAG, "GPS Initializing")
        initializing = true
        if(locationManager == null)
            // The system service is fetched once and reused for every later call.
            locationManager = HPApplication.appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        gpsEnabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
        networkEnabled = locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        passiveEnabled = locationManager!!.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)

        if (checkGpsEnabled().not()) {
            return
        }

        if (ContextCompat.checkSelfPermission(HPApplication.appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (AppConfig.isDebug) Log.e(TAG, "initGps : permission ACCESS_FINE_LOCATION is not granted.")
            val errLoc = GeoLocation()
            errLoc.errCode = 1
            callbacks.forEach { it?.onLocation(errLoc) }
            callbacks.clear()
            hasLocation = false
            initializing = false
            return
        }

        // Passive starts as the current provider, so passive fixes are delivered until GPS or
        // network takes over.
        currentProvider = LocationManager.PASSIVE_PROVIDER

        //providers clear
        if (gpsRequested) locationManager!!.removeUpdates(gpsListener)
        // The requested flags are never reset, so every later initGps removes these listeners
        // before registering them again.
        if (networkRequested) locationManager!!.removeUpdates(networkListener)
        if (passiveRequested) locationManager!!.removeUpdates(passiveListener)

        if (gpsEnabled) {
            if (AppConfig.isDebug) Log.d(TAG, "request GPS Provider")
            gpsRequestTime = System.currentTimeMillis()
            // Requests updates at intervals of about MIN_TIME (5000 ms), with no minimum distance.
            locationManager!!.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    MIN_TIME,
                    MIN_DISTANCE,
                    gpsListener
            )
            gpsRequested = true
        }

        if (networkEnabled) {
            if (AppConfig.isDebug) Log.d(TAG, "request Network Provider")
            networkRequestTime = System.currentTimeMillis()
            locationManager!!.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    MIN_TIME,
                    MIN_DISTANCE,
                    networkListener
            )
            networkRequested = true
        }

        if (passiveEnabled) {
            if (AppConfig.isDebug) Log.d(TAG, "request Passive Provider")
            passiveRequestTime = System.currentTimeMillis()
            locationManager!!.requestLocationUpdates(
                    LocationManager.PASSIVE_PROVIDER,
                    MIN_TIME,
                    MIN_DISTANCE,
                    passiveListener
            )
            passiveRequested = true
        }

        // Runs synchronously after registration, before any fix can have arrived.
        if (callback != null) {
            callback()
        }
    }

    /**
     * One listener per provider; ProviderListener branches on the provider string it was built
     * with.
     */
    private val gpsListener = ProviderListener(LocationManager.GPS_PROVIDER)
    private val networkListener = ProviderListener(LocationManager.NETWORK_PROVIDER)
    private val passiveListener = ProviderListener(LocationManager.PASSIVE_PROVIDER)

    /**
     * Fires 30 s after refreshProviders unless a fix removed the message. A fused result is
     * delivered with errCode 0 but sets neither hasLocation nor lastLocation.
     */
    val timeoutHandler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (AppConfig.isDebug) Log.e(TAG, "GPS is timeout.")
            if (hasLocation) {
                /* ignore timeout */
            } else {
                if (checkGpsEnabled().not()) {
                    dismissGpsToast()
                    return
                }

                if (ContextCompat.checkSelfPermission(HPApplication.appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if (AppConfig.isDebug) Log.e(TAG, "permission ACCESS_FINE_LOCATION is not granted.")
                    val errLoc = GeoLocation()
                    errLoc.errCode = 1
                    callbacks.forEach { it?.onLocation(errLoc) }
                    callbacks.clear()
                    hasLocation = false
                    initializing = false
                } else {
                    // The task completes asynchronously, so dismissGpsToast below runs before
                    // listeners are notified; a null location or a failure both lead to errCode 3.
                    LocationServices.getFusedLocationProviderClient(HPApplication.appContext).lastLocation.addOnSuccessListener { loc ->
                        if (loc == null) {
                            onGpsUnavailable()
                        } else {
                            val newLoc = GeoLocation(
                                    0,
                                    loc.latitude,
                                    loc.longitude,
                                    loc.accuracy
                            )
                            callbacks.forEach { it?.onLocation(newLoc) }
                            callbacks.clear()
                        }
                    }.addOnFailureListener { onGpsUnavailable() }
                    dismissGpsToast()
                }
            }
        }
    }

    /**
     * Shows a fixed toast, then sends errCode 3 to every queued listener and resets the state
     * flags.
     */
    private fun onGpsUnavailable() {
        dismissGpsToast()
        Toast.makeText(HPApplication.appContext, "GPS 정보를 가져올 수 없습니다.", Toast.LENGTH_SHORT).show()
        val errLoc = GeoLocation()
        errLoc.errCode = 3
        callbacks.forEach { it?.onLocation(errLoc) }
        callbacks.clear()
        hasLocation = false
        initializing = false
    }

    /**
     * Works whether or not a toast exists, and also cancels any pending show message, which ends
     * the toast loop.
     */
    private fun dismissGpsToast() {
        if (gpsToast != null) {
            gpsToast?.cancel()
            gpsToast = null
        }
        toastHandler.removeMessages(MSG_SHOW_GPS_TOAST)
    }

    /**
     * Builds the toast lazily, shows it only while the app is in the foreground, and reschedules
     * itself every 3 s until dismissGpsToast removes the message.
     */
    private val toastHandler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        @SuppressLint("ShowToast")
        override fun handleMessage(msg: Message) {
            if (gpsToast == null) gpsToast = Toast.makeText(
                    HPApplication.appContext,
                    HPApplication.appContext.getString(R.string.toast_getting_gps),
                    Toast.LENGTH_SHORT
            )
            if (HPApplication.isForeground()) {
                gpsToast!!.show()
            }
            sendEmptyMessageDelayed(MSG_SHOW_GPS_TOAST, 3000)
        }
    }

    /**
     * Every fix cancels the timeout and the toast. Example: passive is current and bestAccuracy is
     * 0; a GPS fix with accuracy 12 makes GPS current, stops passive updates, is delivered, and
     * sets bestAccuracy to 12. A later network fix with accuracy 30 is not delivered, but one with
     * accuracy 8 would take over.
     */
    private class ProviderListener(private val provider: String) : LocationListener {
        override fun onLocationChanged(location: Location) {
            timeoutHandler.removeMessages(MSG_GPS_TIMEOUT)
            dismissGpsToast()
            val curTime: Long = System.currentTimeMillis()
            var elapsedTime: Long = 0
            when (provider) {
                LocationManager.GPS_PROVIDER -> {
                    elapsedTime = curTime - gpsRequestTime
                    // Takes over from the current provider only when this fix's accuracy value is
                    // smaller than bestAccuracy. bestAccuracy starts at 0, so any positive accuracy
                    // qualifies before the first delivered fix.
                    if ((currentProvider != this.provider) && (bestAccuracy == 0F || location.accuracy < bestAccuracy)) {
                        val msg = "GPS provider is updated. (accuracy : ${location.accuracy})"
                        if (AppConfig.isDebug) Log.d(TAG, msg)
                        locationManager!!.removeUpdates(passiveListener)
                        currentProvider = this.provider
                    }
                    gpsRequestTime = curTime
                }
                LocationManager.NETWORK_PROVIDER -> {
                    elapsedTime = curTime - networkRequestTime
                    if ((currentProvider != this.provider) && (bestAccuracy == 0F || location.accuracy < bestAccuracy)) {
                        locationManager!!.removeUpdates(passiveListener)
                        val msg = "Network provider is updated. (accuracy : ${location.accuracy})"
                        if (AppConfig.isDebug) Log.d(TAG, msg)
                        currentProvider = this.provider
                    }
                    networkRequestTime = curTime
                }
                // Passive never becomes current here; its fixes are delivered only while it is
                // still current from initGps.
                LocationManager.PASSIVE_PROVIDER -> {
                    elapsedTime = curTime - passiveRequestTime
                    passiveRequestTime = curTime
                }
            }
            if (this.provider == currentProvider) {
                val newLoc = GeoLocation(
                        0,
                        location.latitude,
                        location.longitude,
                        location.accuracy
                )
                callbacks.forEach {
                    val msg = "Response with '${this.provider}' provider"
                    if (AppConfig.isDebug) Log.d(TAG, msg)
                    it?.onLocation(newLoc)
                }
                callbacks.clear()
                // Cached so that refreshProviders can answer later requests without waiting.
                lastLocation = newLoc

                // Logs only the first fix after a reset.
                if (hasLocation.not()) {
                    val msg =
                            "scheduled Location Check (${elapsedTime / 1000.0}초): long(경도) : ${location.longitude}, lat(위도) : ${location.latitude}, accuracy(정확도) : ${location.accuracy} (${currentProvider?.uppercase(Locale.ROOT)} provider)"
                    if (AppConfig.isDebug) Log.d(TAG, msg)
                }
            }
            // Set even when this fix was not delivered, so later requests are answered from the
            // previous lastLocation.
            hasLocation = true
            if (currentProvider == this.provider) {
                // Tracks the latest accuracy, not the best, so it can rise: a GPS fix at 40 after
                // one at 12 lets a network fix at 30 take over.
                bestAccuracy = location.accuracy
            }
        }

        /**
         * Provider enable and disable events are ignored; the enabled flags are refreshed only in
         * initGps and refreshProviders.
         */
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

        override fun onProviderEnabled(provider: String) {}

        override fun onProviderDisabled(provider: String) {}
    }

    private const val TAG = "GeoLocationManager"
    /**
     * The two handlers use distinct message codes, so removeMessages on one never cancels the
     * other.
     */
    private const val MSG_GPS_TIMEOUT = 100
    private const val MSG_SHOW_GPS_TOAST = 200
    private const val MIN_DISTANCE = 0F
    /**
     * Milliseconds between requested updates.
     */
    private const val MIN_TIME = 5000L
}
