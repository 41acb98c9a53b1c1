/*
 * Drives one RFID chip read end to end inside Robolectric. The client's start records an intent,
 * the test builds the reading screen from that intent and hands the chip to the retained fragment.
 * It then pumps the main looper until the screen finishes or 30 seconds pass. The completion
 * prints progress notifications as they arrive and, on the final result, the result code, the byte
 * counts and the files listed in the raw JSON; the screen's label and progress bar are printed
 * each time they change.
 */
package com.ralnevio.documentreader.api;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.documentreader.api.enums.eRFID_DataFile_Type;
import com.ralnevio.documentreader.api.enums.eRFID_ErrorCodes;
import com.ralnevio.documentreader.api.results.DocumentReaderNotification;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.device.TravelDocumentChip;

/**
 * Reads a chip through the RFID reading screen: the client starts the read, Robolectric opens the
 * screen, the chip stand-in (files from the folder -DchipDir, answering every command with the
 * status word -DchipError in hex when given) plays the tag the NFC system would hand over.
 * Prints what the screen showed, what the client's completion got and whether the screen closed.
 */
@RunWith(RobolectricTestRunner.class)
public class RfidExample {

    @Test
    public void readChip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The chip folder defaults to examples/data/chip relative to the working directory, and
        // the optional status word is parsed as plain hex digits, without a 0x prefix.
        TravelDocumentChip chip = TravelDocumentChip.fromFolder(new File(System.getProperty("chipDir", "examples/data/chip")));
        String chipError = System.getProperty("chipError");
        if (chipError != null && !chipError.isEmpty())
            chip.answeringWithStatus(Integer.parseInt(chipError, 16));

        DocumentReader.Instance().startRFIDReader(app, (action, results, error) -> {
            // Progress events carry a notification and stop here; only an event without one goes
            // on to the result part.
            DocumentReaderNotification n = results == null ? null : results.documentReaderNotification;
            if (n != null) {
                System.out.println("client: action " + action + ", notification " + n.getNotificationCode() + ", "
                        + eRFID_DataFile_Type.getTranslation(app, n.getDataFileType()) + " " + n.value
                        + "%, overall " + n.getProgress() + "%");
                return;
            }
            System.out.println("client: action " + action + (error != null ? ", error " + error.getMessage() : ""));
            // An event with neither a notification nor results ends after printing its action and
            // any error.
            if (results == null)
                return;
            System.out.println("client: rfidResult " + results.rfidResult + " ("
                    + eRFID_ErrorCodes.getTranslation(app, results.rfidResult) + ")");
            if (results.rfidSessionData != null)
                System.out.println("client: bytes sent " + results.rfidSessionData.totalBytesSent
                        + ", received " + results.rfidSessionData.totalBytesReceived);
            // A raw result missing ContainerList or the nested session keys raises a JSONException
            // here, which is rethrown unchecked rather than printed.
            try {
                printFiles(app, new JSONObject(results.rawResult));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        // The screen the client's start opened.
        Intent started = shadowOf(app).getNextStartedActivity();
        // startRFIDReader with the application context adds FLAG_ACTIVITY_NEW_TASK and calls
        // startActivity, which Robolectric only records. Building the activity from that recorded
        // intent runs onCreate, and its commitNow makes the fragment findable by tag right away.
        RfidReaderActivity activity = Robolectric.buildActivity(RfidReaderActivity.class, started).setup().get();
        TextView label = activity.findViewById(R.id.rfidDataGroup);
        ProgressBar progress = activity.findViewById(R.id.rfidProgress);
        RfidFragment fragment = (RfidFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RfidReaderActivity.FRAGMENT_TAG);

        // The NFC system's part: the chip enters the field.
        fragment.readNfcTag(chip);

        // The label and progress are joined into one string, so a change in either one counts as a
        // change of the screen.
        String shown = "\"" + label.getText() + "\" " + progress.getProgress() + "%";
        System.out.println("screen: " + shown);
        long deadline = System.currentTimeMillis() + 30000;
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            // The read runs on its own thread and posts its events to the main looper. When
            // nothing is queued, the loop sleeps for 5 ms to give that thread time to post,
            // instead of spinning.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
                continue;
            }
            // Running one task at a time means each intermediate label and progress value is seen
            // and printed before the next posted task overwrites it.
            shadowOf(Looper.getMainLooper()).runOneTask();
            String now = "\"" + label.getText() + "\" " + progress.getProgress() + "%";
            if (!now.equals(shown))
                System.out.println("screen: " + now);
            shown = now;
        }
        // False here means the 30-second deadline ran out before the screen called finish.
        System.out.println("screen closed: " + activity.isFinishing());
    }

    /**
     * The files the core read, from the raw result's RFID session data.
     */
    private static void printFiles(Application app, JSONObject raw) throws JSONException {
        // Only containers that carry TDocBinaryInfo hold session files. Each such container prints
        // its own count and file list, so several of them print several lists.
        JSONArray list = raw.getJSONObject("ContainerList").getJSONArray("List");
        for (int i = 0; i < list.length(); i++) {
            JSONObject binary = list.getJSONObject(i).optJSONObject("TDocBinaryInfo");
            if (binary == null)
                continue;
            JSONArray files = binary.getJSONObject("RFID_BINARY_DATA").getJSONObject("RFID_Session_Data")
                    .getJSONArray("Files");
            System.out.println("client: files read " + files.length());
            for (int f = 0; f < files.length(); f++) {
                JSONObject file = files.getJSONObject(f);
                System.out.println("client:   " + file.getString("FileID") + " "
                        + eRFID_DataFile_Type.getTranslation(app, file.getInt("Type")) + ", "
                        + file.getInt("Length") + " bytes");
            }
        }
    }
}
