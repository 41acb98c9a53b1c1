package com.torrinix.sdk.mobileauth.internal.http;

import com.torrinix.sdk.core.Logger;
import com.torrinix.sdk.core.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Builds a raw HTTP/1.1 request and writes it to a caller-supplied stream. It does not open any
 * connection itself.
 */
class HttpRequestImpl {
    private static final Logger logger = LoggerFactory.getLogger("http-request");
    private String httpVersion;
    private String command;
    private URL url;
    private boolean compressed;
    private Map<String, String> params;
    private String bodyVal;
    private Map<String, String> headers;

    /**
     * Create a new GET request; the query parameters are taken from the url.
     *
     * @param url The URL of the resource to request
     */
    public static HttpRequestImpl get(URL url) {
        HttpRequestImpl request = new HttpRequestImpl();
        request.httpVersion = "HTTP/1.1";
        request.command = "GET";
        request.url = url;
        request.compressed = false;
        request.bodyVal = null;
        // Parameters are copied out of the url, and sendRequest later rebuilds the query from this
        // map instead of using the url's own query string.
        request.params = HttpUtils.getQueryParameters(url.toString());
        request.headers = new HashMap<>();

        // getPort() is -1 when the url has no explicit port, and only then is the port left out of
        // the host header.
        if (url.getPort() != -1) {
            request.addHeader("host", url.getHost() + ":" + url.getPort());
        } else {
            request.addHeader("host", url.getHost());
        }

        // Asks the server to close the connection after this single response.
        request.addHeader("connection", "close");
        request.addHeader("cache-control", "no-cache");
        request.addHeader("accept", "*/*");
        return request;
    }

    /**
     * Create a new POST request; the query parameters are taken from the url.
     *
     * @param url The URL of the resource to request
     */
    public static HttpRequestImpl post(URL url) {
        HttpRequestImpl request = new HttpRequestImpl();
        request.httpVersion = "HTTP/1.1";
        request.command = "POST";
        request.url = url;
        request.compressed = false;
        // POST starts with an empty body, which sendRequest treats as no body with content-length
        // 0.
        request.bodyVal = "";
        request.params = HttpUtils.getQueryParameters(url.toString());
        request.headers = new HashMap<>();

        if (url.getPort() != -1) {
            request.addHeader("host", url.getHost() + ":" + url.getPort());
        } else {
            request.addHeader("host", url.getHost());
        }

        request.addHeader("connection", "close");
        request.addHeader("cache-control", "no-cache");
        request.addHeader("accept", "*/*");
        return request;
    }

    /*
     * return the Parameter for the given name or null if there is none
     */
    public String getParam(String name) {
        return params.get(name);
    }

    /*
     * return the Header for the given name or null if there is none
     */
    public String getHeader(String name) {
        return headers.get(name);
    }

    /**
     * add another Header to be sent with the request
     *
     * @param name  The name of header (note, case insensitive)
     * @param value Value for the new header
     */
    public void addHeader(String name, String value) {
        // Names are stored lowercased, so the same name in another case replaces the earlier
        // value. getHeader matches only lowercase names.
        headers.put(name.toLowerCase(), value);
    }

    /**
     * When used in POST mode, the body used to send the request.
     * this will be the content sent, and will automatically set the content length header.
     *
     * @param s String of the text to send with the http Request
     */
    public void setBody(String s) {
        bodyVal = s;
        // sendRequest overwrites this content-length with the byte count it actually writes.
        addHeader("content-length", String.valueOf(s.length()));
    }

    /**
     * When used in POST mode, whether the body is sent gzip compressed.
     */
    public void setCompressed(boolean c) {
        compressed = c;
    }

    /**
     * Write the request line, the headers and the body to the given stream.
     *
     * @param oStream OutputStream the request is written to
     *
     * @throws IOException
     */
    public void sendRequest(OutputStream oStream) throws IOException {
        byte[] bytes = new byte[0];

        String path = url.getPath();
        StringBuilder sb = new StringBuilder();
        String key;
        boolean first = true;

        // append parameters onto the url request
        for (Iterator<String> i = params.keySet().iterator(); i.hasNext(); ) {
            key = i.next();
            if (!first) {
                sb.append("&");
            } else {
                first = false;
            }
            sb.append(escape(key));
            sb.append("=");
            sb.append(escape(params.get(key)));
        }
        String queryPart = sb.toString();

        // The path only gets "?" when at least one parameter exists.
        if (queryPart.length() > 0) {
            path = url.getPath() + "?" + queryPart;
        }

        if (command.equals("GET")) {
            logger.t("Sending GET Request");
        } else if (command.equals("POST")) {
            logger.t("Sending POST Request");
            // A null or empty body sends no bytes, and GET never sends a body.
            if (bodyVal != null && bodyVal.length() > 0) {
                if (compressed) {
                    logger.t("Compressing body");
                    try {
                        bytes = compress(bodyVal);
                        addHeader("content-encoding", "gzip");
                    } catch (IOException e) {
                        try {
                            bytes = bodyVal.getBytes("utf-8");
                        } catch (UnsupportedEncodingException e1) {
                            bytes = bodyVal.getBytes();
                        }
                    }

                } else {
                    try {
                        bytes = bodyVal.getBytes("utf-8");
                    } catch (UnsupportedEncodingException e) {
                        bytes = bodyVal.getBytes();
                    }
                }
            }
        }
        // Set after the body is encoded, so the header matches the bytes written, including after
        // compression.
        addHeader("content-length", String.valueOf(bytes.length));
        // An empty path becomes "/" because the request line needs a target.
        if (path == null || path.length() == 0)
            path = "/";

        // write the commands
        String s;
        // Framing order: the request line, each header line, a blank CRLF line, then the body.
        // Header order follows the HashMap.
        s = command + " " + path + " " + httpVersion + "\r\n";
        oStream.write(s.getBytes());
        logger.t("write: " + s);
        // write the headers
        for (Iterator<String> i = headers.keySet().iterator(); i.hasNext(); ) {
            key = i.next();
            s = key + ": " + headers.get(key) + "\r\n";
            oStream.write(s.getBytes());
            logger.t("write: " + s);
        }

        oStream.write("\r\n".getBytes());
        logger.t("write: " + "\r\n");
        // write the body if any
        oStream.write(bytes, 0, bytes.length);
        s = new String(bytes);
        logger.t("write: " + s);
        oStream.flush();

    }


    /*
    * url-encode the provided value as utf-8
    */
    private static String escape(String s) {
        try {
            return URLEncoder.encode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    /*
     * Private method to compress the body if requested
     */
    private byte[] compress(String in) throws IOException {
        // The char count is only the initial buffer capacity, and the buffer grows as needed.
        // Closing gos writes the gzip trailer, which must happen before toByteArray.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(in.length());
        GZIPOutputStream gos = new GZIPOutputStream(baos);
        gos.write(in.getBytes());
        gos.close();

        byte[] compressed = baos.toByteArray();

        baos.close();
        return compressed;
    }
}
