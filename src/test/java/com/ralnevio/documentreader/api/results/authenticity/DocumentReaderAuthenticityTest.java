/*
 * Tests authenticity checks and elements of the document reader. It covers JSON round trips
 * through fromJson and toJson, the element subclass chosen by check type, and type names taken
 * from resources. It also covers how a check's status is folded from its elements' statuses, using
 * statusOf to build a check from bare elements so getStatus can be tried on any mix.
 */
package com.ralnevio.documentreader.api.results.authenticity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DocumentReaderAuthenticityTest {

    /**
     * Builds a check whose elements carry only the given statuses and returns the aggregated
     * status.
     */
    private static int statusOf(int... elementStatuses) {
        DocumentReaderAuthenticityCheck check = new DocumentReaderAuthenticityCheck();
        for (int status : elementStatuses) {
            DocumentReaderAuthenticityElement element = new DocumentReaderAuthenticityElement();
            element.status = status;
            check.elements.add(element);
        }
        return check.getStatus();
    }

    @Test
    public void checkRoundTripsThroughJson() throws Exception {
        // Type 128 makes fromJson build DocumentReaderPhotoIdentResult elements. The check's
        // Result is 1, but its only element's ElementResult is 0.
        String json = "{'Type':128,'Result':1,'page_idx':2,'List':[{'ElementType':5,'ElementResult':0,'ElementDiagnose':7}]}";
        DocumentReaderAuthenticityCheck check = DocumentReaderAuthenticityCheck.fromJson(json);
        assertTrue(check.elements.get(0) instanceof DocumentReaderPhotoIdentResult);
        DocumentReaderAuthenticityCheck again = DocumentReaderAuthenticityCheck.fromJson(check.toJson());
        assertEquals(2, again.pageIndex);
        // After the round trip the status is 0, following the element rather than the input's
        // Result of 1.
        assertEquals(0, again.status);
        assertEquals(7, again.elements.get(0).elementDiagnose);
        // An element object with no fields is dropped, leaving an empty list.
        assertEquals(0, DocumentReaderAuthenticityCheck.fromJson("{'Type':64,'List':[{}]}").elements.size());
        // Malformed JSON gives null instead of throwing.
        assertNull(DocumentReaderAuthenticityCheck.fromJson("{bad"));

        Context context = RuntimeEnvironment.getApplication();
        assertEquals("IPI", check.getTypeName(context));
        check.type = 131072;
        // An unknown type falls back to a resource text containing the number; trim() allows for
        // spaces around that text.
        assertEquals("Authenticity check 131072", check.getTypeName(context).trim());
        // With no context the name is just the number.
        assertEquals("131072", check.getTypeName(null));
    }

    @Test
    public void uvFiberElementRoundTripsThroughJson() throws Exception {
        String json = "{'ElementType':9,'ElementResult':1,'RectCount':3,'ExpectedCount':2,"
                + "'RectArray':[{'left':1,'top':2,'right':3,'bottom':4}],'Width':[4,3],'Area':[]}";
        DocumentReaderUvFiberElement element = DocumentReaderUvFiberElement.fromJson(json);
        // An empty Area array parses to null, and toJson then leaves the key out.
        assertNull(element.area);
        JSONObject out = new JSONObject(element.toJson());
        assertFalse(out.has("Area"));
        // Parsed again through the JSONObject overload, the status, counts, rect list and width
        // array all survive the round trip.
        DocumentReaderUvFiberElement again = DocumentReaderUvFiberElement.fromJson(out);
        assertEquals(1, again.status);
        assertEquals(9, again.elementType);
        assertEquals(3, again.rectCount);
        assertEquals(4, again.rectArray.get(0).bottom);
        assertArrayEquals(new int[]{4, 3}, again.width);
    }

    @Test
    public void statusAggregatesElementStatuses() {
        // These cases show the aggregation rule: no elements or all 2 gives 2, any 1 without a 0
        // gives 1, and any 0 gives 0 wherever it sits.
        assertEquals(2, statusOf());
        assertEquals(2, statusOf(2, 2));
        assertEquals(1, statusOf(2, 1, 2));
        assertEquals(0, statusOf(1, 0, 1));
        assertEquals(0, statusOf(0, 2));
    }
}
