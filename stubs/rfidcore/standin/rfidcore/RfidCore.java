/*
 * Stand-in for the document reader SDK's native RFID engine, which is not available here. It
 * reads a travel document chip's files (ICAO LDS: EF.COM, the data groups EF.COM lists, EF.SOD)
 * through IUniversalNfcTag with plain ISO 7816 SELECT and READ BINARY, without access control
 * (no BAC/PACE, no secure messaging, no passive authentication), reports each file's progress and
 * answers with the engine's raw JSON, as DocReaderResultsJsonParser.parseCoreResults reads it.
 */
package standin.rfidcore;

import com.ralnevio.documentreader.api.enums.eRFID_DataFile_Type;
import com.ralnevio.documentreader.api.enums.eRFID_ErrorCodes;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

/**
 * Reads a chip and answers with the core's raw JSON.
 */
public final class RfidCore {

    /**
     * The eMRTD (LDS) application's identifier.
     */
    private static final byte[] LDS_AID = {(byte) 0xA0, 0x00, 0x00, 0x02, 0x47, 0x10, 0x01};
    private static final int FID_COM = 0x011E;
    private static final int FID_SOD = 0x011D;
    /**
     * Bytes asked for by one READ BINARY after the file's header.
     */
    private static final int CHUNK = 0xE0;
    /**
     * Layer 6 error codes carry the chip's status word in their low 16 bits
     * (RFID_ERROR_LAYER6_FILE_NOT_FOUND is 0x80006A82).
     */
    private static final int LAYER6 = 0x80000000;
    private static final int RESULT_TYPE_RFID_BINARY_DATA = 104;

    /**
     * What the core reports while it reads.
     */
    public interface Listener {
        /**
         * @param dataFileType   the eRFID_DataFile_Type being read
         * @param filePercent    how much of that file is read
         * @param overallPercent how much of the data groups and EF.SOD is read (0 while EF.COM,
         *                       which lists them, is read)
         */
        void onProgress(int dataFileType, int filePercent, int overallPercent);

        /**
         * A file has been read completely.
         */
        void onFileRead(int dataFileType, byte[] data);
    }

    private final IUniversalNfcTag tag;
    private final Listener listener;
    private final List<JSONObject> files = new ArrayList<>();
    private int bytesSent;
    private int bytesReceived;

    private RfidCore(IUniversalNfcTag tag, Listener listener) {
        this.tag = tag;
        this.listener = listener;
    }

    /**
     * Reads the chip's files and answers with the raw JSON: ProcessingFinished 1, resultRfid
     * (RFID_ERROR_NO_ERROR, or the eRFID_ErrorCodes value that stopped the read) and a
     * ContainerList with one RFID binary data container holding the files read (base64).
     */
    public static String readChip(IUniversalNfcTag tag, Listener listener) {
        long start = System.currentTimeMillis();
        RfidCore core = new RfidCore(tag, listener);
        int result;
        if (tag == null) {
            result = eRFID_ErrorCodes.RFID_ERROR_NO_CHIP_DETECTED;
        } else {
            try {
                tag.connect();
                try {
                    result = core.readFiles();
                } finally {
                    tag.close();
                }
            } catch (IOException e) {
                // The chip left the field or never answered.
                result = eRFID_ErrorCodes.RFID_ERROR_NO_CHIP_DETECTED;
            }
        }
        return core.toJson(result, System.currentTimeMillis() - start);
    }

    private int readFiles() throws IOException {
        int status = select(new byte[]{0x00, (byte) 0xA4, 0x04, 0x0C, (byte) LDS_AID.length}, LDS_AID);
        if (status != 0x9000)
            return LAYER6 | status;

        ByteArrayOutputStream com = new ByteArrayOutputStream();
        int result = readFile(FID_COM, eRFID_DataFile_Type.DFT_PASSPORT_COM, 0, 0, com);
        if (result != eRFID_ErrorCodes.RFID_ERROR_NO_ERROR)
            return result;
        List<Integer> types = dataGroupsListed(com.toByteArray());
        if (types == null)
            return eRFID_ErrorCodes.RFID_ERROR_SESSION_FILE_INCORRECT_DATA;
        types.add(eRFID_DataFile_Type.DFT_PASSPORT_SOD);

        for (int i = 0; i < types.size(); i++) {
            int type = types.get(i);
            int fid = type == eRFID_DataFile_Type.DFT_PASSPORT_SOD ? FID_SOD : 0x0100 + type;
            result = readFile(fid, type, i, types.size(), new ByteArrayOutputStream());
            if (result != eRFID_ErrorCodes.RFID_ERROR_NO_ERROR)
                return result;
        }
        return eRFID_ErrorCodes.RFID_ERROR_NO_ERROR;
    }

