/*
 * Keeps the local InvalidationTracker in step with other instances through a bound invalidation
 * service. The constructor builds a remote observer over every table in the tracker's id lookup
 * and then binds using the application context. On connect, the service proxy is stored and
 * setUpRunnable, run on the executor, registers the callback under name to get clientId and adds
 * the observer. From then on, local invalidations go out through broadcastInvalidation with that
 * clientId, and names arriving in onInvalidation are handed to the tracker on the executor. On
 * disconnect the observer is removed and the proxy cleared, and every RemoteException is ignored.
 */
package androidx.room;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class InvalidationServiceClient {
    public int clientId;
    public IMultiInstanceInvalidationService service;
    public final IMultiInstanceInvalidationCallback callback = new IMultiInstanceInvalidationCallback.Stub() {
        @Override
        public void onInvalidation(final String[] names) {
            // The binder thread only queues the work, so observers are notified on the executor.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    invalidationTracker.notifyObserversByTableNames(names);
                }
            });
        }
    };
    public final AtomicBoolean stopped = new AtomicBoolean(false);
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The proxy is stored before setUpRunnable is queued, so the runnable finds it
            // non-null when it runs.
            service = IMultiInstanceInvalidationService.Stub.asInterface(iBinder);
            executor.execute(setUpRunnable);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Removal is queued before the proxy is cleared, and removeObserverRunnable touches
            // only the tracker, so it needs no proxy.
            executor.execute(removeObserverRunnable);
            service = null;
        }
    };
    // Registers with the bound service and starts observing the local tables.
    public final Runnable setUpRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Reading the field once into a local means a concurrent disconnect that sets it
                // to null cannot land between the check and the call.
                IMultiInstanceInvalidationService service = InvalidationServiceClient.this.service;
                if (service != null) {
                    // The id returned here tags this client's broadcasts and must be set before
                    // the observer can send any.
                    clientId = service.registerCallback(callback, name);
                    invalidationTracker.addObserver(observer);
                }
            } catch (RemoteException unused) {
            }
        }
    };
    // Stops observing once the service is gone.
    public final Runnable removeObserverRunnable = new Runnable() {
        @Override
        public void run() {
            invalidationTracker.removeObserver(observer);
        }
    };
    public final Context appContext;
    public final String name;
    public final InvalidationTracker invalidationTracker;
    public final Executor executor;
    public final InvalidationTracker.Observer observer;

    public InvalidationServiceClient(Context context, String name, Intent intent, InvalidationTracker tracker, Executor executor) {
        this.appContext = context.getApplicationContext();
        this.name = name;
        this.invalidationTracker = tracker;
        this.executor = executor;
        // The observer watches every table name that is a key in the tracker's id lookup.
        this.observer = new InvalidationTracker.Observer(tracker.getTableIdLookup$room_runtime_release().keySet().toArray(new String[0])) {
            @Override
            public boolean isRemote$room_runtime_release() {
                return true;
            }

            @Override
            public void onInvalidated(Set<String> set) {
                // Once stopped is true, local changes are no longer sent to the service.
                if (stopped.get()) {
                    return;
                }
                try {
                    IMultiInstanceInvalidationService service = InvalidationServiceClient.this.service;
                    if (service != null) {
                        service.broadcastInvalidation(clientId, set.toArray(new String[0]));
                    }
                } catch (RemoteException unused) {
                }
            }
        };
        // Binding comes last, after observer and the other fields are set, because the connection
        // callbacks use them.
        this.appContext.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }
}
