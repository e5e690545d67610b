/* Base of the clients that bind to a Play services service. */
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import api.ConnectionFailureListener;
import api.ConnectionListener;

import config.ClientConfig;

import features.FeatureInfo;

/**
 * Acts as its own ServiceConnection, so binding results come back to this object, which keeps the
 * bound interface in service.
 */
public abstract class BaseServiceClient implements ServiceConnection {
    public final Context context;
    public final Looper looper;
    public final int id;
    public final ClientConfig config;
    public final ConnectionListener connectionListener;
    public final ConnectionFailureListener failureListener;
    public final int flags;
    /**
     * Null until onServiceConnected, and null again after disconnect or onServiceDisconnected;
     * these callbacks arrive on the main thread.
     */
    public IInterface service;

    public BaseServiceClient(Context context, Looper looper, int id, ClientConfig config, ConnectionListener connectionListener, ConnectionFailureListener failureListener, int flags) {
        this.context = context;
        this.looper = looper;
        this.id = id;
        this.config = config;
        this.connectionListener = connectionListener;
        this.failureListener = failureListener;
        this.flags = flags;
    }

    public abstract int getMinApkVersion();
    /**
     * Turns the bound binder into the interface stored in service; it is called on each
     * connection.
     */
    public abstract IInterface createServiceInterface(IBinder binder);
    public abstract FeatureInfo[] getApiFeatures();
    public abstract String getServiceDescriptor();
    public abstract String getStartServiceAction();
    public abstract boolean getUseDynamicLookup();

    public void connect() {
        // setPackage limits the intent to the Play services package, so only a service of that
        // package can match the action.
        Intent intent = new Intent(getStartServiceAction()).setPackage("com.google.android.gms");
        // When bindService returns false no binding was made and no connection callback follows,
        // so the failure listener is told at once.
        if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE)) failureListener.onConnectionFailed();
    }

    public void disconnect() {
        // unbindService throws IllegalArgumentException if this connection is not bound, so call
        // disconnect only after a successful connect.
        context.unbindService(this);
        service = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // service is set before the listener is told, so onConnected can already use it.
        service = createServiceInterface(binder);
        connectionListener.onConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) { service = null; }
}