    /**
     * Selects the file, reads its header to learn its length, then the rest in chunks, reporting
     * the progress after each READ BINARY.
     *
     * @param index the file's place among the files counted in the overall progress
     * @param count how many files the overall progress counts, 0 for none yet
     */
    private int readFile(int fid, int type, int index, int count, ByteArrayOutputStream out) throws IOException {
        int status = select(new byte[]{0x00, (byte) 0xA4, 0x02, 0x0C, 0x02},
                new byte[]{(byte) (fid >> 8), (byte) fid});
        if (status != 0x9000)
            return LAYER6 | status;

        // The header: a one-byte LDS tag and a BER length of up to three bytes.
        int result = readBinary(0, 4, out);
        if (result != eRFID_ErrorCodes.RFID_ERROR_NO_ERROR)
            return result;
        byte[] header = out.toByteArray();
        if (header.length < 2)
            return eRFID_ErrorCodes.RFID_ERROR_SESSION_FILE_NOT_ENOUGH_DATA;
        int first = header[1] & 0xFF;
        int total;
        if (first < 0x80)
            total = 2 + first;
        else if (first == 0x81 && header.length >= 3)
            total = 3 + (header[2] & 0xFF);
        else if (first == 0x82 && header.length >= 4)
            total = 4 + ((header[2] & 0xFF) << 8 | (header[3] & 0xFF));
        else
            return eRFID_ErrorCodes.RFID_ERROR_SESSION_FILE_INCORRECT_DATA;

        while (true) {
            int done = Math.min(out.size(), total);
            int filePercent = done * 100 / total;
            int overall = count == 0 ? 0 : (index * 100 + filePercent) / count;
            listener.onProgress(type, filePercent, overall);
            if (done == total)
                break;
            int before = out.size();
            result = readBinary(done, Math.min(CHUNK, total - done), out);
            if (result != eRFID_ErrorCodes.RFID_ERROR_NO_ERROR)
                return result;
            if (out.size() == before)
                return eRFID_ErrorCodes.RFID_ERROR_SESSION_FILE_NOT_ENOUGH_DATA;
        }

        byte[] data = Arrays.copyOf(out.toByteArray(), total);
        out.reset();
        out.write(data);
        listener.onFileRead(type, data);
        try {
            files.add(new JSONObject()
                    .put("Type", type)
                    .put("FileID", String.format(Locale.ROOT, "%04X", fid))
                    .put("Length", data.length)
                    .put("Data", Base64.getEncoder().encodeToString(data)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return eRFID_ErrorCodes.RFID_ERROR_NO_ERROR;
    }

    /**
     * @return the status word of a SELECT that asks for no answer data
     */
    private int select(byte[] header, byte[] data) throws IOException {
        byte[] apdu = new byte[header.length + data.length];
        System.arraycopy(header, 0, apdu, 0, header.length);
        System.arraycopy(data, 0, apdu, header.length, data.length);
        byte[] response = transceive(apdu);
        return statusWord(response);
    }

    /**
     * READ BINARY of le bytes at offset (up to 0x7FFF, the short form's reach) into out.
     */
    private int readBinary(int offset, int le, ByteArrayOutputStream out) throws IOException {
        byte[] response = transceive(new byte[]{0x00, (byte) 0xB0, (byte) (offset >> 8 & 0x7F), (byte) offset, (byte) le});
        int status = statusWord(response);
        // 6282: the file ended before le bytes; what came is still the file's data.
        if (status != 0x9000 && status != 0x6282)
            return LAYER6 | status;
        out.write(response, 0, response.length - 2);
        return eRFID_ErrorCodes.RFID_ERROR_NO_ERROR;
    }

    private byte[] transceive(byte[] apdu) throws IOException {
        bytesSent += apdu.length;
        byte[] response = tag.transceive(apdu);
        bytesReceived += response.length;
        return response;
    }

    private static int statusWord(byte[] response) {
        if (response == null || response.length < 2)
            return 0x6F00;
        return (response[response.length - 2] & 0xFF) << 8 | (response[response.length - 1] & 0xFF);
    }

    /**
     * The data groups EF.COM lists (its tag list, 5C), as eRFID_DataFile_Type values.
     *
     * @return null when EF.COM is not an LDS COM template (60)
     */
    private static List<Integer> dataGroupsListed(byte[] com) {
        // DG1 to DG16 by their LDS tags.
        final int[] dgTags = {0x61, 0x75, 0x63, 0x76, 0x65, 0x66, 0x67, 0x68, 0x69, 0x6A, 0x6B, 0x6C,
                0x6D, 0x6E, 0x6F, 0x70};
        if (com.length < 2 || (com[0] & 0xFF) != 0x60)
            return null;
        int pos = com[1] < 0 ? 2 + (com[1] & 0x7F) : 2;
        while (pos < com.length) {
            int tagNumber = com[pos++] & 0xFF;
            if ((tagNumber & 0x1F) == 0x1F && pos < com.length)
                tagNumber = tagNumber << 8 | (com[pos++] & 0xFF);
            if (pos >= com.length)
                return null;
            int length = com[pos++] & 0xFF;
            if (length > 0x80) {
                int n = length & 0x7F;
                length = 0;
                for (int i = 0; i < n && pos < com.length; i++)
                    length = length << 8 | (com[pos++] & 0xFF);
            }
            if (pos + length > com.length)
                return null;
            if (tagNumber == 0x5C) {
                List<Integer> types = new ArrayList<>();
                for (int i = pos; i < pos + length; i++)
                    for (int dg = 0; dg < dgTags.length; dg++)
                        if ((com[i] & 0xFF) == dgTags[dg])
                            types.add(eRFID_DataFile_Type.DFT_PASSPORT_DG1 + dg);
                return types;
            }
            pos += length;
        }
        return null;
    }

    private String toJson(int result, long elapsed) {
        try {
            JSONObject sessionData = new JSONObject()
                    .put("TotalBytesSent", bytesSent)
                    .put("TotalBytesReceived", bytesReceived)
                    .put("Files", new JSONArray(files));
            JSONObject container = new JSONObject()
                    .put("result_type", RESULT_TYPE_RFID_BINARY_DATA)
                    .put("page_idx", 0)
                    .put("TDocBinaryInfo", new JSONObject()
                            .put("RFID_BINARY_DATA", new JSONObject()
                                    .put("RFID_Session_Data", sessionData)));
            return new JSONObject()
                    .put("ProcessingFinished", 1)
                    .put("resultRfid", result)
                    .put("elapsedTimeRFID", elapsed)
                    .put("ContainerList", new JSONObject()
                            .put("Count", 1)
                            .put("List", new JSONArray().put(container)))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
