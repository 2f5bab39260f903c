/*
 * Callback contract that receives a named event together with its Bundle payload.
 */
package app.callback;

import android.os.Bundle;

public interface EventListener {
    void onEvent(String name, Bundle data);
}
