/*
 * An activity base class that asks for runtime permissions and for GPS to be switched on, then
 * runs a stored callback once access is ready. Each request method stores onGranted, finishOnFail
 * and keepCallback in shared fields and calls checkPermission with a request code. When access is
 * missing, the answer arrives later through onRequestPermissionsResult, or through
 * onActivityResult after a settings page (codes 105 and 106), and both read those same fields.
 * invokeCallback runs the callback and clears the state unless keepCallback is set. Every popup
 * looks up the CommonPopup with id base_popup.
 */
package app.account.util

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.config.AppConfig
import app.location.GeoLocationManager
import app.prefs.PreferencesManager
import com.hi.pineapple.R
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.ui.layout.CommonPopup

open class PermissionActivity : AppCompatActivity(){

    /**
     * Taken from the runtime class, so subclasses log under their own simple name.
     */
    val TAG: String = javaClass.simpleName

    /**
     * The same value exposed as a plain field for Java callers.
     */
    @JvmField
    val tag: String = TAG

    /**
     * When true, a denial still runs onGranted through invokeCallback, so the callback must check
     * access itself; when false, a denial drops the request through resetRequest.
     */
    var finishOnFail = false

    /**
     * Code of the last permission found missing while requesting; onActivityResult reads it for
     * code 105 to recheck that same permission.
     */
    var pendingRequestCode = 0
    var onGranted: (() -> Unit)? =null
    /**
     * When true, onGranted stays set after it runs, so a later grant or GPS check can fire it
     * again.
     */
    var keepCallback = false

