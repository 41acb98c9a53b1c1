/*
 * Parses one HTTP/1.1 response byte by byte from a raw stream. The constructor does all the work
 * in order: status line, then headers up to the blank line, then the body. After construction the
 * object only answers getters. Header lines are decoded as ISO-8859-1 and the body as UTF-8.
 */
package com.torrinix.sdk.mobileauth.internal.http;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reads a whole raw HTTP/1.1 response from a stream: the status line, the headers and the body,
 * framed by content-length, chunked, or to the end of the stream.
 */
class HttpResponseImpl {
    private final int statusCode;
    private final String statusDesc;
    /**
     * Keys are lower-cased to match in any case. A repeated header keeps only its last value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final String body;

    HttpResponseImpl(InputStream in) throws IOException {
        String statusLine = readLine(in);
        // A stream that ends before any byte means no response at all.
        if (statusLine == null) {
            throw new EOFException("no response");
        }
        // e.g. "HTTP/1.1 302 Found"
        String[] parts = statusLine.split(" ", 3);
        // The limit of 3 keeps spaces in the reason phrase: "HTTP/1.1 404 Not Found" gives "404"
        // and "Not Found".
        if (parts.length < 2) {
            throw new IOException("bad status line: " + statusLine);
        }
        try {
            statusCode = Integer.parseInt(parts[1].trim());
        } catch (NumberFormatException e) {
            throw new IOException("bad status line: " + statusLine);
        }
        statusDesc = parts.length > 2 ? parts[2] : "";

        // Headers stop at the blank line or at the end of the stream. Lines with no colon, or with
        // the colon first, are skipped.
        for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }

        byte[] bytes;
        String contentLength = getHeaderValue("content-length");
        // Chunked framing is checked first, so it wins over a content-length sent with it.
        if ("chunked".equalsIgnoreCase(getHeaderValue("transfer-encoding"))) {
            bytes = readChunked(in);
        } else if (contentLength != null) {
            bytes = readFully(in, Integer.parseInt(contentLength));
        } else {
            bytes = readToEnd(in);
        }
        body = new String(bytes, StandardCharsets.UTF_8);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getBody() {
        return body;
    }

    /**
     * The header's value, the name matched in any case, or null.
     */
    public String getHeaderValue(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    /**
     * Every CR is dropped, not only a trailing one. Null comes back only at end of stream with
     * nothing read, so a last line without a newline is still returned.
     */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return line.toString("ISO-8859-1");
    }

    private static byte[] readChunked(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            String sizeLine = readLine(in);
            if (sizeLine == null) {
                throw new EOFException("chunked body ended early");
            }
            int semicolon = sizeLine.indexOf(';');
            // The size is hexadecimal and any extension after ';' is ignored: "1a;x=y" gives 26.
            int size = Integer.parseInt((semicolon >= 0 ? sizeLine.substring(0, semicolon) : sizeLine).trim(), 16);
            // A zero-size chunk ends the body, and any trailer lines are read and discarded.
            if (size == 0) {
                // trailers up to the blank line
                for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                }
                return out.toByteArray();
            }
            out.write(readFully(in, size));
            // Consumes the line break that follows each chunk's data.
            readLine(in);
        }
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        int read = 0;
        while (read < length) {
            // read may return fewer bytes than asked, so the loop continues until length bytes
            // have arrived.
            int n = in.read(bytes, read, length - read);
            if (n == -1) {
                throw new EOFException("body ended after " + read + " of " + length + " bytes");
            }
            read += n;
        }
        return bytes;
    }

    private static byte[] readToEnd(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // With no framing header, the body is whatever arrives until the server closes the stream.
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
