/*
 * Checks the text lookup of three code tables through Robolectric's application context. Named
 * codes resolve to their resource text, and codes a table does not know come back as their decimal
 * number.
 */
package com.ralnevio.documentreader.api.enums;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParsingCodesTest {
    /**
     * The application context lets getTranslation resolve string resources under Robolectric.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void knownCodesGiveTheirTextAndUnknownOnesTheirNumber() {
        assertEquals("No chip found", eRFID_ErrorCodes.getTranslation(context, eRFID_ErrorCodes.RFID_ERROR_NO_CHIP_DETECTED));
        assertEquals("Security messaging is required.",
                eRFID_ErrorCodes.getTranslation(context, eRFID_ErrorCodes.RFID_ERROR_SESSION_ACCESS_CONTROL_REQUIRES_SM));
        assertEquals("0", eRFID_ErrorCodes.getTranslation(context, 0));

        String empty = eLDS_ParsingErrorCodes.getTranslation(context, eLDS_ParsingErrorCodes.ERR_LDS_ICAO_SIGNED_DATA_SIGNER_INFOS_EMPTY);
        assertEquals("The array of SignerInfo objects is empty", empty);
        // A raw int literal is expected to give the same text as the named constant.
        assertEquals(empty, eLDS_ParsingErrorCodes.getTranslation(context, 2147483599));
        assertEquals("-5", eLDS_ParsingErrorCodes.getTranslation(context, -5));
        assertEquals("CV certificate private key unsupported", eLDS_ParsingErrorCodes.getTranslation(context, -2130706332));

        assertEquals("Empty issuer field of certificate.",
                eLDS_ParsingNotificationCodes.getTranslation(context, eLDS_ParsingNotificationCodes.NTF_LDS_ASN_CERTIFICATE_EMPTY_ISSUER));
        // The literal 0x90000007 overflows int to -1879048185, so an unknown code is printed as a
        // signed decimal, not in hex.
        assertEquals("-1879048185", eLDS_ParsingNotificationCodes.getTranslation(context, 0x90000007));
        // Without a context the notification lookup gives an empty string rather than the number.
        assertEquals("", eLDS_ParsingNotificationCodes.getTranslation(null, 0x90000005));
    }
}
