/*
 * An HttpClient that opens each connection through the given Android Network, so traffic goes over
 * that network rather than the default one. execute picks a timeout, sends a GET or a JSON POST,
 * and reads the body if there is one. It packs status, message, body and location header into a
 * Response and always disconnects afterwards.
 */
package com.torrinix.sdk.mobileauth.internal.http;

import android.net.Network;

import com.torrinix.sdk.core.Logger;
import com.torrinix.sdk.core.LoggerFactory;
import com.torrinix.sdk.mobileauth.process.HttpClient;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AndroidHttpClient implements HttpClient {
    public static final String USER_AGENT = "Prove SDK;version=1.9;os=Android";
    protected final Logger logger = LoggerFactory.getLogger("http-client");

    /**
     * Zero means no timeout for HttpURLConnection; it is used whenever a request's timeout is
     * below zero.
     */
    protected int defaultTimeout = 0;
    protected final Network network;

    public AndroidHttpClient(Network network) {
        this.network = network;
    }

    @Override
    public void setDefaultTimeout(int defaultTimeout) {
        this.defaultTimeout = defaultTimeout;
    }

    @Override
    public Response execute(Request request) throws IOException {
        // For example, a request timeout of -1 falls back to defaultTimeout, while 5000 gives 5000
        // ms each for connect and read.
        int timeout = request.getTimeout() > -1 ? request.getTimeout() : defaultTimeout;

        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) network.openConnection(new URL(request.getUrl()));
            httpURLConnection.setConnectTimeout(timeout);
            httpURLConnection.setReadTimeout(timeout);
            httpURLConnection.setRequestProperty("user-agent", USER_AGENT);

            if (request.isPost()) {
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("Accept", "application/json");
                httpURLConnection.setRequestProperty("Content-Type", "application/json");
                httpURLConnection.setDoOutput(true);

                // Getting the output stream connects the connection, so the later connect call has
                // no further effect.
                OutputStream os = httpURLConnection.getOutputStream();
                try {
                    // The body is sent as UTF-8 bytes.
                    byte[] input = request.getBodyAsString().getBytes("utf-8");
                    os.write(input, 0, input.length);
                } finally {
                    HttpUtils.close(os);
                }
            }

            httpURLConnection.connect();
            InputStream inputStream;
            try {
                inputStream = httpURLConnection.getInputStream();
            } catch (FileNotFoundException exception) {
                inputStream = null;
            }
            return new Response(
                    httpURLConnection.getResponseCode(),
                    httpURLConnection.getResponseMessage(),
                    (inputStream != null) ? HttpUtils.convertStreamToString(inputStream) : null,
                    HttpUtils.grabHeaderField(httpURLConnection, "location")
            );
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }
}
