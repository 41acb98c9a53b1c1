// Stand-in for the Cordova Android host (not served as a library): only what MobileAuth uses.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Base of a Cordova plug-in: the host sets {@link #cordova} and calls {@link #execute}.
 */
public class CordovaPlugin {
    public CordovaInterface cordova;

    /**
     * Returns whether the action was handled; a plug-in that handles none returns false.
     */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }
}
