/*
 * Declares the calls a client can make on a remote service, and a Proxy that turns each call into
 * a blocking binder transaction on a stored IBinder. Every Proxy call follows the same steps:
 * obtain a data Parcel and a reply Parcel, write the descriptor token, write the arguments in a
 * fixed order, transact with flags 0, rethrow any exception the service reported, read an int
 * result where there is one, and recycle both parcels. The six aid-based requests share the
 * private request helper. unregisterClient is routed through unregisterListener.
 */
package com.priralio.tsmproxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a remote binder service. Proxy maps each method to a fixed transaction code, and
 * the codes do not follow declaration order: registerListener 1, release 2, setMode 3, queryStatus
 * 8, resumeTask 14, updateConfig 15, sendMessage 16, unregisterListener 17, pauseTask 18,
 * cancelRequest 19, requestAgentStateWithUI 4, site 5, migration 6, combination 7, profiles 9,
 * update 10, nadat 11. Each code must match what the service dispatches on.
 */
public interface ITsmClientService extends IInterface
{
    /**
     * The int returned is read straight from the service's reply. Through Proxy, a non-null
     * listener must be a ListenerStub, because Proxy casts it.
     */
    int registerListener(ITsmClientServiceListener paramITsmClientServiceListener)
            throws RemoteException;

    void unregisterListener(int paramInt, String paramString)
            throws RemoteException;

    void setMode(int paramInt1, int paramInt2)
            throws RemoteException;

    void release(int paramInt)
            throws RemoteException;

    int queryStatus(int paramInt, String paramString)
            throws RemoteException;

    void updateConfig(int paramInt, String paramString)
            throws RemoteException;

    void pauseTask(int paramInt, String paramString)
            throws RemoteException;

    void resumeTask(int paramInt, String paramString)
            throws RemoteException;

    void cancelRequest(int paramInt, String paramString)
            throws RemoteException;

    void sendMessage(int paramInt, String paramString)
            throws RemoteException;

    /**
     * Either message may be null. Proxy marks each one with a presence flag, so the service must
     * read that flag before it unparcels the message.
     */
    int requestAgentStateWithUI(usim.tsm.TsmMessage requestParam, usim.tsm.TsmMessage callerInfo)
            throws RemoteException;

    void site(int reqID, String aid) throws RemoteException;

    void migration(int reqID, String aid) throws RemoteException;

    void combination(int reqID, String aid) throws RemoteException;

    void profiles(int reqID, String aid) throws RemoteException;

    void update(int reqID, String aid) throws RemoteException;

    void nadat(int reqID, String aid) throws RemoteException;

    /** Unregisters the client: unregisterListener without an aid. */
    void unregisterClient(int reqID) throws RemoteException;

