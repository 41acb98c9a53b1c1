package com.ralnevio.documentreader.api.enums;

import android.content.Context;
import android.content.res.Resources;

import com.ralnevio.documentreader.api.R;

/**
 * The files of a travel document's chip (ICAO LDS) that the RFID core reads and reports
 * progress for.
 */
public class eRFID_DataFile_Type {

    /**
     * DG1, MRZ data (file id 0101).
     */
    public static final int DFT_PASSPORT_DG1 = 1;

    /**
     * DG2, face (file id 0102).
     */
    public static final int DFT_PASSPORT_DG2 = 2;

    /**
     * DG3, fingerprints (file id 0103).
     */
    public static final int DFT_PASSPORT_DG3 = 3;

    /**
     * DG4, iris (file id 0104).
     */
    public static final int DFT_PASSPORT_DG4 = 4;

    /**
     * DG5, portrait (file id 0105).
     */
    public static final int DFT_PASSPORT_DG5 = 5;

    /**
     * DG6, reserved (file id 0106).
     */
    public static final int DFT_PASSPORT_DG6 = 6;

    /**
     * DG7, signature (file id 0107).
     */
    public static final int DFT_PASSPORT_DG7 = 7;

    /**
     * DG8, data features (file id 0108).
     */
    public static final int DFT_PASSPORT_DG8 = 8;

    /**
     * DG9, structure features (file id 0109).
     */
    public static final int DFT_PASSPORT_DG9 = 9;

    /**
     * DG10, substance features (file id 010A).
     */
    public static final int DFT_PASSPORT_DG10 = 10;

    /**
     * DG11, additional personal details (file id 010B).
     */
    public static final int DFT_PASSPORT_DG11 = 11;

    /**
     * DG12, additional document details (file id 010C).
     */
    public static final int DFT_PASSPORT_DG12 = 12;

    /**
     * DG13, optional details (file id 010D).
     */
    public static final int DFT_PASSPORT_DG13 = 13;

    /**
     * DG14, security options (file id 010E).
     */
    public static final int DFT_PASSPORT_DG14 = 14;

    /**
     * DG15, active authentication public key (file id 010F).
     */
    public static final int DFT_PASSPORT_DG15 = 15;

    /**
     * DG16, persons to notify (file id 0110).
     */
    public static final int DFT_PASSPORT_DG16 = 16;

    /**
     * EF.COM, the list of data groups present (file id 011E).
     */
    public static final int DFT_PASSPORT_COM = 17;

    /**
     * EF.SOD, the document security object (file id 011D).
     */
    public static final int DFT_PASSPORT_SOD = 18;

    /**
     * Names a file type from the library's string resources: "" for a null context, the file's
     * name for a listed type, the type's decimal text for anything else.
     */
    public static String getTranslation(Context context, int type) {
        if (context == null)
            return "";

        final Resources res = context.getResources();
        switch (type) {
            case DFT_PASSPORT_COM:
                return res.getString(R.string.RFID_DataFile_COM);
            case DFT_PASSPORT_DG1:
                return res.getString(R.string.RFID_DataFile_DG1);
            case DFT_PASSPORT_DG2:
                return res.getString(R.string.RFID_DataFile_DG2);
            case DFT_PASSPORT_DG3:
                return res.getString(R.string.RFID_DataFile_DG3);
            case DFT_PASSPORT_DG4:
                return res.getString(R.string.RFID_DataFile_DG4);
            case DFT_PASSPORT_DG5:
                return res.getString(R.string.RFID_DataFile_DG5);
            case DFT_PASSPORT_DG6:
                return res.getString(R.string.RFID_DataFile_DG6);
            case DFT_PASSPORT_DG7:
                return res.getString(R.string.RFID_DataFile_DG7);
            case DFT_PASSPORT_DG8:
                return res.getString(R.string.RFID_DataFile_DG8);
            case DFT_PASSPORT_DG9:
                return res.getString(R.string.RFID_DataFile_DG9);
            case DFT_PASSPORT_DG10:
                return res.getString(R.string.RFID_DataFile_DG10);
            case DFT_PASSPORT_DG11:
                return res.getString(R.string.RFID_DataFile_DG11);
            case DFT_PASSPORT_DG12:
                return res.getString(R.string.RFID_DataFile_DG12);
            case DFT_PASSPORT_DG13:
                return res.getString(R.string.RFID_DataFile_DG13);
            case DFT_PASSPORT_DG14:
                return res.getString(R.string.RFID_DataFile_DG14);
            case DFT_PASSPORT_DG15:
                return res.getString(R.string.RFID_DataFile_DG15);
            case DFT_PASSPORT_DG16:
                return res.getString(R.string.RFID_DataFile_DG16);
            case DFT_PASSPORT_SOD:
                return res.getString(R.string.RFID_DataFile_SOD);
            default:
                return String.valueOf(type);
        }
    }
}
