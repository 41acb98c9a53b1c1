/*
 * Abstracts HTTP calls behind one blocking execute method that turns a Request into a Response or
 * throws IOException. Request and Response are immutable holders: Request records the URL, a POST
 * flag, an optional body and a timeout, and Response records the status code, status description,
 * body and location header value.
 */
package com.torrinix.sdk.mobileauth.process;

import java.io.IOException;

/**
 * Abstration over an HTTP Client to enable Http requests over general internet access
 * and over a cellular connection.
 */
public interface HttpClient {
    /**
     * Executes an HTTP request
     */
    Response execute(Request request) throws IOException;

    /**
     * Takes milliseconds; how this combines with a per-request timeout is left to each
     * implementation.
     */
    public void setDefaultTimeout(int millis);

    /**
     * GET factories pass a null body, and every factory or constructor without a timeout argument
     * stores -1.
     */
    class Request {
        public static Request get(String url) {
            return get(url, -1);
        }
        public static Request get(String url, int timeout) {
            return new Request(url, false, null, timeout);
        }
        public static Request post(String url, String body) {
            return post(url, body, -1);
        }
        public static Request post(String url, String body, int timeout) {
            return new Request(url, true, body, timeout);
        }
        public Request(String url, boolean post, String data) {
            this(url, post, data, -1);
        }
        /**
         * Values are stored unchecked, so a POST may carry a null body and the URL may be null.
         */
        public Request(String url, boolean post, String data, int timeout) {
            this.url = url;
            this.post = post;
            this.data = data;
            this.timeout = timeout;
        }

        private final String url;
        private final boolean post;
        private final String data;
        private final int timeout;

        public boolean isPost() {
            return post;
        }

        public String getBodyAsString() {
            return data;
        }
        public String getUrl() {
            return url;
        }

        public int getTimeout() {
            return timeout;
        }
    }

    class Response {
        final String body;
        final int statusCode;
        final String statusDescription;
        final String headerLocation;

        public Response(int statusCode, String statusDescription, String body, String headerLocation) {
            this.body = body;
            this.statusCode = statusCode;
            this.statusDescription = statusDescription;
            this.headerLocation = headerLocation;
        }

        public String getBody() {
            return body;
        }

        public int getStatus() {
            return statusCode;
        }

        /**
         * Only codes 200 through 299 count as OK; for example 204 passes, while 302 and 404 fail.
         */
        public boolean isStatusOK() {
            return statusCode >= 200 && statusCode < 300;
        }

        public String getStatusDescription() {
            return statusDescription;
        }

        public String getLocation() {
            return headerLocation;
        }
    }


}
