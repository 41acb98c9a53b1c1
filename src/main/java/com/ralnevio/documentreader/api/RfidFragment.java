/*
 * Runs a chip read through the shared DocumentReader instance and relays its progress and outcome
 * to the hosting activity, which must implement NfcReadingCallbacks (it is cast in onAttach).
 * readNfcTag starts the read. Its completion callback forwards every action except 1 to
 * notifyClient, clears the tag and sync data on actions 1 and 2, and passes action-5 notifications
 * to rfidProgress. The fragment is retained, so an action-1 result that arrives while no activity
 * is attached is stored and delivered on the next onAttach.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralnevio.documentreader.api.completions.IDocumentReaderCompletion;
import com.ralnevio.documentreader.api.enums.eRFID_DataFile_Type;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import com.ralnevio.documentreader.api.results.DocumentReaderNotification;
import com.ralnevio.documentreader.api.results.DocumentReaderResults;

public class RfidFragment extends Fragment {

    /**
     * Null while detached, so every call through it is guarded by a null check.
     */
    private NfcReadingCallbacks mCallbacks;

    /**
     * Fallback tag for readNfcTag when it is given null; cleared on actions 1 and 2.
     */
    IUniversalNfcTag nfcTag;
    /**
     * The application context is kept so rfidProgress can resolve strings without an attached
     * activity.
     */
    private Context appContext;

    /**
     * Set when a read starts; cleared only when an action-1 result reaches the activity, either
     * directly or later through onAttach.
     */
    boolean inProgress;
    /**
     * The action-1 rfidResult, or -1 when results are null; kept so onAttach can deliver it later.
     */
    private int readingResultToBeSent;
    /**
     * Set when action 1 arrives while detached; onAttach clears it before delivering, so the
     * result is sent once.
     */
    private boolean needSendFinishedCallback;
    int progress = 0;
    String currentDataGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the running read and any queued result across activity recreation.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context.getApplicationContext();
        // A host activity that does not implement the interface makes this cast throw
        // ClassCastException.
        mCallbacks = (NfcReadingCallbacks) getActivity();
        if (needSendFinishedCallback && mCallbacks != null) {
            needSendFinishedCallback = false;
            mCallbacks.onRfidReadingFinished(readingResultToBeSent);
            inProgress = false;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // While detached a finished result is queued for the next onAttach.
        mCallbacks = null;
    }

    public void readNfcTag(IUniversalNfcTag tag) {
        inProgress = true;
        // A null argument falls back to the stored nfcTag.
        DocumentReader.Instance().readRFID(tag == null ? nfcTag : tag, new IDocumentReaderCompletion() {
            @Override
            public void onCompleted(int action, DocumentReaderResults results, DocumentReaderException error) {
                if (action != 1) {
                    DocumentReader.Instance().notifyClient(action, results, error);
                }

                switch (action) {
                    case 1:
                        nfcTag = null;
                        SyncManager.getInstance().clearData();
                        currentDataGroup = null;
                        // Example: a null results object makes the queued or delivered value -1.
                        readingResultToBeSent = results != null ? results.rfidResult : -1;
                        if (mCallbacks != null) {
                            mCallbacks.onRfidReadingFinished(readingResultToBeSent);
                            inProgress = false;
                        } else
                            needSendFinishedCallback = true;
                        break;
                    case 2:
                        nfcTag = null;
                        SyncManager.getInstance().clearData();
                        break;
                    case 3:
                        if (mCallbacks != null)
                            mCallbacks.onRfidReadingFinished(-1);
                        break;
                    case 5:
                        if (results != null && results.documentReaderNotification != null)
                            rfidProgress(results.documentReaderNotification);
                        break;
                }
            }
        });
    }

    public void rfidProgress(DocumentReaderNotification notification) {
        progress = notification.getProgress();
        // 196608 (0x30000) is the RFID reading progress notification
        if (notification.getNotificationCode() == DocumentReader.RFID_READING_NOTIFICATION) {
            // A notification value of 100 resets the label to null; any other value builds a label
            // from the translated data file type.
            currentDataGroup = notification.value == 100 ? null :
                    String.format(appContext.getString(R.string.strReadingRFIDDG),
                            eRFID_DataFile_Type.getTranslation(appContext, notification.getDataFileType()));
        }
        // The activity gets every notification, including other codes, paired with the last label
        // set.
        if (mCallbacks != null)
            mCallbacks.onRfidNotification(currentDataGroup, progress);
    }

    interface NfcReadingCallbacks {
        void onRfidReadingFinished(int result);

        void onRfidNotification(String dataGroup, int progress);
    }
}
