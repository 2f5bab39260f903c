/*
 * Declares a binder interface and the stub helper that turns an IBinder into it, using the
 * descriptor string shared by the constructor and the lookup.
 */
package miroto;

import android.os.IBinder;
import android.os.IInterface;

import binder.BaseBinderStub;

public interface ObjectWrapper extends IInterface {
    abstract class ObjectWrapperStub extends BaseBinderStub implements ObjectWrapper {
        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        /**
         * Returns null for a null binder and the local object itself when queryLocalInterface
         * finds one that implements the interface; otherwise it returns a proxy wrapping the
         * remote binder.
         */
        public static ObjectWrapper asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof ObjectWrapper) {
                return (ObjectWrapper) queryLocalInterface;
            }
            return new ObjectWrapperProxy(iBinder);
        }
    }
}
