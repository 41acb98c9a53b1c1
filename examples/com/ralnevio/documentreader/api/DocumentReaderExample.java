/*
 * Feeds a raw core result read from disk through DocReaderResultsJsonParser.parseCoreResults, then
 * prints the action, any error and the parsed results section by section. It then turns each
 * kind:code pair from the codes property into its translated text. The two parts are independent:
 * an empty or absent property skips its part, so a run can do either, both or neither. The
 * Robolectric application context is used only by the translation calls and by each authenticity
 * check's type name.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;

import com.ralnevio.documentreader.api.enums.eLDS_ParsingErrorCodes;
import com.ralnevio.documentreader.api.enums.eLDS_ParsingNotificationCodes;
import com.ralnevio.documentreader.api.enums.eRFID_ErrorCodes;
import com.ralnevio.documentreader.api.parser.DocReaderResultsJsonParser;
import com.ralnevio.documentreader.api.results.DocumentReaderBarcodeField;
import com.ralnevio.documentreader.api.results.DocumentReaderDocumentType;
import com.ralnevio.documentreader.api.results.DocumentReaderGraphicField;
import com.ralnevio.documentreader.api.results.DocumentReaderResults;
import com.ralnevio.documentreader.api.results.DocumentReaderTextField;
import com.ralnevio.documentreader.api.results.ElementPosition;
import com.ralnevio.documentreader.api.results.authenticity.DocumentReaderAuthenticityCheck;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Parses a raw core result (file named by -DrawJson) the way the reader does and prints what came
 * back, then prints the texts of the codes in -Dcodes, e.g. rfid:-2147418111,lds:-2147483566,note:0x90000001.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentReaderExample {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String rawJson = System.getProperty("rawJson");
        if (rawJson != null && !rawJson.isEmpty()) {
            String raw = new String(Files.readAllBytes(Paths.get(rawJson)), StandardCharsets.UTF_8);
            // The parser reports through a map rather than by throwing: the action, the error (an
            // Exception, possibly null) and docReaderResults (possibly null) are read from it by
            // key below.
            Map<String, Object> parsed = DocReaderResultsJsonParser.parseCoreResults(raw);
            System.out.println("action: " + parsed.get("action"));
            if (parsed.get("error") != null)
                System.out.println("error: " + ((Exception) parsed.get("error")).getMessage());
            // With no results, only the action and any error are printed.
            DocumentReaderResults results = (DocumentReaderResults) parsed.get("docReaderResults");
            if (results != null)
                print(context, results);
        }
        String codes = System.getProperty("codes");
        if (codes != null && !codes.isEmpty()) {
            System.out.println("codes:");
            // Each comma-separated item is split at its first colon only, so the code part keeps
            // everything after that colon; each item must have the form kind:code, or the index
            // below has no second part to read.
            for (String item : codes.split(",")) {
                String[] kindAndCode = item.trim().split(":", 2);
                // Long.decode accepts decimal, a leading minus sign and 0x hex, and the cast keeps
                // the low 32 bits. A hex code above Integer.MAX_VALUE, such as 0x90000001,
                // therefore becomes the negative int with the same bits, and that negative value
                // is what gets looked up and printed.
                int code = (int) Long.decode(kindAndCode[1].trim()).longValue();
                String text;
                // The kind is matched exactly after the item is trimmed: rfid and lds pick their
                // error tables, and any other kind, note included, falls to the notification
                // table.
                switch (kindAndCode[0]) {
                    case "rfid":
                        text = eRFID_ErrorCodes.getTranslation(context, code);
                        break;
                    case "lds":
                        text = eLDS_ParsingErrorCodes.getTranslation(context, code);
                        break;
                    default:
                        text = eLDS_ParsingNotificationCodes.getTranslation(context, code);
                }
                System.out.println("  " + kindAndCode[0] + " " + code + ": " + text);
            }
        }
    }

    /**
     * Prints each section of the results that is present. The text, barcode, graphic, authenticity
     * and status sections are skipped when null, while documentType and the three position lists
     * are iterated directly.
     */
    private static void print(Context context, DocumentReaderResults results) {
        System.out.println("elapsed time: " + results.elapsedTime + " ms");
        for (DocumentReaderDocumentType type : results.documentType)
            System.out.println("document type: page " + type.pageIndex + ", " + type.name + " (id " + type.documentID + ")");
        if (results.textResult != null) {
            System.out.println("text fields (status " + results.textResult.status + "):");
            for (DocumentReaderTextField field : results.textResult.fields)
                System.out.println("  " + field.fieldType + " " + field.fieldName + " = " + field.value + " (status " + field.status + ")");
        }
        printPositions("document position", results.documentPosition);
        printPositions("MRZ position", results.mrzPosition);
        printPositions("barcode position", results.barcodePosition);
        if (results.barcodeResult != null) {
            System.out.println("barcode fields:");
            for (DocumentReaderBarcodeField field : results.barcodeResult.fields)
                System.out.println("  page " + field.pageIndex + ", type " + field.barcodeType + ", status " + field.status + ": " + field.data);
        }
        if (results.graphicResult != null) {
            System.out.println("graphic fields:");
            for (DocumentReaderGraphicField field : results.graphicResult.fields)
                System.out.println("  page " + field.pageIndex + ", " + field.fieldType + " " + field.fieldName + ", light " + field.lightType);
        }
        if (results.authenticityResult != null) {
            System.out.println("authenticity checks:");
            // Each check's type name is trimmed before printing, and the check is also dumped
            // whole as its JSON after its element count.
            for (DocumentReaderAuthenticityCheck check : results.authenticityResult.checks)
                System.out.println("  page " + check.pageIndex + ", " + check.getTypeName(context).trim() + ": status " + check.getStatus()
                        + ", " + check.elements.size() + " element(s), " + check.toJson());
        }
        if (results.status != null)
            System.out.println("overall status: " + results.status.overallStatus);
    }

    /**
     * Null entries in a position list are skipped, so a list with gaps still prints its other
     * positions.
     */
    private static void printPositions(String name, List<ElementPosition> positions) {
        for (ElementPosition position : positions)
            if (position != null)
                System.out.println(name + ": page " + position.pageIndex + ", " + position.width + "x" + position.height + ", angle " + position.angle);
    }
}
