package com.torrinix.sdk.mobileauth.internal.http;

import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * http utils (mostly string handling)
 */
public abstract class HttpUtils {

    private HttpUtils() {
        // a private constructor to prevent local instantiation
    }

    /**
     * generates a URL including an unencoded param
     *
     * @param url
     * @param param
     * @param value
     *
     * @return url with the param appended
     */
    public static String appendParamToUrl(String url, String param, String value) {
        // decide if we need a ? or &
        String separator = (url.indexOf('?') == -1) ? "?" : "&";
        // Param and value are appended as given, without encoding. A url that already has a '?'
        // gets '&' instead, e.g. ("h/p?a=1", "b", "2") gives "h/p?a=1&b=2".
        return url + separator + param + "=" + value;
    }

    /**
     * chew up and spit out the contents of an InputStream (typically the request body) as a string
     *
     * @param is
     *
     * @return body
     *
     * @throws IOException
     */
    public static String convertStreamToString(InputStream is) throws IOException {
        // Reads until end of stream and decodes the whole body as UTF-8. The stream is left open;
        // closing it stays with the caller.
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[1024];

        int len;
        while ((len = is.read(buffer, 0, buffer.length)) != -1) {
            out.write(buffer, 0, len);
        }

        out.flush();
        byte[] bodyBytes = out.toByteArray();

        return new String(bodyBytes, StandardCharsets.UTF_8);
    }

    /**
     * find and parse the query string for the contents
     *
     * @param url
     *
     * @return query string parameters in a map keyed by the parameter names (decoded)
     */
    public static Map<String, String> getQueryParameters(String url) {

        // LinkedHashMap keeps parameters in query order. A repeated name keeps its first position
        // but takes the last value.
        Map<String, String> queryParams = new LinkedHashMap<>();

        String queryString = Uri.parse(url).getEncodedQuery();

        // null means there was no query string
        if (queryString == null) {
            return queryParams;
        }

        final int len = queryString.length();
        int ampIndex;
        int eqIndex;
        int currIndex = 0;

        // Each pass handles one param, from currIndex up to the next '&' or the end. Example:
        // "a=1&b&c=x%20y" gives a="1", b="" and c="x y". A trailing '&' adds an entry with an
        // empty name and an empty value.
        do {
            // find the NEXT param separator
            ampIndex = queryString.indexOf('&', currIndex);

            // user ending AFTER this param
            int paramEndIndex = (ampIndex != -1) ? ampIndex : len;

            // grab the parameter name
            eqIndex = queryString.indexOf('=', currIndex);

            // we didn't find the =, treat it like it doesn't exist
            if (eqIndex > paramEndIndex || eqIndex == -1) {
                // An '=' found past the next '&' belongs to a later param, so in "b&c=1" the name
                // b is read as bare.
                eqIndex = paramEndIndex;
            }

            String name = Uri.decode(queryString.substring(currIndex, eqIndex));

            if (eqIndex == paramEndIndex) {
                queryParams.put(name, "");
            } else {
                queryParams.put(name, Uri.decode(queryString.substring(eqIndex + 1, paramEndIndex)));
            }

            // increment position
            currIndex = ampIndex + 1;
        } while (ampIndex != -1);

        return queryParams;
    }

    /**
     * test if the current url is https
     *
     * @param url
     *
     * @return secure
     */
    public static boolean isUrlSecure(String url) {
        try {
            // A malformed url counts as not secure rather than throwing.
            return new URL(url).getProtocol().equals("https");
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * pluck the specified header from the response, matching the header name case insensitively
     *
     * @param httpURLConnection
     * @param headerName
     *
     * @return value
     */
    public static String grabHeaderField(HttpURLConnection httpURLConnection, String headerName) {
        List<String> headerVals = new ArrayList<>();

        Map<String, List<String>> headers = httpURLConnection.getHeaderFields();
        // Matching headers in any letter case are collected and joined with single spaces. The
        // null key, which HttpURLConnection uses for the status line, is skipped. Returns null
        // when nothing matches.
        for (String name : headers.keySet()) {
            if (name != null && name.equalsIgnoreCase(headerName)) {
                List<String> vals = headers.get(name);
                if (vals != null) {
                    headerVals.addAll(vals);
                }
            }
        }

        return headerVals.isEmpty() ? null : TextUtils.join(" ", headerVals).trim();
    }

    /**
     * quietly close a resource
     *
     * @param closeable
     */
    public static void close(Closeable closeable) {
        // A null is ignored and close failures are swallowed, so this can be called from finally
        // blocks without throwing.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // we don't care
            }
        }
    }

    /**
     * check if the status code is one of the OK
     *
     * @param statusCode
     *
     * @return ok
     */
    public static boolean isOkStatus(int statusCode) {
        // Only 200, 201 and 202 count; other 2xx codes do not.
        return statusCode >= HttpURLConnection.HTTP_OK && statusCode <= HttpURLConnection.HTTP_ACCEPTED;
    }

    /**
     * check if the status code is one of the REDIRECT
     *
     * @param statusCode
     *
     * @return redirect
     */
    public static boolean isRedirectStatus(int statusCode) {
        // Covers 300 through 399 inclusive.
        return statusCode >= HttpURLConnection.HTTP_MULT_CHOICE && statusCode < HttpURLConnection.HTTP_BAD_REQUEST;
    }
}
