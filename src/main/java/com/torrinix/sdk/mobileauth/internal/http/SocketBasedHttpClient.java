package com.torrinix.sdk.mobileauth.internal.http;

import android.net.Network;

import com.torrinix.sdk.mobileauth.process.HttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;

import javax.net.SocketFactory;

/**
 * based on AndroidHttpClient, sends clear text requests over sockets created by the given network
 */
public class SocketBasedHttpClient extends AndroidHttpClient {

    public SocketBasedHttpClient(Network network) {
        super(network);
    }

    /**
     * @see com.torrinix.sdk.mobileauth.process.HttpClient
     */
    @Override
    public HttpClient.Response execute(HttpClient.Request request) throws IOException {

        logger.d("httpclient: " + (request.isPost() ? "POST" : "GET") + " " + request.getUrl());

        // if it's https just call the super
        if (HttpUtils.isUrlSecure(request.getUrl())) {
            return super.execute(request);
        }

        // calculate our timeout
        int soTimeout = request.getTimeout() > -1 ? request.getTimeout() : defaultTimeout;

        // resources
        Socket socket = null;
        OutputStream outputStream = null;

        // A malformed url also skips the https branch above; new URL then throws
        // MalformedURLException out of execute.
        try {
            // get a url object
            URL url = new URL(request.getUrl());

            // grab the socket factory for the network
            SocketFactory socketfactory = network.getSocketFactory();
            // The network's socket factory ties the socket to that network rather than the default
            // one. Without an explicit port, the scheme default is used, e.g. 80 for http.
            int port = url.getPort();
            if (port == -1) {
                port = url.getDefaultPort();
            }

            // open a socket
            socket = socketfactory.createSocket(url.getHost(), port);
            // Set before any read. A request timeout of -1 selects defaultTimeout; a timeout of 0
            // passes through and lets reads wait without limit.
            socket.setSoTimeout(soTimeout);

            // grab the output stream
            outputStream = socket.getOutputStream();

            HttpRequestImpl httpRequest;

            if (request.isPost()) {
                // create a request
                httpRequest = HttpRequestImpl.post(url);

                // get the body
                httpRequest.setBody(request.getBodyAsString());

                // let em know
                httpRequest.addHeader("content-type", "application/json");
                // Gzip is only requested on POST; a GET sends neither this header nor a compressed
                // body.
                httpRequest.addHeader("accept-encoding", "gzip");

                // send the body compressed
                httpRequest.setCompressed(true);
            } else {
                // create a request
                httpRequest = HttpRequestImpl.get(url);
            }

            // add a user-agent
            httpRequest.addHeader("user-agent", USER_AGENT);

            // send the request
            httpRequest.sendRequest(outputStream);

            final InputStream serverResponse = socket.getInputStream();
            HttpResponseImpl response = new HttpResponseImpl(serverResponse);
            // Closing a socket's input stream closes the socket itself, so the HttpResponseImpl
            // constructor must have read the whole response before this line.
            serverResponse.close();

            // build a response
            return new HttpClient.Response(
                    response.getStatusCode(),
                    response.getStatusDesc(),
                    response.getBody(),
                    response.getHeaderValue("location"));
        } finally {
            // Both closes are quiet, so a close failure never replaces the result or exception
            // from the try block.
            HttpUtils.close(outputStream);
            HttpUtils.close(socket);
        }
    }
}
