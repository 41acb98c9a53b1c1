/*
 * Stand-in for a travel document's contactless chip (a device that cannot be had here), as the
 * NFC system hands it over: it answers ISO 7816 SELECT (application by AID, file by file id) and
 * READ BINARY for the files given to it, 6A82 for an unknown file or application, and can be told
 * to answer every command with an error status instead.
 */
package standin.device;

import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A chip holding the eMRTD application with the given files and no access control.
 */
public class TravelDocumentChip implements IUniversalNfcTag {

    private static final byte[] LDS_AID = {(byte) 0xA0, 0x00, 0x00, 0x02, 0x47, 0x10, 0x01};

    private final Map<Integer, byte[]> files;
    private int errorStatus;
    private boolean connected;
    private byte[] selected;

    /**
     * @param files the files' contents by file id (e.g. 0x011E for EF.COM)
     */
    public TravelDocumentChip(Map<Integer, byte[]> files) {
        this.files = new HashMap<>(files);
    }

    /**
     * A chip with the files of a folder: one file per file id, named by it in hex (011E.bin).
     */
    public static TravelDocumentChip fromFolder(File folder) throws IOException {
        File[] list = folder.listFiles();
        if (list == null)
            throw new IOException("Not a folder: " + folder);
        Map<Integer, byte[]> files = new HashMap<>();
        for (File file : list) {
            String name = file.getName();
            if (name.matches("[0-9A-Fa-f]{4}\\.bin"))
                files.put(Integer.parseInt(name.substring(0, 4), 16), Files.readAllBytes(file.toPath()));
        }
        return new TravelDocumentChip(files);
    }

    /**
     * Makes the chip answer every command with this status word (e.g. 0x6982), 0 for none.
     */
    public TravelDocumentChip answeringWithStatus(int statusWord) {
        errorStatus = statusWord;
        return this;
    }

    @Override
    public void connect() {
        connected = true;
        selected = null;
    }

    @Override
    public byte[] transceive(byte[] apdu) throws IOException {
        if (!connected)
            throw new IOException("Tag is not connected");
        if (errorStatus != 0)
            return status(errorStatus);
        if (apdu.length < 4)
            return status(0x6700);
        int p1 = apdu[2] & 0xFF;
        switch (apdu[1] & 0xFF) {
            case 0xA4:
                return select(apdu, p1);
            case 0xB0:
                return readBinary(apdu, p1);
            default:
                return status(0x6D00);
        }
    }

    @Override
    public void close() {
        connected = false;
    }

    private byte[] select(byte[] apdu, int p1) {
        if (apdu.length < 5 || apdu.length < 5 + (apdu[4] & 0xFF))
            return status(0x6700);
        byte[] data = Arrays.copyOfRange(apdu, 5, 5 + (apdu[4] & 0xFF));
        if (p1 == 0x04)
            return status(Arrays.equals(data, LDS_AID) ? 0x9000 : 0x6A82);
        if (p1 != 0x02 || data.length != 2)
            return status(0x6A86);
        byte[] file = files.get((data[0] & 0xFF) << 8 | (data[1] & 0xFF));
        if (file == null)
            return status(0x6A82);
        selected = file;
        return status(0x9000);
    }

    private byte[] readBinary(byte[] apdu, int p1) {
        if (selected == null)
            return status(0x6986);
        if ((p1 & 0x80) != 0)
            return status(0x6A86);
        int offset = p1 << 8 | (apdu[3] & 0xFF);
        int le = apdu.length > 4 ? apdu[4] & 0xFF : 0;
        if (le == 0)
            le = 256;
        if (offset >= selected.length)
            return status(0x6B00);
        int n = Math.min(le, selected.length - offset);
        byte[] response = Arrays.copyOfRange(selected, offset, offset + n + 2);
        int sw = n < le ? 0x6282 : 0x9000;
        response[n] = (byte) (sw >> 8);
        response[n + 1] = (byte) sw;
        return response;
    }

    private static byte[] status(int sw) {
        return new byte[]{(byte) (sw >> 8), (byte) sw};
    }
}
