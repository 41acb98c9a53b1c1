/*
 * Holds a run's results as public fields with no logic of their own: numbers and flags, lists that
 * start empty, and single results that start null.
 */
package com.ralnevio.documentreader.api.results;

import com.ralnevio.documentreader.api.results.authenticity.DocumentReaderAuthenticityResult;
import com.ralnevio.documentreader.api.results.rfid.RFIDSessionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything one processing run of the reader gathered, filled by DocReaderResultsJsonParser.
 */
public class DocumentReaderResults {
    /**
     * These numbers stay 0, and highResolution false, until the parser assigns them.
     */
    public int ppmIn;
    public int processingFinishedStatus;
    public int hologramTiltType;
    public int chipPage;
    public int elapsedTime;
    public int elapsedTimeRFID;
    public int morePagesAvailable;
    public int rfidResult;
    public boolean highResolution;

    /**
     * The lists start empty, so callers can iterate them without a null check.
     */
    public List<ImageQualityGroup> imageQuality = new ArrayList<>();
    public List<ElementPosition> documentPosition = new ArrayList<>();
    public List<ElementPosition> barcodePosition = new ArrayList<>();
    public List<ElementPosition> mrzPosition = new ArrayList<>();
    public List<DocumentReaderDocumentType> documentType = new ArrayList<>();

    /**
     * The single results below stay null until assigned, so callers must check each for null
     * before use.
     */
    public DocumentReaderBarcodeResult barcodeResult;
    public DocumentReaderGraphicResult graphicResult;
    public DocumentReaderTextResult textResult;
    public DocumentReaderAuthenticityResult authenticityResult;
    public DocumentReaderResultsStatus status;
    public RFIDSessionData rfidSessionData;
    public VDSNCData vdsncData;
    public DocumentReaderNotification documentReaderNotification;

    /**
     * The core's raw JSON these results were parsed from.
     */
    public String rawResult;
}
