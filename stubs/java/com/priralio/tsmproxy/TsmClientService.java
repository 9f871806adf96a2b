// Stand-in for the USIM (TSM) agent, another app (package com.priralio.tsmproxy) whose bound service
// com.priralio.tsmproxy.TsmClientService the app binds: this is the binder that service's onBind hands
// out. It answers the app's own AIDL-style interfaces (ITsmClientService in, ITsmClientServiceListener
// out) on the transaction codes of the app's Proxy and ListenerStub; its SIM information comes from the
// phone's TelephonyManager. Tests hand it in through Robolectric's bindService.
package com.priralio.tsmproxy;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

public class TsmClientService extends Binder {
    private static final String SERVICE = "com.priralio.tsmproxy.ITsmClientService";
    private static final String LISTENER = "com.priralio.tsmproxy.ITsmClientServiceListener";

    private final Context context;
    private final Map<Integer, IBinder> listeners = new HashMap<>();
    private int nextRegId = 1;

    public TsmClientService(Context context) {
        this.context = context;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) return super.onTransact(code, data, reply, flags);
        data.enforceInterface(SERVICE);
        TelephonyManager tm = context.getSystemService(TelephonyManager.class);
        switch (code) {
            case 1: { // registerListener: the listener is told at once that the agent is ready (its code 1)
                int regId = nextRegId++;
                listeners.put(regId, data.readStrongBinder());
                call(regId, 1);
                reply.writeNoException();
                reply.writeInt(regId);
                return true;
            }
            case 17: // unregisterListener
                listeners.remove(data.readInt());
            case 3: // setMode
            case 5: // site and update hand back nothing the app reads
            case 10:
                reply.writeNoException();
                return true;
            case 4: // requestAgentStateWithUI: 2000 ready, 2001 no SIM to work with
                reply.writeNoException();
                reply.writeInt(tm.getSimState() == TelephonyManager.SIM_STATE_READY ? 2000 : 2001);
                return true;
            case 6: // migration: device id (listener 7)
            case 7: // combination: IMEI (listener 8)
            case 9: // profiles: SIM serial (listener 9)
            case 11: { // nadat: MSISDN (listener 11); a value the phone lacks is answered by onError (12)
                int regId = data.readInt();
                String value = null;
                try {
                    value = code == 6 ? tm.getDeviceId() : code == 7 ? tm.getImei()
                            : code == 9 ? tm.getSimSerialNumber() : tm.getLine1Number();
                } catch (SecurityException ignored) {
                }
                String reqType = code == 6 ? "deviceId" : code == 7 ? "imei" : code == 9 ? "serial" : "msisdn";
                if (value == null || value.isEmpty()) call(regId, 12, "E001", "no " + reqType, reqType); // onError
                else call(regId, code == 6 ? 7 : code == 7 ? 8 : code, value);
                reply.writeNoException();
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }

    /** Calls the registered listener with a code and string arguments. */
    private void call(int regId, int code, String... args) throws RemoteException {
        IBinder listener = listeners.get(regId);
        if (listener == null) return;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(LISTENER);
            for (String a : args) data.writeString(a);
            listener.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
