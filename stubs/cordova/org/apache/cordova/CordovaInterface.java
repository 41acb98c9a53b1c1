// Stand-in for the Cordova Android host (not served as a library): only what MobileAuth uses.
package org.apache.cordova;

import android.app.Activity;

/**
 * What the host gives a plug-in: the activity it runs in.
 */
public interface CordovaInterface {
    Activity getActivity();
}
