/*
 * Feeds raw result JSON to DocReaderResultsJsonParser.parseCoreResults and checks the map it
 * returns: the "action" entry, an "error" entry on failure, and a DocumentReaderResults under
 * "docReaderResults" built from the container list. The inputs use single-quoted strings, which
 * org.json's tokener accepts. One case depends on the uvTorchEnabled flag of the shared
 * DocumentReader singleton, which the @After method resets.
 */
package com.ralnevio.documentreader.api.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ralnevio.documentreader.api.DocumentReader;
import com.ralnevio.documentreader.api.results.DocumentReaderResults;
import com.ralnevio.documentreader.api.results.DocumentReaderTextField;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DocReaderResultsJsonParserTest {

    @After
    public void resetParams() {
        // processParams() belongs to the DocumentReader.Instance() singleton, so a flag set in one
        // test would stay set for the next unless it is reset here.
        DocumentReader.Instance().processParams().uvTorchEnabled = false;
    }

    @Test
    public void parsesTheContainerList() {
        // Each List entry is picked by result_type. The visual and verified lists both carry field
        // type 8, and the verified one gives the value SMITH with result 1.
        String raw = "{'ProcessingFinished':1,'ContainerList':{'List':["
                + "{'result_type':36,'DocVisualExtendedInfo':{'fieldList':[{'FieldType':8,'Value':'SMIT'},{'FieldType':2,'Value':'L89'}]}},"
                + "{'result_type':15,'ListVerifiedFields':{'fieldList':[{'FieldType':8,'Value':'SMITH','Result':1}]}},"
                + "{'result_type':5,'page_idx':1,'DocBarCodeInfo':{'fieldList':[{'Type':7,'Data':'X'}]}},"
                + "{'result_type':20,'page_idx':1,'AuthenticityCheckList':{'List':[{'Type':16,'List':[{'ElementResult':0}]}]}},"
                + "{'result_type':33,'Status':{'overallStatus':1}}]}}";
        Map<String, Object> parsed = DocReaderResultsJsonParser.parseCoreResults(raw);
        assertEquals(1, parsed.get("action"));
        DocumentReaderResults results = (DocumentReaderResults) parsed.get("docReaderResults");
        // The parser keeps the input string unchanged as rawResult.
        assertEquals(raw, results.rawResult);
        // The type-2 field is expected first and the type-8 field second, and the type-8 field
        // carries the verified value and status rather than the visual SMIT.
        DocumentReaderTextField first = results.textResult.fields.get(0);
        assertEquals(2, first.fieldType);
        DocumentReaderTextField surname = results.textResult.fields.get(1);
        assertEquals("SMITH", surname.value);
        assertEquals(1, surname.status);
        assertEquals(1, results.textResult.status);
        // page_idx on a container is copied onto the barcode fields and authenticity checks it
        // holds.
        assertEquals(1, results.barcodeResult.fields.get(0).pageIndex);
        assertEquals(1, results.authenticityResult.checks.get(0).pageIndex);
        // The check's status comes from its element results, here a single 0.
        assertEquals(0, results.authenticityResult.checks.get(0).getStatus());
        assertEquals(1, results.status.overallStatus);
    }

    @Test
    public void decidesTheAction() {
        // Null and empty input both give action 1 with an error and no results entry at all.
        for (String raw : new String[]{null, ""}) {
            Map<String, Object> parsed = DocReaderResultsJsonParser.parseCoreResults(raw);
            assertEquals(1, parsed.get("action"));
            assertNotNull(parsed.get("error"));
            assertFalse(parsed.containsKey("docReaderResults"));
        }
        Map<String, Object> bad = DocReaderResultsJsonParser.parseCoreResults("{not json");
        assertEquals(3, bad.get("action"));
        assertNotNull(bad.get("error"));
        // A processCommandRes of 5 is treated as a failure, action 3 with no results, even though
        // ProcessingFinished is 1.
        Map<String, Object> licence = DocReaderResultsJsonParser.parseCoreResults("{'processCommandRes':5,'ProcessingFinished':1}");
        assertEquals(3, licence.get("action"));
        assertNotNull(licence.get("error"));
        assertNull(licence.get("docReaderResults"));

        // A lightType list alone, with no ProcessingFinished, yields action 7.
        assertEquals(7, DocReaderResultsJsonParser.parseCoreResults("{'lightType':[6,67108870]}").get("action"));
        String uvAndIr = "{'ProcessingFinished':0,'lightType':[128,6]}";
        assertEquals(0, DocReaderResultsJsonParser.parseCoreResults(uvAndIr).get("action"));
        // The same light list switches from action 0 to 6 once uvTorchEnabled is true.
        DocumentReader.Instance().processParams().uvTorchEnabled = true;
        assertEquals(6, DocReaderResultsJsonParser.parseCoreResults(uvAndIr).get("action"));
    }
}