    /**
     * Maps a request code to one permission and returns whether it is granted right now. When
     * request is true and it is not granted, it also starts an asynchronous request, so a false
     * return means "wait for a result callback", not a final denial.
     */
    fun checkPermission(requestCode: Int, request: Boolean): Boolean{
        var permission: String? = null
        var messageId = R.string.need_permission_location
        var key: String? = null
        when(requestCode){
            202->{
                permission = Manifest.permission.ACCESS_FINE_LOCATION
                messageId = R.string.need_permission_location
                key =  "key_is_first_check_permission_fine_location"
            }
            203->{
                permission = Manifest.permission.ACCESS_COARSE_LOCATION
                messageId = R.string.need_permission_location
                key =  "key_is_first_check_permission_coarse_location"
            }
            201->{
                permission = Manifest.permission.CAMERA
                messageId = R.string.need_permission_camera
                key =  "key_is_first_check_permission_camera"
            }
            204->{
                permission = Manifest.permission.READ_EXTERNAL_STORAGE
                messageId = R.string.need_permission_storage
                key =  "key_is_first_check_permission_storage"
            }
            205->{
                permission = Manifest.permission.READ_PHONE_STATE
                messageId = R.string.need_permission_phone_state
                key =  "key_is_first_check_permission_phone_state"
            }
            206->{
                permission = Manifest.permission.READ_PHONE_NUMBERS
                messageId = R.string.need_permission_phone_numbers
                key =  "key_is_first_check_permission_phone_numbers"
            }
        }
        // Any code other than 201 to 206 leaves permission null and returns false without asking.
        if(permission === null){
            return false
        }
        val checkResult = ContextCompat.checkSelfPermission(this, permission)
        val result = (checkResult == PackageManager.PERMISSION_GRANTED)
        if(!result && request){
            pendingRequestCode = requestCode
            // Below API 23, or when no rationale is due (never asked before, or "don't ask again"
            // chosen), the stored first-time flag decides the path; when a rationale is due, the
            // else branch shows the system dialog again.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !shouldShowRequestPermissionRationale(permission)){
                // On the first call for this permission the system dialog is shown and the flag
                // cleared, so any later call reaching here goes to the settings popup instead.
                if(PreferencesManager.getBoolean2(key!!,true)){
                    ActivityCompat.requestPermissions(this, arrayOf(permission),requestCode)
                    PreferencesManager.putBoolean(key!!,false)
                }
                else{
                    // Offers the app's settings page; returning from it arrives in
                    // onActivityResult as code 105.
                    val popup = findViewById<CommonPopup>(R.id.base_popup)
                    var message = getString(messageId)
                    val yes = getString(R.string.yes)
                    val yesListener = object : View.OnClickListener
                    {
                        override fun onClick(view: View?) {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            val uri = Uri.fromParts("package", packageName, null)
                            intent.setData(uri)
                            startActivityForResult(intent,105)
                        }
                    }

                    val no = getString(R.string.no)
                    val noListener = object : View.OnClickListener
                    {
                        override fun onClick(view: View?) {
                            // Declining reuses the normal denial handling, so finishOnFail applies
                            // the same way.
                            onRequestPermissionsResult(requestCode, arrayOf(permission), intArrayOf(PackageManager.PERMISSION_DENIED))
                        }
                    }
                    popup.show(message,2,yes,yesListener,no,noListener,true)
                }
            }
            else{
                ActivityCompat.requestPermissions(this, arrayOf(permission),requestCode)
            }
        }
        if(AppConfig.isDebug){
            Log.d(TAG, "permission \"$permission\" is Granted? $result")
        }
        return result
    }

    /**
     * Camera access only goes ahead when key_has_feature_camera (default true) and
     * key_has_feature_camera_app (default false) are both true in HP_PREFERENCE; otherwise it is
     * handled as a denial.
     */
    @JvmOverloads
    fun requestCameraPermission(
        finishOnFail: Boolean = false,
        keepCallback: Boolean = false,
        onGranted: (() -> Unit)? = null
    ){
        this.onGranted = onGranted
        this.finishOnFail = finishOnFail
        this.keepCallback = keepCallback
        // the shared preferences are created on first use
        if (PreferencesManager.preferences == null) {
            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
        }
        if(PreferencesManager.preferences!!.getBoolean("key_has_feature_camera", true)){
            if (PreferencesManager.preferences == null) {
                PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
            }
            if (PreferencesManager.preferences!!.getBoolean("key_has_feature_camera_app", false)) {
                // Granted already: the callback runs at once. Otherwise checkPermission has
                // started a request and the callback waits for its result.
                if (checkPermission(201, true)) {
                    invokeCallback()
                }
                return
            }
        }
        // Feature flags off: same outcome as a denial, without asking the user.
        if(!finishOnFail){
            resetRequest()
        }
        else{
            invokeCallback()
        }
    }

    /**
     * Needs fine location and then the GPS provider; the callback only runs from
     * requestLocationService once GPS is on.
     */
    @JvmOverloads
    fun requestLocationAccess(
        finishOnFail: Boolean = false,
        keepCallback: Boolean = false,
        onGranted: (() -> Unit)? = null
    )
    {
        this.onGranted = onGranted
        this.finishOnFail = finishOnFail
        this.keepCallback = keepCallback
        if (checkPermission(202, true)) {
            requestLocationService( )
        }
    }

    /**
     * On API 30 and above both phone state (205) and phone numbers (206) must be granted before
     * the callback runs.
     */
    @JvmOverloads
    fun requestPhoneAccess(
        finishOnFail: Boolean = false,
        keepCallback: Boolean = false,
        onGranted: (() -> Unit)? = null
    ){
        this.onGranted = onGranted
        this.finishOnFail = finishOnFail
        this.keepCallback = keepCallback
        // If 205 is still pending, the step to 206 continues in onRequestPermissionsResult.
        if (checkPermission(205, true)) {
            if(android.os.Build.VERSION.SDK_INT >= 30){
                if (checkPermission(206, true)) {
                    invokeCallback()
                }
            }
            else{
                invokeCallback()
            }
        }
    }

    /**
     * Only checks and never requests; false whenever either camera feature flag is false.
     */
    fun hasCameraPermission() : Boolean
    {
        if (PreferencesManager.preferences == null) {
            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
        }
        if (!PreferencesManager.preferences!!.getBoolean("key_has_feature_camera_app", false)) {
            return false
        }
        if (PreferencesManager.preferences == null) {
            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
        }
        return (PreferencesManager.preferences!!.getBoolean("key_has_feature_camera", true) &&
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED)
    }

    /***
     * listener param : Listener to handle a click event from confirm button in the Network-In-Valid popup
     */
    @JvmOverloads
    fun checkNetwork(listener: View.OnClickListener? = null): Boolean
    {
        // From API 29, any capabilities on the active network count as connected; with no active
        // network the capabilities come back null and the result is false.
        val connectivityManager = HPApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var result = false
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            result = connectivityManager!!.getNetworkCapabilities(connectivityManager.activeNetwork) != null
        }
        else {
            val networkInfo = connectivityManager!!.activeNetworkInfo
            result = (networkInfo != null && networkInfo.isConnectedOrConnecting)
        }
        // Shows the network popup as a side effect and still returns false to the caller.
        if(!result){
            showNetworkInvalid(listener)
        }
        return result
    }

    /***
     * Shows popup with server invalid message.
     * listener param : Listener to handle a click event from confirm button int server In-Valid popup
     */
    @JvmOverloads
    fun showServerInvalidPopup(listener: View.OnClickListener? = null) {
        // Only reports a server problem when a network is present; with no network the network
        // message is shown instead.
        var connectivityManager = HPApplication.getInstance().getSystemService(AppCompatActivity.CONNECTIVITY_SERVICE) as ConnectivityManager
        var isNetworkAvailable = false
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            isNetworkAvailable = connectivityManager!!.getNetworkCapabilities(connectivityManager.activeNetwork) != null
        }
        else {
            val networkInfo = connectivityManager!!.activeNetworkInfo
            isNetworkAvailable = (networkInfo != null && networkInfo.isConnectedOrConnecting)
        }
        if(!isNetworkAvailable) {
            showNetworkInvalid(listener)
        }
        else {
            val popup = findViewById<CommonPopup>(R.id.base_popup)
            val msg = resources.getString(R.string.warn_server_invalid)
            val btnMsg = resources.getString(R.string.confirm)
            popup.show(msg, 1, btnMsg, listener, null, listener, true, true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 105 comes back from the app settings page: pendingRequestCode is rechecked without
        // requesting again. Fine location (202) still needs the GPS step, and everything else runs
        // the callback.
        when(requestCode){
            //from permission setting page
            105 -> {
                if (checkPermission(pendingRequestCode, false)){
                    if(pendingRequestCode == 202) {
                        GeoLocationManager.initGps(null)
                        requestLocationService()
                    } else {
                        invokeCallback()
                    }
                }
                else{
                    if(!finishOnFail){
                        resetRequest()
                    }
                    else {
                        invokeCallback()
                    }
                }
            }
            //from location setting page
            106 -> {
                // 106 comes back from the location settings page; success needs both the fine
                // location grant and GPS enabled.
                if (hasLocationPermission()) {
                    GeoLocationManager.initGps(null)
                    invokeCallback()
                } else {
                    if (!finishOnFail) {
                        resetRequest()
                    }
                    else {
                        invokeCallback()
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array counts as a denial. With finishOnFail set, a denial falls through
        // to invokeCallback at the end.
        if(grantResults.size == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED){
            if(!finishOnFail){
                resetRequest()
                return
            }
        }else if(requestCode == 202){
            GeoLocationManager.initGps(null)
            requestLocationService()
            return
        }
        else if(requestCode == 205){
            // Phone state granted on API 30+: ask for phone numbers next. If that request is
            // started, its answer returns here with code 206 and reaches invokeCallback.
            if(android.os.Build.VERSION.SDK_INT >= 30){
                if (!checkPermission(206, true)) {
                    return
                }
            }
        }
        invokeCallback()
    }

    /**
     * Create popup to turn on GPS
     */
    fun requestLocationService()
    {
        // Only the GPS provider counts; other location providers being enabled does not skip the
        // popup.
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            invokeCallback()
        }
        else {
            val popup = findViewById<CommonPopup>(R.id.base_popup)
            val msg = getString(R.string.warn_gps_off)
            val btnYes = this.getString(R.string.yes)
            // Code 0 opens location settings (result 106) and code 1 applies denial handling.
            val yesListener = PermissionDialogClickListener(0, this)
            val btnMsg = getString(R.string.no)
            val noListener = PermissionDialogClickListener(1, this)
            popup.show(msg, 2, btnYes, yesListener, btnMsg, noListener, true)
        }
    }

    @JvmOverloads
    fun requestStoragePermission(
        finishOnFail: Boolean = false,
        keepCallback: Boolean = false,
        onGranted: (() -> Unit)? = null
    ) {
        this.onGranted = onGranted
        this.finishOnFail = finishOnFail
        this.keepCallback = keepCallback
        if (checkPermission(204, true)) {
            invokeCallback()
        }
    }

    /**
     * Clears the callback state but leaves pendingRequestCode as it was.
     */
    fun resetRequest() {
        finishOnFail = false
        keepCallback = false
        onGranted = null
    }

    /**
     * With no callback set this only resets the state.
     */
    fun invokeCallback() {
        onGranted?.invoke()
        if (!keepCallback) {
            resetRequest()
        }
    }

    /**
     * Requires both the fine location grant and the GPS provider being on, matching what
     * requestLocationAccess waits for.
     */
    fun hasLocationPermission(): Boolean {
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                return true
            }
        }
        return false
    }

    fun hasStoragePermission(): Boolean {
        return (ContextCompat.checkSelfPermission(
            this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /** The network/server error popup under the name most callers use. */
    @JvmOverloads
    fun showNetworkError(listener: View.OnClickListener? = null) = showServerInvalidPopup(listener)

    /**
     * Single-button message popup; no connectivity check is made here.
     */
    fun showNetworkInvalid(listener: View.OnClickListener?)
    {
        val popup = findViewById<CommonPopup>(R.id.base_popup)
        val msg = resources.getString(R.string.warn_network_invalid)
        val btnMsg = resources.getString(R.string.confirm)
        popup.show(msg, 1, btnMsg, listener, null, listener, true, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activity_base provides the base_popup view that every popup method here finds with
        // findViewById.
        super.setContentView(com.hi.pineapple.R.layout.activity_base)
    }

    /** The forms the listener classes (app.ui.listener) call, joined to the members above. */
    companion object {
        @JvmStatic
        fun showErrorPopup(activity: PermissionActivity) = activity.showServerInvalidPopup()

        /**
         * Forwards its arguments unchanged to requestPhoneAccess.
         */
        @JvmStatic
        fun requestSwitch(activity: PermissionActivity, finishOnFail: Boolean, keepCallback: Boolean, onGranted: (() -> Unit)?) =
            activity.requestPhoneAccess(finishOnFail, keepCallback, onGranted)

        /**
         * Mask bit 1 forces finishOnFail to false and bit 2 forces keepCallback to false; for
         * example, mask 3 with true, true calls requestPhoneAccess(false, false, onGranted).
         */
        @JvmStatic
        fun `checkThenRun$default`(activity: PermissionActivity, finishOnFail: Boolean, keepCallback: Boolean, onGranted: (() -> Unit)?, mask: Int, marker: Any?) =
            activity.requestPhoneAccess(finishOnFail && mask and 1 == 0, keepCallback && mask and 2 == 0, onGranted)

        @JvmStatic
        fun `runWithPermission$default`(activity: PermissionActivity, finishOnFail: Boolean, keepCallback: Boolean, onGranted: (() -> Unit)?, mask: Int, marker: Any?) =
            activity.requestPhoneAccess(finishOnFail && mask and 1 == 0, keepCallback && mask and 2 == 0, onGranted)

        /**
         * Mask bit 1 replaces the listener with null, so the network popup's button gets no
         * listener.
         */
        @JvmStatic
        fun `isNetworkAvailable$default`(activity: PermissionActivity, listener: View.OnClickListener?, mask: Int, marker: Any?) =
            activity.checkNetwork(if (mask and 1 != 0) null else listener)
    }
}
