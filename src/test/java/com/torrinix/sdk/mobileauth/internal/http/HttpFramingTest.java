/*
 * Tests the raw HTTP/1.1 framing of HttpRequestImpl and HttpResponseImpl against byte streams,
 * with no socket. It checks how a GET request line and its headers are written. It also checks how
 * a response's status, headers and body are read when the body is bounded by Content-Length, by
 * chunked encoding or by the end of the stream.
 */
package com.torrinix.sdk.mobileauth.internal.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpFramingTest {

    /**
     * Joins the parts into one stream, so a response is read as it would arrive.
     */
    private static HttpResponseImpl response(byte[]... parts) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            raw.write(part);
        }
        return new HttpResponseImpl(new ByteArrayInputStream(raw.toByteArray()));
    }

    private static byte[] ascii(String s) {
        // ISO-8859-1 maps each char to one byte, so the test text becomes exactly those bytes.
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    @Test
    public void getRequestRebuildsTheQueryAndSendsNoBody() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        HttpRequestImpl.get(new URL("http://h:8080/auth?k=a%20b")).sendRequest(out);
        String sent = out.toString("ISO-8859-1");

        // The query is rebuilt from the decoded URL, so %20 goes out as +.
        assertTrue(sent, sent.startsWith("GET /auth?k=a+b HTTP/1.1\r\n"));
        assertTrue(sent, sent.contains("host: h:8080\r\n"));
        // A GET still sends content-length 0 and ends with an empty line, so no body follows.
        assertTrue(sent, sent.contains("content-length: 0\r\n"));
        assertTrue(sent, sent.endsWith("\r\n\r\n"));
    }

    @Test
    public void responseBodiesAreFramedByLengthChunksOrTheEnd() throws IOException {
        HttpResponseImpl byLength = response(ascii("HTTP/1.1 302 Found\r\nLocation: /vfp/k\r\nContent-Length: 3\r\n\r\nabcdef"));
        assertEquals(302, byLength.getStatusCode());
        assertEquals("Found", byLength.getStatusDesc());
        // Header lookup ignores case: Location is found as location.
        assertEquals("/vfp/k", byLength.getHeaderValue("location"));
        // Content-Length 3 limits the body to abc; the remaining bytes are not part of it.
        assertEquals("abc", byLength.getBody());

        HttpResponseImpl chunked = response(ascii("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
                + "4\r\nvfp-\r\n3;x=y\r\n123\r\n0\r\n\r\n"));
        assertEquals("vfp-123", chunked.getBody());

        // With neither header, the body runs to the end of the stream.
        HttpResponseImpl toTheEnd = response(ascii("HTTP/1.0 200 OK\r\n\r\n127.0.0.1"));
        assertEquals("127.0.0.1", toTheEnd.getBody());
    }
}
