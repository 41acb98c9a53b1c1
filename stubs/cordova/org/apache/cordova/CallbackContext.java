// Stand-in for the Cordova Android host (not served as a library): only what MobileAuth uses.
package org.apache.cordova;

import org.json.JSONObject;

/**
 * Where a plug-in sends the result of one call back to the web page.
 */
public interface CallbackContext {
    void success(JSONObject message);

    void error(JSONObject message);
}
