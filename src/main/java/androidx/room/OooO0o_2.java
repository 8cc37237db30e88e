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

/**
 * Binds to a service when constructed and relays table-change notifications in both directions
 * through that binding.
 */
public class OooO0o_2 {
    public int OooO0OO;
    public IMultiInstanceInvalidationService OooO0o;
    /**
     * Names arriving from the service are handed to the tracker on the executor instead of on the
     * calling binder thread.
     */
    public final IMultiInstanceInvalidationCallback OooO0oo = new IMultiInstanceInvalidationCallback.Stub() {
        @Override
        public void onInvalidation(final String[] names) {
            OooO0o_2.this.OooO0oO.execute(new Runnable() {
                @Override
                public void run() {
                    OooO0o_2.this.OooO0Oo.notifyObserversByTableNames(names);
                }
            });
        }
    };
    public final AtomicBoolean OooO = new AtomicBoolean(false);
    public final ServiceConnection OooOO0 = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder is stored before the registration runnable is queued, because that
            // runnable reads this field and does nothing while it is null.
            OooO0o_2.this.OooO0o = IMultiInstanceInvalidationService.Stub.asInterface(iBinder);
            OooO0o_2 client = OooO0o_2.this;
            client.OooO0oO.execute(client.OooOO0O);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            OooO0o_2 client = OooO0o_2.this;
            client.OooO0oO.execute(client.OooOO0o);
            // Cleared after the removal is queued. The removal runnable only touches the tracker
            // and the observer.
            OooO0o_2.this.OooO0o = null;
        }
    };
    // Registers with the bound service and starts observing the local tables.
    public final Runnable OooOO0O = new Runnable() {
        @Override
        public void run() {
            // If the service is null or the remote call fails, nothing is registered, no observer
            // is added, and there is no retry.
            try {
                OooO0o_2 client = OooO0o_2.this;
                IMultiInstanceInvalidationService service = client.OooO0o;
                if (service != null) {
                    // The returned id goes with every change sent later. It stays 0 until this
                    // succeeds.
                    client.OooO0OO = service.registerCallback(client.OooO0oo, client.OooO0O0);
                    OooO0o_2 client2 = OooO0o_2.this;
                    client2.OooO0Oo.addObserver(client2.OooO0o0);
                }
            } catch (RemoteException unused) {
            }
        }
    };
    // Stops observing once the service is gone.
    public final Runnable OooOO0o = new Runnable() {
        @Override
        public void run() {
            OooO0o_2 client = OooO0o_2.this;
            client.OooO0Oo.removeObserver(client.OooO0o0);
        }
    };
    public final Context OooO00o;
    public final String OooO0O0;
    public final InvalidationTracker OooO0Oo;
    public final Executor OooO0oO;
    public final InvalidationTracker.Observer OooO0o0;

    public OooO0o_2(Context context, String name, Intent intent, InvalidationTracker tracker, Executor executor) {
        // Keeps the application context so the binding does not hold a shorter-lived caller.
        this.OooO00o = context.getApplicationContext();
        this.OooO0O0 = name;
        this.OooO0Oo = tracker;
        this.OooO0oO = executor;
        // The tracker's keys are copied once here, so keys added later are not observed.
        this.OooO0o0 = new InvalidationTracker.Observer((String[]) tracker.getTableIdLookup$room_runtime_release().keySet().toArray(new String[0])) {
            @Override
            public boolean isRemote$room_runtime_release() {
                return true;
            }

            @Override
            public void onInvalidated(Set<String> set) {
                // While this flag is set, local changes are not sent to the service.
                if (OooO0o_2.this.OooO.get()) {
                    return;
                }
                try {
                    OooO0o_2 client = OooO0o_2.this;
                    IMultiInstanceInvalidationService service = client.OooO0o;
                    if (service != null) {
                        // Runs on the calling thread, not the executor. The change is dropped when
                        // unbound.
                        service.broadcastInvalidation(client.OooO0OO, (String[]) set.toArray(new String[0]));
                    }
                } catch (RemoteException unused) {
                }
            }
        };
        // 1 is Context.BIND_AUTO_CREATE
        this.OooO00o.bindService(intent, this.OooOO0, 1);
    }
}
