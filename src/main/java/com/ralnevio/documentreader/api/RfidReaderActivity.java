package com.ralnevio.documentreader.api;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import java.io.IOException;

/**
 * The RFID reading screen that DocumentReader.startRFIDReader opens. It hosts the retained
 * RfidFragment, hands it each chip the NFC reader mode finds, shows the file being read and the
 * progress, and closes when the read is finished.
 */
public class RfidReaderActivity extends FragmentActivity
        implements RfidFragment.NfcReadingCallbacks, NfcAdapter.ReaderCallback {

    static final String FRAGMENT_TAG = "RfidFragment";

    private RfidFragment fragment;
    private TextView dataGroupView;
    private ProgressBar progressBar;
    private NfcAdapter nfcAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rfid_reader);
        dataGroupView = findViewById(R.id.rfidDataGroup);
        progressBar = findViewById(R.id.rfidProgress);

        fragment = (RfidFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RfidFragment();
            getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        } else {
            // Recreated: the retained fragment knows how far the read got.
            onRfidNotification(fragment.currentDataGroup, fragment.progress);
        }
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcAdapter != null)
            nfcAdapter.enableReaderMode(this, this, NfcAdapter.FLAG_READER_NFC_A
                    | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null)
            nfcAdapter.disableReaderMode(this);
    }

    /**
     * Called by the NFC system on its own thread when a chip enters the field.
     */
    @Override
    public void onTagDiscovered(Tag tag) {
        final IsoDep isoDep = IsoDep.get(tag);
        if (isoDep == null)
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.readNfcTag(new IsoDepNfcTag(isoDep));
            }
        });
    }

    @Override
    public void onRfidReadingFinished(int result) {
        finish();
    }

    @Override
    public void onRfidNotification(String dataGroup, int progress) {
        dataGroupView.setText(dataGroup);
        progressBar.setProgress(progress);
    }

    /**
     * An ISO 14443-4 chip as the RFID core talks to it.
     */
    private static class IsoDepNfcTag implements IUniversalNfcTag {
        private final IsoDep isoDep;

        IsoDepNfcTag(IsoDep isoDep) {
            this.isoDep = isoDep;
        }

        @Override
        public void connect() throws IOException {
            isoDep.connect();
        }

        @Override
        public byte[] transceive(byte[] apdu) throws IOException {
            return isoDep.transceive(apdu);
        }

        @Override
        public void close() throws IOException {
            isoDep.close();
        }
    }
}
