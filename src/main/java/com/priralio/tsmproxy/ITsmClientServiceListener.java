/*
 * Receives callbacks from the service as binder transactions and turns each one into a Message on
 * the owning client's Handler. The later work then runs on that handler's thread instead of the
 * binder thread. ListenerStub registers itself under its descriptor when constructed, reads each
 * known code's arguments in the order the service writes them, and for codes 2, 5 and 12 first
 * packs the strings into a JSONObject. Each numbered case casts this to TsmClient.ServiceListener
 * to reach client.handler, so only that subclass can serve here. Each known code replies with no
 * exception, and any other code is passed to Binder.
 */
package com.priralio.tsmproxy;

import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import usim.tsm.TsmClient;
import usim.tsm.TsmResponse;
import usim.tsm.UsimUtils;

import org.json.JSONException;
import org.json.JSONObject;

public interface ITsmClientServiceListener extends IInterface
{
    /**
     * The class is abstract, and the casts in onTransact require the concrete subclass to be
     * TsmClient.ServiceListener.
     */
    abstract class ListenerStub extends Binder
            implements ITsmClientServiceListener
    {

        public ListenerStub()
        {
            // After attachInterface, a queryLocalInterface with this descriptor in the same
            // process returns this object itself.
            this.attachInterface(this, "com.priralio.tsmproxy.ITsmClientServiceListener");
        }

        // Every callback is forwarded to the client's handler, using the transaction code as the message type.
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
                // A descriptor query carries no token, so it is answered without enforceInterface.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString("com.priralio.tsmproxy.ITsmClientServiceListener");
                    return true;
                }
                case 1:
                {
                    // enforceInterface throws SecurityException on a token mismatch, so a foreign
                    // parcel never reaches the handler.
                    data.enforceInterface("com.priralio.tsmproxy.ITsmClientServiceListener");
                    Handler handler = ((TsmClient.ServiceListener) this).client.handler;
                    // Code 1 carries no arguments, so the message's obj stays null.
                    handler.sendMessage(handler.obtainMessage(1));
                    reply.writeNoException();
                    return true;
                }
                case 2:
                {
                    data.enforceInterface("com.priralio.tsmproxy.ITsmClientServiceListener");
                    // progress is read before msg to match the service's write order. Both values
                    // are strings.
                    String progress = data.readString();
                    String msg = data.readString();
                    TsmClient.ServiceListener listener = (TsmClient.ServiceListener) this;
                    UsimUtils.log(3, "UsimLib", "onProgressChanged");
                    try {
                        // org.json's put removes the key when the value is null, so a null msg
                        // yields an object holding only progress.
                        JSONObject object = new JSONObject();
                        object.put("progress", progress);
                        object.put("msg", msg);
                        Handler handler = listener.client.handler;
                        handler.sendMessage(handler.obtainMessage(2, object));
                    } catch (JSONException e) {
                        UsimUtils.logException("UsimLib",
                                new StringBuilder("onProgressChanged, e: ").append(e.getMessage()).toString(), e);
                    }
                    reply.writeNoException();
                    return true;
                }
                case 3:
                {
                    data.enforceInterface("com.priralio.tsmproxy.ITsmClientServiceListener");
                    TsmResponse _arg0;
                    // A leading int marks presence: 0 means null, and any other value means a
                    // TsmResponse follows in the parcel.
                    if (0 != data.readInt())
                        _arg0 = TsmResponse.CREATOR.createFromParcel(data);
                    else
                        _arg0 = null;
                    Handler handler = ((TsmClient.ServiceListener) this).client.handler;
                    handler.sendMessage(handler.obtainMessage(3, _arg0));
                    reply.writeNoException();
                    return true;
                }
                case 4:
                {
                    data.enforceInterface("com.priralio.tsmproxy.ITsmClientServiceListener");
                    int _arg0 = data.readInt();
                    Handler handler = ((TsmClient.ServiceListener) this).client.handler;
                    // The int is boxed because Message.obj holds an Object, so the handler must
                    // unbox it as an Integer.
                    handler.sendMessage(handler.obtainMessage(4, Integer.valueOf(_arg0)));
                    reply.writeNoException();
                    return true;
                }
                case 5:
                {
                    data.enforceInterface("com.priralio.tsmproxy.ITsmClientServiceListener");
                    String progress = data.readString();
                    String msg = data.readString();
                    TsmClient.ServiceListener listener = (TsmClient.ServiceListener) this;
                    try {
                        JSONObject object = new JSONObject();
                        object.put("progress", progress);
                        object.put("msg", msg);
                        Handler handler = listener.client.handler;
                        handler.sendMessage(handler.obtainMessage(5, object));
                    } catch (Exception e) {
                        UsimUtils.logException("UsimLib",
                                new StringBuilder("onAgentStateProgressChanged, e: ").append(e.getMessage())
                                        .toString(), e);
                    }
                    reply.writeNoException();
                    return true;
                }
                case 6:
                {
                    data.enforceInterface("com.priralio.tsmproxy.ITsmClientServiceListener");
                    // Codes 6 to 11 each carry one string, which is posted as obj unchanged and
                    // may be null.
                    String _arg0 = data.readString();
                    Handler handler = ((TsmClient.ServiceListener) this).client.handler;
                    handler.sendMessage(handler.obtainMessage(6, _arg0));
                    reply.writeNoException();
                    return true;
                }
                case 7:
                {
                    data.enforceInterface("com.priralio.tsmproxy.ITsmClientServiceListener");
                    String _arg0 = data.readString();
                    Handler handler = ((TsmClient.ServiceListener) this).client.handler;
                    handler.sendMessage(handler.obtainMessage(7, _arg0));
                    reply.writeNoException();
                    return true;
                }
                case 8:
                {
                    data.enforceInterface("com.priralio.tsmproxy.ITsmClientServiceListener");
                    String _arg0 = data.readString();
                    Handler handler = ((TsmClient.ServiceListener) this).client.handler;
                    handler.sendMessage(handler.obtainMessage(8, _arg0));
                    reply.writeNoException();
                    return true;
                }
                case 9:
                {
                    data.enforceInterface("com.priralio.tsmproxy.ITsmClientServiceListener");
                    String _arg0 = data.readString();
                    Handler handler = ((TsmClient.ServiceListener) this).client.handler;
                    handler.sendMessage(handler.obtainMessage(9, _arg0));
                    reply.writeNoException();
                    return true;
                }
                case 10:
                {
                    data.enforceInterface("com.priralio.tsmproxy.ITsmClientServiceListener");
                    String _arg0 = data.readString();
                    Handler handler = ((TsmClient.ServiceListener) this).client.handler;
                    handler.sendMessage(handler.obtainMessage(10, _arg0));
                    reply.writeNoException();
                    return true;
                }
                case 11:
                {
                    data.enforceInterface("com.priralio.tsmproxy.ITsmClientServiceListener");
                    String _arg0 = data.readString();
                    Handler handler = ((TsmClient.ServiceListener) this).client.handler;
                    handler.sendMessage(handler.obtainMessage(11, _arg0));
                    reply.writeNoException();
                    return true;
                }
                case 12:
                {
                    data.enforceInterface("com.priralio.tsmproxy.ITsmClientServiceListener");
                    String errorCode = data.readString();
                    String errorMsg = data.readString();
                    String reqType = data.readString();
                    TsmClient.ServiceListener listener = (TsmClient.ServiceListener) this;
                    // The object is created outside try, so after a failed put the handler still
                    // gets the keys added before the failure.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("errorCode", errorCode);
                        object.put("errorMsg", errorMsg);
                        object.put("reqType", reqType);
                    } catch (Exception e) {
                        UsimUtils.logException("UsimLib",
                                new StringBuilder("onError, e: ").append(e.getMessage()).toString(), e);
                    }
                    Handler handler = listener.client.handler;
                    // The message is posted whether or not the puts succeeded.
                    handler.sendMessage(handler.obtainMessage(12, object));
                    reply.writeNoException();
                    return true;
                }

            }
            // Any code other than INTERFACE_TRANSACTION and 1 to 12 falls through to Binder's
            // default onTransact, which returns false for codes it does not handle.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            // The binder the service calls back on is this object itself.
            return this;
        }
    }
}
