package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A local binder that answers queryLocalInterface(descriptor) with itself.
 */
public class BaseBinderStub extends Binder implements IInterface {
    public BaseBinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
