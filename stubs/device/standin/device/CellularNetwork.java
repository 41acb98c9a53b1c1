// Stand-in for the device's cellular network (android.net.Network): its sockets and URL
// connections are the JVM's own. Robolectric's Network cannot open sockets.
package standin.device;

import android.net.Network;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import javax.net.SocketFactory;

/**
 * A cellular network whose traffic goes through the JVM's own sockets and URL connections.
 */
public class CellularNetwork extends Network {
    /**
     * The net id Robolectric's ConnectivityManager gives its mobile network, so the
     * capabilities it holds for that network (cellular transport) belong to this one too.
     */
    public static final int NET_ID = 0;

    public CellularNetwork() {
        super(NET_ID);
    }

    @Override
    public SocketFactory getSocketFactory() {
        return SocketFactory.getDefault();
    }

    @Override
    public URLConnection openConnection(URL url) throws IOException {
        return url.openConnection();
    }

    @Override
    public String toString() {
        return "cellular stand-in " + NET_ID;
    }
}
