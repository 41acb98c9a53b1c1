package com.ralnevio.documentreader.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ralnevio.documentreader.api.completions.IDocumentReaderCompletion;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import com.ralnevio.documentreader.api.params.ProcessParams;
import com.ralnevio.documentreader.api.parser.DocReaderResultsJsonParser;
import com.ralnevio.documentreader.api.results.DocumentReaderNotification;
import com.ralnevio.documentreader.api.results.DocumentReaderResults;

import java.util.Map;

import standin.rfidcore.RfidCore;

/**
 * The reader's entry point, one instance per process.
 */
public class DocumentReader {
    private static final DocumentReader INSTANCE = new DocumentReader();

    /**
     * The notification code of RFID reading progress (0x30000).
     */
    static final int RFID_READING_NOTIFICATION = 196608;

    private final ProcessParams processParams = new ProcessParams();

    /**
     * The client's completion of the current RFID read.
     */
    private volatile IDocumentReaderCompletion rfidCompletion;

    private DocumentReader() {
    }

    public static DocumentReader Instance() {
        return INSTANCE;
    }

    public ProcessParams processParams() {
        return processParams;
    }

    /**
     * Opens the RFID reading screen; the completion gets every event of the read: the progress
     * notifications (action 5) and the final result (action 1, or the error's action).
     */
    public void startRFIDReader(Context context, IDocumentReaderCompletion completion) {
        rfidCompletion = completion;
        Intent intent = new Intent(context, RfidReaderActivity.class);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reads the chip off the main thread. The completion gets, on the main thread, each progress
     * notification (action 5) and then the parsed result (action 1 when the core finished); it is
     * expected to pass every action but 1 to notifyClient, as RfidFragment does, so the final
     * result (action 1) is handed to the client here.
     */
    public void readRFID(final IUniversalNfcTag tag, final IDocumentReaderCompletion completion) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String rawJson = RfidCore.readChip(tag, new RfidCore.Listener() {
                    @Override
                    public void onProgress(int dataFileType, int filePercent, int overallPercent) {
                        DocumentReaderResults results = new DocumentReaderResults();
                        results.documentReaderNotification = new DocumentReaderNotification(
                                RFID_READING_NOTIFICATION, dataFileType, overallPercent, filePercent);
                        deliver(completion, 5, results, null);
                    }

                    @Override
                    public void onFileRead(int dataFileType, byte[] data) {
                        SyncManager.getInstance().putFile(dataFileType, data);
                    }
                });
                Map<String, Object> parsed = DocReaderResultsJsonParser.parseCoreResults(rawJson);
                final int action = (Integer) parsed.get("action");
                final DocumentReaderResults results = (DocumentReaderResults) parsed.get("docReaderResults");
                final DocumentReaderException error = (DocumentReaderException) parsed.get("error");
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (action == 1)
                            notifyClient(action, results, error);
                        completion.onCompleted(action, results, error);
                    }
                });
            }
        }, "RFID reading").start();
    }

    /**
     * Hands an event of the RFID read to the client's completion, on the main thread.
     */
    public void notifyClient(int action, DocumentReaderResults results, DocumentReaderException error) {
        IDocumentReaderCompletion completion = rfidCompletion;
        if (completion != null)
            deliver(completion, action, results, error);
    }

    private static void deliver(final IDocumentReaderCompletion completion, final int action,
                                final DocumentReaderResults results, final DocumentReaderException error) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                completion.onCompleted(action, results, error);
            }
        });
    }

    private static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper())
            runnable.run();
        else
            new Handler(Looper.getMainLooper()).post(runnable);
    }
}
