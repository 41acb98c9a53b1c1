package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.documentreader.api.completions.IDocumentReaderCompletion;
import com.ralnevio.documentreader.api.enums.eRFID_ErrorCodes;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.results.DocumentReaderNotification;
import com.ralnevio.documentreader.api.results.DocumentReaderResults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.device.TravelDocumentChip;

@RunWith(RobolectricTestRunner.class)
public class RfidReadingTest {

    private final List<String> events = new ArrayList<>();
    private final List<DocumentReaderResults> finals = new ArrayList<>();
    /**
     * Records what a completion gets: "5 type value progress" for a notification, else "action rfidResult".
     */
    private final IDocumentReaderCompletion recorder = (action, results, error) -> {
        DocumentReaderNotification n = results == null ? null : results.documentReaderNotification;
        if (n != null)
            events.add(action + " " + n.getDataFileType() + " " + n.value + " " + n.getProgress());
        else {
            events.add(action + " " + (results == null ? error : results.rfidResult));
            finals.add(results);
        }
    };

    /** EF.COM listing DG1, a DG1 of 304 bytes (two READ BINARY after the header) and EF.SOD. */
    private static TravelDocumentChip chip() {
        Map<Integer, byte[]> files = new HashMap<>();
        files.put(0x011E, new byte[]{0x60, 0x03, 0x5C, 0x01, 0x61});
        byte[] dg1 = new byte[304];
        dg1[0] = 0x61;
        dg1[1] = (byte) 0x82;
        dg1[2] = 1;
        dg1[3] = 44;
        files.put(0x0101, dg1);
        files.put(0x011D, new byte[]{0x77, 0x01, 0x30});
        return new TravelDocumentChip(files);
    }

    /** Runs the main looper's tasks, as the reading thread posts them, until the condition holds. */
    private static void runUntil(BooleanSupplier done, Runnable afterTask) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            if (shadowOf(Looper.getMainLooper()).isIdle())
                Thread.sleep(5);
            else {
                shadowOf(Looper.getMainLooper()).runOneTask();
                afterTask.run();
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The completion RfidFragment.readNfcTag hands to readRFID (the fragment's only anonymous class). */
    private static IDocumentReaderCompletion completionOf(RfidFragment fragment) throws Exception {
        Constructor<?> c = Class.forName(RfidFragment.class.getName() + "$1")
                .getDeclaredConstructor(RfidFragment.class);
        c.setAccessible(true);
        return (IDocumentReaderCompletion) c.newInstance(fragment);
    }

    private RfidReaderActivity startReader() {
        Application app = RuntimeEnvironment.getApplication();
        DocumentReader.Instance().startRFIDReader(app, recorder);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(RfidReaderActivity.class, started).setup().get();
    }

    private static RfidFragment fragmentOf(RfidReaderActivity activity) {
        return (RfidFragment) activity.getSupportFragmentManager().findFragmentByTag(RfidReaderActivity.FRAGMENT_TAG);
    }

    @Test
    public void readsChipShowsProgressAndClientGetsEveryEvent() throws Exception {
        RfidReaderActivity activity = startReader();
        TextView label = activity.findViewById(R.id.rfidDataGroup);
        List<String> shown = new ArrayList<>();
        fragmentOf(activity).readNfcTag(chip());
        runUntil(activity::isFinishing, () -> {
            if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(label.getText().toString()))
                shown.add(label.getText().toString());
        });

        // a file read whole in one READ BINARY (EF.SOD here) only clears the label
        assertEquals(List.of("Reading EF.COM (data groups present)", "", "Reading DG1 (MRZ data)", ""), shown);
        // COM is 17, DG1 1, SOD 18; the final result reaches the client once, after the progress.
        assertEquals(List.of("5 17 80 0", "5 17 100 0", "5 1 1 0", "5 1 75 37", "5 1 100 50", "5 18 100 100", "1 1"), events);
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.rfidProgress)).getProgress());
        assertTrue(finals.get(0).rfidSessionData.totalBytesReceived > 304);
        assertTrue(SyncManager.getInstance().getFiles().isEmpty());
    }

    @Test
    public void fragmentQueuesResultWhileDetachedClearsOnCancelAndReportsErrors() throws Exception {
        RfidReaderActivity activity = startReader();
        RfidFragment fragment = fragmentOf(activity);

        // action 2: the tag and the gathered data are dropped, the client is told, the screen stays
        fragment.nfcTag = chip();
        SyncManager.getInstance().putFile(1, new byte[]{1});
        completionOf(fragment).onCompleted(2, null, null);
        assertNull(fragment.nfcTag);
        assertTrue(SyncManager.getInstance().getFiles().isEmpty());
        assertFalse(activity.isFinishing());

        // action 3 while attached: the client is told, the screen is told the read ended and closes
        completionOf(fragment).onCompleted(3, null, new DocumentReaderException("bad"));
        assertTrue(activity.isFinishing());
        assertEquals(List.of("2 null", "3 " + DocumentReaderException.class.getName() + ": bad"), events);

        // action 1 before the fragment is attached: kept, and delivered when it attaches
        RfidFragment detached = new RfidFragment();
        detached.inProgress = true;
        DocumentReaderResults results = new DocumentReaderResults();
        results.rfidResult = eRFID_ErrorCodes.RFID_ERROR_NO_ERROR;
        completionOf(detached).onCompleted(1, results, null);
        RfidReaderActivity next = startReader();
        assertFalse(next.isFinishing());
        next.getSupportFragmentManager().beginTransaction().add(detached, "late").commitNow();
        assertTrue(next.isFinishing());
        assertFalse(detached.inProgress);
    }
}
