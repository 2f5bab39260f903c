package miroto;

import android.os.IBinder;

/**
 * An ObjectWrapper for a binder in another process.
 */
public final class ObjectWrapperProxy implements ObjectWrapper {
    public final IBinder remote;

    public ObjectWrapperProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
