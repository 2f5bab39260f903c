/*
 * Callback contract that receives a named result together with its Bundle of data.
 */
package app.callback;

import android.os.Bundle;

public interface ResultListener {
    void onResult(String name, Bundle data);
}
