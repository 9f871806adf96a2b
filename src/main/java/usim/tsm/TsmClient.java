/*
 * Connects the app to a bound Binder service and routes the messages posted back from it to the
 * setup flow and the activity. When binding succeeds, serviceConnection stores the service,
 * registers serviceListener, keeps the returned id in regId and clientId, and sets mode 0 for that
 * id. Results arrive as messages to handler, and the what code picks the receiver: code 1 goes to
 * uiListener, 4 to callback, and 7, 9, 11 and 12 to infoListener. Those receivers are cast to the
 * UsimSetupFlow and ActivityRef implementations, so a listener of any other type makes the handler
 * throw.
 */
package usim.tsm;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.wellevel.priririo.activity.ActivityPririRio;
import com.priralio.tsmproxy.ITsmClientService;
import com.priralio.tsmproxy.ITsmClientServiceListener;

import app.dialog.ActivityRef;
import app.permission.UsimSetupFlow;
import app.usim.tsm.InfoListener;
import app.usim.tsm.TsmCallback;
import app.usim.tsm.UiListener;

import org.json.JSONObject;

public class TsmClient {
    public Context context;
    public ITsmClientService service;
    public ITsmClientServiceListener.ListenerStub serviceListener;
    public ServiceConnection serviceConnection;
    public String pkgName;
    /**
     * The id the service returned from registerListener. It stays 0 until a connection registers
     * successfully.
     */
    public int regId;
    /** regId under the name ActivityPririRio reads. */
    public int clientId;
    public TsmCallback callback;
    public InfoListener infoListener;
    public UiListener uiListener;
    /** Request of requestAgentStateWithUI. */
    public TsmMessage requestParam = new TsmMessage();
    /**
     * Built with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that creates this TsmClient. Every case runs on that thread, and that thread must have a
     * looper.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (uiListener != null) {
                        // uiListener must be a UsimSetupFlow.UiListenerImpl, otherwise this cast
                        // throws ClassCastException.
                        UsimSetupFlow controller = ((UsimSetupFlow.UiListenerImpl) uiListener).controller;
                        // A finishing activity is left alone, so no step runs against a screen
                        // that is being torn down.
                        if (controller.activity.isFinishing())
                            break;
                        // State is updated before posting, so the controller's handler sees bit 4
                        // set and busy cleared.
                        controller.stepFlags |= 4;
                        controller.busy = false;
                        controller.stepHandler.sendEmptyMessage(1);
                    }
                    break;
                case 2:
                case 3:
                    break;
                case 4:
                    if (callback != null) {
                        // The status arrives boxed in msg.obj. Unboxing means a null object, or an
                        // object that is not an Integer, throws here.
                        int status = (int)msg.obj;
                        UsimSetupFlow.CallbackImpl callbackImpl = (UsimSetupFlow.CallbackImpl) callback;
                        if (callbackImpl.controller.activity.isFinishing())
                            break;
                        UsimSetupFlow.onAgentResult(callbackImpl.controller, status);
                    }
                    break;
                case 5:
                    if (callback != null) {
                        JSONObject reqData = (JSONObject)msg.obj;
                        ((UsimSetupFlow.CallbackImpl) callback).controller.activity.isFinishing();
                    }
                    break;
                case 6:
                    if (infoListener != null) {
                        String v = (String)msg.obj;
                    }
                    break;
                case 7:
                    if (infoListener != null) {
                        String deviceId = (String)msg.obj;
                        ((ActivityRef) infoListener).activity.deviceId = deviceId;
                    }
                    break;
                case 8:
                    if (infoListener != null) {
                        String imei = (String)msg.obj;
                    }
                    break;
                case 9:
                    if (infoListener != null) {
                        String serial = (String)msg.obj;
                        ((ActivityRef) infoListener).activity.simSerialNumber = serial;
                    }
                    break;
                case 10:
                    if (infoListener != null) {
                        String value = (String)msg.obj;
                    }
                    break;
                case 11:
                    if (infoListener != null) {
                        String msisdn = (String)msg.obj;
                        ActivityRef infoHandler = (ActivityRef) infoListener;
                        ActivityPririRio activity = infoHandler.activity;
                        // Acts only while the activity is waiting. The flag is cleared before the
                        // finishing check, so whichever arrives first, this message or a serial
                        // failure under code 12, ends the wait, and the other one is then ignored.
                        if (!activity.waitingForSerial)
                            break;
                        activity.waitingForSerial = false;
                        if (activity.isFinishing())
                            break;
                        // The progress dialog is dismissed before the flow continues.
                        infoHandler.activity.dismissProgress();
                        infoHandler.activity.continueProgress();
                    }
                    break;
                case 12:
                    if (infoListener != null) {
                        JSONObject res = (JSONObject)msg.obj;
                        ActivityRef infoHandler = (ActivityRef) infoListener;
                        if (infoHandler.activity.isFinishing())
                            break;
                        try {
                            String reqType = res.optString("reqType");
                            res.optString("errorCode");
                            res.optString("errorMsg");
                            // Only a failed "serial" request during the wait ends it; failures of
                            // other request types are ignored. optString never throws on a missing
                            // key, so a response without reqType simply does not match.
                            if ("serial".equals(reqType) && infoHandler.activity.waitingForSerial) {
                                Log.i(ActivityPririRio.TAG, "Failed to get serial. continue progress.");
                                ActivityPririRio activity = infoHandler.activity;
                                activity.waitingForSerial = false;
                                activity.dismissProgress();
                                infoHandler.activity.continueProgress();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Only prepares the listener and the connection. Nothing is bound here, and service stays null
     * until serviceConnection is passed to a bind call and that connection completes.
     */
    public TsmClient(Context context) {
        this.context = context;
        pkgName = context.getPackageName();
        UsimUtils.logMessage(3, "UsimLib", "pkgName: " + pkgName);

        serviceListener = new ServiceListener();

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // use the local interface when in-process, otherwise wrap the remote binder
                ITsmClientService tsmService;
                if (service == null) {
                    tsmService = null;
                } else {
                    IInterface localInterface = service.queryLocalInterface("com.priralio.tsmproxy.ITsmClientService");
                    tsmService = localInterface instanceof ITsmClientService ? (ITsmClientService) localInterface
                            : new ITsmClientService.Stub.Proxy(service);
                }
                // service is replaced on every connection, so a reconnect registers the listener
                // again and gets a fresh id.
                TsmClient.this.service = tsmService;
                try {
                    // The value returned by registerListener becomes the id used for setMode. If a
                    // RemoteException interrupts this, regId and clientId keep their previous
                    // values (0 before any success) and the mode is not set.
                    TsmClient.this.regId = TsmClient.this.service.registerListener(
                            TsmClient.this.serviceListener);
                    TsmClient.this.clientId = TsmClient.this.regId;
                    TsmClient.this.service.setMode(TsmClient.this.regId, 0);
                    UsimUtils.logMessage(3, "UsimLib", "mRegId: " + regId);
                } catch (RemoteException e) {
                    UsimUtils.logError("UsumLib", "TsmClient, onServiceConnected", e);
                }
                UsimUtils.logMessage(3, "UsimLib", "service onServiceConnected");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only the service reference is dropped; regId and clientId keep their last
                // values.
                TsmClient.this.service = null;
                UsimUtils.logMessage(3, "UsimLib", "service onServiceDisconnected");
            }
        };
    }

    /** Listener binder whose callbacks go to this client's handler. */
    public class ServiceListener extends ITsmClientServiceListener.ListenerStub {
        /**
         * Reference to the TsmClient that created this listener.
         */
        public final TsmClient client = TsmClient.this;
    }

    /** Names the calling app to the agent. */
    public static TsmMessage buildCallerInfo(Context context) {
        TsmMessage info = new TsmMessage();
        // If put fails, the exception is dropped and an empty message is returned.
        try {
            info.put("pkgName", context.getPackageName());
        } catch (Exception ignored) {
        }
        return info;
    }

    @SuppressLint("MissingPermission")
    public static String getPhoneNumber(Context context) {
        // getLine1Number needs phone permissions, which is why the lint check is suppressed here.
        // A null or empty number gives null.
        String phone = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        if (phone == null || phone.equals("")) return null;
        // Normalises the number to a leading 0. For example, "+821012345678" becomes
        // "01012345678", and a number starting with 1, such as "1012345678", also becomes
        // "01012345678". Other numbers pass through unchanged.
        String phoneNumber = phone.replaceFirst("\\+82", "0");
        return phoneNumber.startsWith("1") ? "0" + phoneNumber : phoneNumber;
    }
}