    /**
     * Proxy writes literal transaction codes and never derives them from FIRST_TRANSACTION.
     */
    public static abstract class Stub extends Binder
            implements ITsmClientService
    {
        public static final int FIRST_TRANSACTION = 0;

        public static class Proxy implements ITsmClientService
        {
            /**
             * Every Proxy call transacts on this handle, and asBinder hands it out unchanged.
             */
            public IBinder remote;

            /**
             * The handle is stored without a null check, so a null handle only fails at the first
             * transact.
             */
            public Proxy(IBinder b)
            {
                this.remote = b;
            }

            @Override
            public int registerListener(ITsmClientServiceListener listener) throws RemoteException {
                Parcel data, reply;

                int _result;
                // Both parcels come from the platform pool, which is why the finally block
                // recycles them even when transact or readException throws.
                data = Parcel.obtain();
                reply = Parcel.obtain();
                try
                {
                    // The token must be written first. The service's enforceInterface checks it
                    // before reading any argument.
                    data.writeInterfaceToken("com.priralio.tsmproxy.ITsmClientService");
                    // A non-null listener that is not a ListenerStub throws ClassCastException
                    // here, before anything is sent. A null listener goes out as a null binder.
                    data.writeStrongBinder(listener != null ? (ITsmClientServiceListener.ListenerStub) listener : null);
                    // With flags 0 the call is two-way, and the calling thread blocks until the
                    // service has written the reply.
                    this.remote.transact(1, data, reply, 0);
                    // This must run before the int is read. If the service wrote an exception
                    // header, it is rethrown here instead of being misread as the result.
                    reply.readException();
                    // The result is copied out inside try, so it survives the recycle in finally.
                    _result = reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public void unregisterListener(int reqID, String aid) throws RemoteException {
                Parcel data, reply;

                data = Parcel.obtain();
                reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.priralio.tsmproxy.ITsmClientService");
                    // Arguments go out as reqID and then aid, and the service must read them in
                    // that order. A null aid is written as a null string.
                    data.writeInt(reqID);
                    data.writeString(aid);
                    // This uses code 17, because code 2 belongs to release.
                    this.remote.transact(17, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setMode(int mode, int notiType) throws RemoteException {
                Parcel data, reply;

                data = Parcel.obtain();
                reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.priralio.tsmproxy.ITsmClientService");
                    // mode is written before notiType. Both are ints, so swapping them would
                    // compile and silently change their meaning at the service.
                    data.writeInt(mode);
                    data.writeInt(notiType);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void release(int reqID) throws RemoteException {
                Parcel data, reply;

                data = Parcel.obtain();
                reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.priralio.tsmproxy.ITsmClientService");
                    data.writeInt(reqID);
                    // Only the int follows the token, and no string is written.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int queryStatus(int reqID, String aid) throws RemoteException {
                Parcel data, reply;

                int _result;
                data = Parcel.obtain();
                reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.priralio.tsmproxy.ITsmClientService");
                    data.writeInt(reqID);
                    data.writeString(aid);
                    // Like registerListener, the reply carries an int after the exception header,
                    // and it is returned unchanged.
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * updateConfig, pauseTask, resumeTask, cancelRequest and sendMessage each write reqID
             * then a string, and they differ only in transaction code. A copy made to add another
             * call needs a fresh code the service dispatches on.
             */
            @Override
            public void updateConfig(int reqID, String data_str) throws RemoteException {
                Parcel data, reply;
                data = Parcel.obtain();
                reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.priralio.tsmproxy.ITsmClientService");
                    data.writeInt(reqID);
                    data.writeString(data_str);
                    this.remote.transact(15, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void pauseTask(int reqID, String data_str) throws RemoteException {
                Parcel data, reply;
                data = Parcel.obtain();
                reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.priralio.tsmproxy.ITsmClientService");
                    data.writeInt(reqID);
                    data.writeString(data_str);
                    this.remote.transact(18, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void resumeTask(int reqID, String data_str) throws RemoteException {
                Parcel data, reply;
                data = Parcel.obtain();
                reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.priralio.tsmproxy.ITsmClientService");
                    data.writeInt(reqID);
                    data.writeString(data_str);
                    this.remote.transact(14, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void cancelRequest(int reqID, String data_str) throws RemoteException {
                Parcel data, reply;
                data = Parcel.obtain();
                reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.priralio.tsmproxy.ITsmClientService");
                    data.writeInt(reqID);
                    data.writeString(data_str);
                    this.remote.transact(19, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendMessage(int reqID, String data_str) throws RemoteException {
                Parcel data, reply;
                data = Parcel.obtain();
                reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.priralio.tsmproxy.ITsmClientService");
                    data.writeInt(reqID);
                    data.writeString(data_str);
                    this.remote.transact(16, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int requestAgentStateWithUI(usim.tsm.TsmMessage requestParam, usim.tsm.TsmMessage callerInfo)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.priralio.tsmproxy.ITsmClientService");
                    // Each Parcelable goes after a presence int, 0 for null.
                    for (usim.tsm.TsmMessage arg : new usim.tsm.TsmMessage[] {requestParam, callerInfo}) {
                        // Example: with requestParam null and callerInfo set, the parcel holds 0,
                        // then 1 followed by callerInfo's fields. The array keeps requestParam
                        // first.
                        data.writeInt(arg != null ? 1 : 0);
                        // Flags 0 mark this as an argument write, not a return-value write.
                        if (arg != null) arg.writeToParcel(data, 0);
                    }
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    // Returning inside try still runs finally. The int is read before the reply is
                    // recycled.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * site, migration, combination, profiles, update and nadat all send the same
             * reqID-and-aid payload. Only the code passed to request differs.
             */
            @Override
            public void site(int reqID, String aid) throws RemoteException { request(5, reqID, aid); }

            @Override
            public void migration(int reqID, String aid) throws RemoteException { request(6, reqID, aid); }

            @Override
            public void combination(int reqID, String aid) throws RemoteException { request(7, reqID, aid); }

            @Override
            public void profiles(int reqID, String aid) throws RemoteException { request(9, reqID, aid); }

            @Override
            public void update(int reqID, String aid) throws RemoteException { request(10, reqID, aid); }

            @Override
            public void nadat(int reqID, String aid) throws RemoteException { request(11, reqID, aid); }

            /**
             * This sends the same code 17 as unregisterListener, so the service can tell the two
             * apart only by the null string.
             */
            @Override
            public void unregisterClient(int reqID) throws RemoteException { unregisterListener(reqID, null); }

            /** Sends an info request; its answer comes back as a listener callback. */
            private void request(int code, int reqID, String aid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.priralio.tsmproxy.ITsmClientService");
                    data.writeInt(reqID);
                    data.writeString(aid);
                    // The code comes only from the six callers above and is passed through
                    // unchecked.
                    this.remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder()
            {
                // This returns the service's handle rather than the Proxy itself, so passing it on
                // refers to the remote service.
                return this.remote;
            }
        }
    }
}
