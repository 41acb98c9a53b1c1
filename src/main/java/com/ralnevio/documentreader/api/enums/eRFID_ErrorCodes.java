package com.ralnevio.documentreader.api.enums;

import android.content.Context;
import android.content.res.Resources;

import com.ralnevio.documentreader.api.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * eRFID Error codes.
 */
public class eRFID_ErrorCodes {

    /**
     * Success is 1, not 0. No constant here has the value 0, so getTranslation(context, 0) falls
     * through to the default and returns "0".
     */
    public final static int RFID_ERROR_NO_ERROR = 1;
    /**
     * The three small codes (1, -1, 2) sit far from every other constant, which are all large
     * negatives. A new small code therefore cannot collide with any of those.
     */
    public final static int RFID_ERROR_FAILED = -1;
    /**
     * This is positive like RFID_ERROR_NO_ERROR, so a test for "code > 0" matches both.
     */
    public final static int RFID_ERROR_ALREADY_DONE = 2;

    /**
     * The method is not performed
     */
    public final static int RFID_ERROR_NOT_PERFORMED = -2097152000;

    /**
     * No chip found
     */
    public static final int RFID_ERROR_NO_CHIP_DETECTED = -2147418111;
    /**
     * Given functionality is not available
     */
    public static final int RFID_ERROR_NOT_AVAILABLE = -2147418110;
    /**
     * Unknown command
     */
    public static final int RFID_ERROR_UNKNOWN_COMMAND = -2147418103;
    /**
     * eRFID lib not initialized
     */
    public static final int RFID_ERROR_NOT_INITIALIZED = -2147418107;
    /**
     * eRFID lib Not enough memory
     */
    public static final int RFID_ERROR_NOT_ENOUGH_MEMORY = -2147418106;
    /**
     * Invalid directory
     */
    public static final int RFID_ERROR_INVALID_DIRECTORY = -2147418104;
    /**
     * File operation error
     */
    public static final int RFID_ERROR_FILE_IO_ERROR = -2147418102;
    /**
     * The operation is in progress.
     */
    public static final int RFID_ERROR_BUSY = -2147418101;
    /**
     * eRFID lib doesn't work with the current firmware
     */
    public static final int RFID_ERROR_OLD_FIRMWARE = -2147418100;
    /**
     * Incorrect parameters.
     */
    public static final int RFID_ERROR_INVALID_PARAMETER = -2147418108;
    /**
     * PCSC error: Reader is not available.
     */
    public static final int RFID_ERROR_PCSC_READER_NOT_AVAILABLE = -2147352575;
    /**
     * Can't connect to card over PC/SC.
     */
    public static final int RFID_ERROR_PCSC_CANT_CONNECT_CARD = -2147352574;
    /**
     * PCSC error: The card is not connected to the reader
     */
    public static final int RFID_ERROR_PCSC_CARD_IS_NOT_CONNECTED = -2147352573;
    /**
     * PCSC error: Operation was cancelled
     */
    public static final int RFID_ERROR_PCSC_OPERATION_CANCELLED = -2147352572;
    /**
     * PCSC error: The card is busy
     */
    public static final int RFID_ERROR_PCSC_CARD_IS_BUSY = -2147352571;
    /**
     * PCSC error: PC/SC has returned a reason
     */
    public static final int RFID_ERROR_PCSC_FAILED_SCARD = -2147352570;
    /**
     * Unspecified PCSC error
     */
    public static final int RFID_ERROR_PCSC_FAILED = -2147352576;
    /**
     * ExtLe error received, ExtLe support failed
     */
    public static final int RFID_ERROR_PCSC_EXT_LE_FAILED = -2147352560;

    /**
     * No error
     */
    public static final int RFID_ERROR_LAYER34_NO_ERROR = -2080374784;
    /**
     * Time-Out
     */
    public static final int RFID_ERROR_LAYER34_TIME_OUT = -2080309248;
    /**
     * Collision
     */
    public static final int RFID_ERROR_LAYER34_COLLISION = -2080243712;
    /**
     * CRC Communication Error
     */
    public static final int RFID_ERROR_LAYER34_CRC = -2080178176;
    /**
     * Data Integrity Error
     */
    public static final int RFID_ERROR_LAYER34_DATA_INTEGRITY = -2080112640;
    /**
     * Data Length Error
     */
    public static final int RFID_ERROR_LAYER34_DATA_LENGTH = -2080047104;
    /**
     * Reserved for future use
     */
    public static final int RFID_ERROR_Layer34_RFU = -2079981568;
    /**
     * Too many cards
     */
    public static final int RFID_ERROR_LAYER34_COLLISION_TOO_MANY = -2079916032;
    /**
     * ISO-14443 Protocol Error
     */
    public static final int RFID_ERROR_LAYER34_PROTOCOL_B = -2079850496;
    /**
     * Wrong Data Contents
     */
    public static final int RFID_ERROR_LAYER34_DATA_CONTENTS = -2079784960;
    /**
     * Protocol Error
     */
    public static final int RFID_ERROR_LAYER34_PROTOCOL = -2079719424;
    /**
     * Global time-out
     */
    public static final int RFID_ERROR_LAYER34_GLOBAL_TIME_OUT = -2079653888;
    /**
     * MIFARE Authentication error
     */
    public static final int RFID_ERROR_LAYER34_MIFARE_AUTH = -2079588352;
    /**
     * SAM Error
     */
    public static final int RFID_ERROR_LAYER34_SAM_ERROR = -2079522816;
    /**
     * SAM Collision error
     */
    public static final int RFID_ERROR_LAYER34_SAM_COLLISION = -2079457280;
    /**
     * SAM Acknowledge error
     */
    public static final int RFID_ERROR_LAYER34_SAM_ACKNOWLEDGE = -2079391744;

    /**
     * Application selection failure
     */
    public static final int RFID_ERROR_LAYER6_APP_SELECTION_FAILURE = -2046820351;

    /**
     * Wrong MAC value sent in Mutual Authentication
     */
    public static final int RFID_ERROR_LAYER6_MUTUAL_AUTH_MAC_FAIL = -2046820096;
    /**
     * Error Decrypting nonce in Mutual Auth
     */
    public static final int RFID_ERROR_LAYER6_MUTUAL_AUTH_ENC_FAIL = -2046820095;
    /**
     * Mutual Authentication failure
     */
    public static final int RFID_ERROR_LAYER6_MUTUAL_AUTH_FAILURE = -2046820094;
    /**
     * Mutual Authentication failure. Problem building signature in Mutual
     * Authentication
     */
    public static final int RFID_ERROR_LAYER6_MUTUAL_AUTH_FAILURE_DATA = -2046820093;
    /**
     * Security Messaging Procedures failure
     */
    public static final int RFID_ERROR_LAYER6_SECURITY_MANAGER = -2046820352;
    /**
     * External Authentication failure
     */
    public static final int RFID_ERROR_LAYER6_EXT_AUTH_FAILURE = -2046819576;
    /**
     * MSE Set DST failure
     */
    public static final int RFID_ERROR_LAYER6_MSE_SET_DST_FAILURE = -2046819580;
    /**
     * MSE Set KAT failure
     */
    public static final int RFID_ERROR_LAYER6_MSE_SET_KAT_FAILURE = -2046819581;
    /**
     * PSO certificate failure
     */
    public static final int RFID_ERROR_LAYER6_PSO_CERTIFICATE_FAILURE = -2046819579;
    /**
     * No Data object 8E in SM
     */
    public static final int RFID_ERROR_LAYER6_SM_DO_8E_MISSING = -2046819840;
    /**
     * Got 99 and no do8E
     */
    public static final int RFID_ERROR_LAYER6_SM_DO_99_MISSING = -2046819838;
    /**
     * Generic General Authentication failure (GetChallenge or External Auth)
     */
    public static final int RFID_ERROR_LAYER6_GENERAL_AUTH_FAILURE = -2046819575;
    /**
     * MSE SET AT failure
     */
    public static final int RFID_ERROR_LAYER6_MSE_SET_AT_FAILURE = -2046819578;
    /**
     * MAC is incorrect
     */
    public static final int RFID_ERROR_LAYER6_SM_MAC_INCORRECT = -2046819837;
    /**
     * No Data object 87 in SM
     */
    public static final int RFID_ERROR_LAYER6_SM_DO_87_MISSING = -2046819839;
    /**
     * Error in GetChallenge operation with chip
     */
    public static final int RFID_ERROR_LAYER6_GET_CHALLENGE_FAILURE = -2046819577;
    /**
     * Error in General Internal Authentication method
     */
    public static final int RFID_ERROR_LAYER6_INT_AUTH_FAILURE = -2046819582;
    /**
     * Incorrect DO87 Data
     */
    public static final int RFID_ERROR_LAYER6_SM_DO_87_INCORRECT = -2046819836;
    /**
     * Non-TLV response data received from the chip
     */
    public static final int RFID_ERROR_LAYER6_NON_TLV_RESPONSE_DATA = -2046819584;
    /**
     * Wrong length of RND.ICC
     */
    public static final int RFID_ERROR_LAYER6_WRONG_RND_ICC_LENGTH = -2046819583;

    /**
     * Warning: Related to session manager. Hole file not processed, due to
     * absence of part of data.
     */
    public final static int RFID_ERROR_LAYER6_FILE_EOF1 = -2147458430;

    /**
     * Warning: Related to smart card. Not enough memory available in CEF file
     */
    public final static int RFID_ERROR_LAYER6_FILE_EOF2 = -2147456256;

    /**
     * Error: That password could not be used (PACE). No further information
     */
    public final static int RFID_ERROR_LAYER6_PWD_FAILED = -2146409536;

    /**
     * PIN number is blocked: use PUK to unblock
     */
    public final static int RFID_ERROR_LAYER6_PWD_BLOCKED = -2147458112;
    /**
     * The "2" codes are separate values with their own string resources (RFID_LAYER6_PWD_BLOCKED_2
     * and so on). A comparison against RFID_ERROR_LAYER6_PWD_BLOCKED does not match this value.
     */
    public final static int RFID_ERROR_LAYER6_PWD_BLOCKED2 = -2147456637;

    /**
     * PIN number is suspended
     */
    public final static int RFID_ERROR_LAYER6_PWD_SUSPEND = -2147458111;

    /**
     * This is a separate value from RFID_ERROR_LAYER6_PWD_SUSPEND (-2147456635 versus -2147458111)
     * and maps to RFID_LAYER6_PWD_SUSPENDED_2.
     */
    public final static int RFID_ERROR_LAYER6_PWD_SUSPEND2 = -2147456635;

    /**
     * This is one above RFID_ERROR_LAYER6_FILE_EOF1 (-2147458429 versus -2147458430). Both are
     * distinct case labels in getTranslation.
     */
    public final static int RFID_ERROR_LAYER6_PWD_DEACTIVATED = -2147458429;

    /**
     * This sits between PWD_BLOCKED2 (-2147456637) and PWD_SUSPEND2 (-2147456635). All three
     * values are taken, so a new code cannot use any of them.
     */
    public final static int RFID_ERROR_LAYER6_PWD_DEACTIVATED2 = -2147456636;

    /**
     * This run uses -2147456384, -2147456382 and -2147456376. A new constant here must avoid these
     * values, and also -2147456256 (FILE_EOF2).
     */
    public final static int RFID_ERROR_LAYER6_INCORRECT_PARAMS = -2147456384;

    public final static int RFID_ERROR_LAYER6_FILE_NOT_FOUND = -2147456382;

    public final static int RFID_ERROR_LAYER6_NO_REFERENCE_DATA = -2147456376;

    /**
     * The terminal type is unknown
     */
    public final static int RFID_ERROR_SESSION_TERMINAL_TYPE_UNKNOWN = -2097151984;

    /**
     * The certificate to be set for the terminal type is bad.
     */
    public final static int RFID_ERROR_SESSION_TERMINAL_TYPE_BAD_CERTIFICATE = -2097151983;

    /**
     * The terminal parameters were not set
     */
    public final static int RFID_ERROR_SESSION_TERMINAL_TYPE_NOT_SET = -2097151982;

    /**
     * The procedure type is not specified
     */
    public final static int RFID_ERROR_SESSION_PROCEDURE_TYPE_UNKNOWN = -2097151981;

    /**
     * The procedure type is not supported
     */
    public final static int RFID_ERROR_Session_Procedure_Type_Unsupported = -2097151980;

    /**
     * The internal procedure type is not specified
     */
    public final static int RFID_ERROR_SESSION_PROCEDURE_TYPE_NOT_SET = -2097151979;

    /**
     * The access key type is not specified
     */
    public final static int RFID_ERROR_SESSION_ACCESS_KEY_UNKNOWN_TYPE = -2097151978;

    /**
     * Specified Secure Messaging (SM) type is not supported
     */
    public final static int RFID_ERROR_SESSION_ACCESS_KEY_UNSUPPORTED_SM_TYPE = -2097151977;

    /**
     * Incorrect Secure Messaging (SM) type is specified
     */
    public final static int RFID_ERROR_SESSION_ACCESS_KEY_INCORRECT_SM_TYPE = -2097151976;

    /**
     * The routine to work with access keys is restricted
     */
    public final static int RFID_ERROR_SESSION_ACCESS_KEY_RESTRICTED = -2097151975;

    /**
     * One or more input parameters are incorrect
     */
    public final static int RFID_ERROR_SESSION_ACCESS_KEY_INCORRECT_DATA = -2097151974;

    /**
     * The access key is not set
     */
    public final static int RFID_ERROR_SESSION_ACCESS_KEY_NOT_SET = -2097151973;

    /**
     * The application is not authorized for a password management
     */
    public final static int RFID_ERROR_SESSION_PWD_MANAGEMENT_NOT_AUTHORIZED = -2097151972;

    /**
     * The signature of the PA is not successfully verified
     */
    public final static int RFID_ERROR_SESSION_PA_SIGNATURE_CHECK_FAILED = -2097151952;

    /**
     * The PA hash is not successfully verified
     */
    public final static int RFID_ERROR_SESSION_PA_HASH_CHECK_FAILED = -2097151951;

    /**
     * The parameter specifies an invalid date of expiry.
     */
    public final static int RFID_ERROR_SESSION_INVALID_AUX_DATA_DATE_OF_EXPIRY = -2097151936;

    /**
     * The parameter specifies an invalid date of birth.
     */
    public final static int RFID_ERROR_SESSION_INVALID_AUX_DATA_DATE_OF_BIRTH = -2097151935;

    /**
     * The parameter specifies an invalid community ID.
     */
    public final static int RFID_ERROR_SESSION_INVALID_AUX_DATA_COMMUNITY_ID = -2097151934;

    /**
     * The application does not support the selection of the application by ID
     */
    public final static int RFID_ERROR_SESSION_E_SIGN_REQUIRES_APP_SELECTION = -2097151920;

    /**
     * The PIN must be set before a startSession method call. This PIN is used
     * for a signature calculation
     */
    public final static int RFID_ERROR_SESSION_E_SIGN_PIN_NOT_SET = -2097151919;

    /**
     * The PIN was specified, but an internal chip state does not allow using it
     */
    public final static int RFID_ERROR_SESSION_E_SIGN_PIN_NOT_VERIFIED = -2097151918;

    /**
     * One or more input parameters are incorrect
     */
    public final static int RFID_ERROR_SESSION_INCORRECT_DATA = -2097151904;

    /**
     * There is not enough data for a file processing
     */
    public final static int RFID_ERROR_SESSION_FILE_NOT_ENOUGH_DATA = -2097086464;

    /**
     * The file has incorrect data, which cant be interpreted
     */
    public final static int RFID_ERROR_SESSION_FILE_INCORRECT_DATA = -2097020928;

    /**
     * There is unexpected data in the file, but file processed anyway.
     */
    public final static int RFID_ERROR_SESSION_FILE_UNEXPECTED_DATA = -2096955392;

    /**
     * There is some contents in the one or more files, but such data
     * unexpected. So these files were not read by a role.
     */
    public final static int RFID_ERROR_SESSION_FILE_CONTENTS_UNEXPECTED_DATA = -2096889856;

    /**
     * File has an unexpected tag. May be related to the file processing (for
     * example, incorrect DG file structure), or the selected file is not valid
     * for the set role, so processed another file.
     */
    public final static int RFID_ERROR_SESSION_FILE_WRONG_TAG = -2096824320;

    /**
     * The file data cant be used due to the previous errors
     */
    public final static int RFID_ERROR_SESSION_FILE_CANT_USE_DATA = -2096758784;

    /**
     * The data is unavailable, for example, due to a PACE protocol failure
     */
    public final static int RFID_ERROR_SESSION_FILE_CANT_READ_DATA = -2096693248;

    /**
     * The access is denied to the file
     */
    public final static int RFID_ERROR_SESSION_FILE_ACCESS_DENIED = -2096627712;

    /**
     * The session has already closed and cant be used to perform requests or
     * commands
     */
    public final static int RFID_ERROR_SESSION_IS_CLOSED = -2097151999;

    /**
     * Unsupported operation on Terminal role.
     */
    public final static int RFID_ERROR_SESSION_TERMINAL_UNSUPPORTED_OPERATION = -2097151998;

    /**
     * The certificate command requires CA (Chip Authentication) to be
     * performed.
     */
    public final static int RFID_ERROR_SESSION_ACCESS_CONTROL_REQUIRES_CA = -2097151963;

    /**
     * The certificate command requires TA (Terminal Authentication) to be
     * performed.
     */
    public final static int RFID_ERROR_SESSION_ACCESS_CONTROL_REQUIRES_TA = -2097151964;

    /**
     * Specify a CA keyId/AD or CA keys.
     */
    public final static int RFID_ERROR_SESSION_ACCESS_CONTROL_REQUIRES_CA_KEYS = -2097151965;

    /**
     * The access was requested to reading of a CA protected file. The PACE
     * protocol is required to be performed before CA.
     */
    public final static int RFID_ERROR_SESSION_ACCESS_CONTROL_REQUIRES_PACE = -2097151966;

    /**
     * Security messaging is required.
     */
    public final static int RFID_ERROR_SESSION_ACCESS_CONTROL_REQUIRES_SM = -2097151967;

    /**
     * The session does not support a specified access procedure type
     */
    public final static int RFID_ERROR_SESSION_ACCESS_CONTROL_UNKNOWN_TYPE = -2097151968;

    /**
     * Incorrect options were specified to perform CA.
     */
    public final static int RFID_ERROR_SESSION_ACCESS_CONTROL_INCORRECT_OPTION_CA = -2097151962;

    /**
     * CA has failed.
     */
    public final static int RFID_ERROR_SESSION_ACCESS_CONTROL_CA_FAILED = -2097151961;

    /**
     * TA has failed.
     */
    public final static int RFID_ERROR_SESSION_ACCESS_CONTROL_TA_FAILED = -2097151960;

    /**
     * AA has failed.
     */
    public final static int RFID_ERROR_SESSION_ACCESS_CONTROL_AA_FAILED = -2097151959;

    /**
     * RI has failed.
     */
    public final static int RFID_ERROR_SESSION_ACCESS_CONTROL_RI_FAILED = -2097151958;

    /**
     * Maps an error code to a localized message from the library's string resources. A null
     * context gives "", and a code with no case gives its decimal text. The method never returns
     * null and never throws for an unknown code. Every value returned for a known code comes from
     * res.getString, so a missing resource fails at build time through R.string rather than at run
     * time.
     */
    public static String getTranslation(Context context, @ErrorCodes final int errorCode) {
        // With no context there is no Resources to read. For any code, known or not, the result is
        // then "", unlike the numeric fallback used below. A caller cannot tell a null context
        // from an empty resource string.
        if (context == null) return "";
        // The Resources is fetched once before the switch, and each case uses it directly. Only
        // the selected case reads a string.
        final Resources res = context.getResources();
        // Every case label must be a compile-time constant. That holds only while the fields above
        // stay static final with literal initializers. Two constants with the same value cannot
        // both appear as labels, because the switch would not compile. Case order has no effect,
        // since the labels are all distinct.
        switch (errorCode) {
            case RFID_ERROR_FAILED:
                return res.getString(R.string.RFID_Error_Failed);
            case RFID_ERROR_NO_ERROR:
                return res.getString(R.string.RFID_Error_NoError);
            // The general codes run from -2147418111 to -2147418100, with gaps at -2147418109 and
            // -2147418105. A code in a gap falls to the default and prints as a number.
            case RFID_ERROR_NO_CHIP_DETECTED:
                return res.getString(R.string.RFID_Error_NoChipDetected);
            case RFID_ERROR_NOT_AVAILABLE:
                return res.getString(R.string.RFID_Error_NotAvailable);
            case RFID_ERROR_UNKNOWN_COMMAND:
                return res.getString(R.string.RFID_Error_UnknownCommand);
            case RFID_ERROR_NOT_INITIALIZED:
                return res.getString(R.string.RFID_Error_NotInitialized);
            case RFID_ERROR_NOT_ENOUGH_MEMORY:
                return res.getString(R.string.RFID_Error_NotEnoughMemory);
            case RFID_ERROR_INVALID_DIRECTORY:
                return res.getString(R.string.RFID_Error_InvalidDirectory);
            case RFID_ERROR_FILE_IO_ERROR:
                return res.getString(R.string.RFID_Error_FileIOError);
            case RFID_ERROR_BUSY:
                return res.getString(R.string.RFID_Error_Busy);
            case RFID_ERROR_OLD_FIRMWARE:
                return res.getString(R.string.RFID_Error_OldFirmware);
            case RFID_ERROR_INVALID_PARAMETER:
                return res.getString(R.string.RFID_Error_InvalidParameter);
            case RFID_ERROR_PCSC_READER_NOT_AVAILABLE:
                return res.getString(R.string.RFID_Error_PCSC_ReaderNotAvailable);
            case RFID_ERROR_PCSC_CANT_CONNECT_CARD:
                return res.getString(R.string.RFID_Error_PCSC_CantConnectCard);
            case RFID_ERROR_PCSC_CARD_IS_NOT_CONNECTED:
                return res.getString(R.string.RFID_Error_PCSC_CardIsNotConnected);
            case RFID_ERROR_PCSC_OPERATION_CANCELLED:
                return res.getString(R.string.RFID_Error_PCSC_OperationCancelled);
            case RFID_ERROR_PCSC_CARD_IS_BUSY:
                return res.getString(R.string.RFID_Error_PCSC_CardIsBusy);
            case RFID_ERROR_PCSC_FAILED_SCARD:
                return res.getString(R.string.RFID_Error_PCSC_FailedSCard);
            // RFID_ERROR_PCSC_FAILED (-2147352576) is the lowest PC/SC value. The specific PC/SC
            // codes are that value +1 through +6, and EXT_LE is +16 (-2147352560).
            case RFID_ERROR_PCSC_FAILED:
                return res.getString(R.string.RFID_Error_PCSC_Failed);
            case RFID_ERROR_PCSC_EXT_LE_FAILED:
                return res.getString(R.string.RFID_Error_PCSC_ExtLe_Failed);
            // This "no error" code is negative and different from RFID_ERROR_NO_ERROR (1), with
            // its own string. A sign test alone does not separate it from the failures around it.
            case RFID_ERROR_LAYER34_NO_ERROR:
                return res.getString(R.string.RFID_Error_Layer34_NoError);
            // The layer 3/4 codes are exactly 65536 apart. For example, TIME_OUT -2080309248 =
            // NO_ERROR -2080374784 + 65536, and SAM_ACKNOWLEDGE is 15 steps up at -2079391744. A
            // value between two steps is not one of them and falls to the default.
            case RFID_ERROR_LAYER34_TIME_OUT:
                return res.getString(R.string.RFID_Error_Layer34_TimeOut);
            case RFID_ERROR_LAYER34_COLLISION:
                return res.getString(R.string.RFID_Error_Layer34_Collision);
            case RFID_ERROR_LAYER34_CRC:
                return res.getString(R.string.RFID_Error_Layer34_CRC);
            case RFID_ERROR_LAYER34_DATA_INTEGRITY:
                return res.getString(R.string.RFID_Error_Layer34_DataIntegrity);
            case RFID_ERROR_LAYER34_DATA_LENGTH:
                return res.getString(R.string.RFID_Error_Layer34_DataLength);
            case RFID_ERROR_Layer34_RFU:
                return res.getString(R.string.RFID_Error_Layer34_RFU);
            case RFID_ERROR_LAYER34_COLLISION_TOO_MANY:
                return res.getString(R.string.RFID_Error_Layer34_Collision_TooMany);
            case RFID_ERROR_LAYER34_PROTOCOL_B:
                return res.getString(R.string.RFID_Error_Layer34_ProtocolB);
            case RFID_ERROR_LAYER34_DATA_CONTENTS:
                return res.getString(R.string.RFID_Error_Layer34_DataContents);
            case RFID_ERROR_LAYER34_PROTOCOL:
                return res.getString(R.string.RFID_Error_Layer34_Protocol);
            case RFID_ERROR_LAYER34_GLOBAL_TIME_OUT:
                return res.getString(R.string.RFID_Error_Layer34_GlobalTimeOut);
            case RFID_ERROR_LAYER34_MIFARE_AUTH:
                return res.getString(R.string.RFID_Error_Layer34_MIFARE_Auth);
            case RFID_ERROR_LAYER34_SAM_ERROR:
                return res.getString(R.string.RFID_Error_Layer34_SAM_Error);
            case RFID_ERROR_LAYER34_SAM_COLLISION:
                return res.getString(R.string.RFID_Error_Layer34_SAM_Collision);
            case RFID_ERROR_LAYER34_SAM_ACKNOWLEDGE:
                return res.getString(R.string.RFID_Error_Layer34_SAM_Acknowledge);
            // SECURITY_MANAGER (-2046820352) is the lowest layer 6 value of this group.
            // APP_SELECTION_FAILURE is +1, the mutual authentication codes are +256 to +259, and
            // the SM and authentication codes start at +768 (-2046819584).
            case RFID_ERROR_LAYER6_SECURITY_MANAGER:
                return res.getString(R.string.RFID_LAYER6_SECURITY_MANAGER);
            case RFID_ERROR_LAYER6_APP_SELECTION_FAILURE:
                return res.getString(R.string.RFID_LAYER6_APP_SELECTION_FAILURE);
            case RFID_ERROR_LAYER6_MUTUAL_AUTH_MAC_FAIL:
                return res.getString(R.string.RFID_LAYER6_MUTUAL_AUTH_MAC_FAIL);
            case RFID_ERROR_LAYER6_MUTUAL_AUTH_ENC_FAIL:
                return res.getString(R.string.RFID_LAYER6_MUTUAL_AUTH_ENC_FAIL);
            case RFID_ERROR_LAYER6_MUTUAL_AUTH_FAILURE:
                return res.getString(R.string.RFID_LAYER6_MUTUAL_AUTH_FAILURE);
            case RFID_ERROR_LAYER6_MUTUAL_AUTH_FAILURE_DATA:
                return res.getString(R.string.RFID_LAYER6_MUTUAL_AUTH_FAILURE_DATA);
            case RFID_ERROR_LAYER6_SM_DO_8E_MISSING:
                return res.getString(R.string.RFID_LAYER6_SM_DO8E_MISSING);
            case RFID_ERROR_LAYER6_SM_DO_87_MISSING:
                return res.getString(R.string.RFID_LAYER6_SM_DO87_MISSING);
            case RFID_ERROR_LAYER6_SM_DO_99_MISSING:
                return res.getString(R.string.RFID_LAYER6_SM_DO99_MISSING);
            case RFID_ERROR_LAYER6_SM_MAC_INCORRECT:
                return res.getString(R.string.RFID_LAYER6_SM_MAC_INCORRECT);
            case RFID_ERROR_LAYER6_SM_DO_87_INCORRECT:
                return res.getString(R.string.RFID_LAYER6_SM_DO87_INCORRECT);
            case RFID_ERROR_LAYER6_NON_TLV_RESPONSE_DATA:
                return res.getString(R.string.RFID_LAYER6_NON_TLV_RESPONSE_DATA);
            case RFID_ERROR_LAYER6_WRONG_RND_ICC_LENGTH:
                return res.getString(R.string.RFID_LAYER6_WRONG_RND_ICC_LENGTH);
            case RFID_ERROR_LAYER6_INT_AUTH_FAILURE:
                return res.getString(R.string.RFID_LAYER6_INT_AUTH_FAILURE);
            case RFID_ERROR_LAYER6_MSE_SET_KAT_FAILURE:
                return res.getString(R.string.RFID_LAYER6_MSE_SET_KAT_FAILURE);
            case RFID_ERROR_LAYER6_MSE_SET_DST_FAILURE:
                return res.getString(R.string.RFID_LAYER6_MSE_SET_DST_FAILURE);
            case RFID_ERROR_LAYER6_PSO_CERTIFICATE_FAILURE:
                return res.getString(R.string.RFID_LAYER6_PSO_CERTIFICATE_FAILURE);
            case RFID_ERROR_LAYER6_MSE_SET_AT_FAILURE:
                return res.getString(R.string.RFID_LAYER6_MSE_SET_AT_FAILURE);
            case RFID_ERROR_LAYER6_GET_CHALLENGE_FAILURE:
                return res.getString(R.string.RFID_LAYER6_GET_CHALLENGE_FAILURE);
            case RFID_ERROR_LAYER6_EXT_AUTH_FAILURE:
                return res.getString(R.string.RFID_LAYER6_EXT_AUTH_FAILURE);
            case RFID_ERROR_LAYER6_GENERAL_AUTH_FAILURE:
                return res.getString(R.string.RFID_LAYER6_GENERAL_AUTH_FAILURE);
            // FILE_EOF1, FILE_EOF2 and the password codes lie outside the -20468xxxxx group above.
            // PWD_FAILED is -2146409536, and the others are near -2147458000 and -2147456000. They
            // still share the switch with the group, so their values must not repeat any other
            // label.
            case RFID_ERROR_LAYER6_FILE_EOF1:
                return res.getString(R.string.RFID_LAYER6_FILE_EOF1);
            case RFID_ERROR_LAYER6_FILE_EOF2:
                return res.getString(R.string.RFID_LAYER6_FILE_EOF2);
            // Each of the three password states has two codes, each with its own string. Only the
            // shown values are matched, so an unlisted password code prints as a number.
            case RFID_ERROR_LAYER6_PWD_FAILED:
                return res.getString(R.string.RFID_LAYER6_PWD_FAILED);
            case RFID_ERROR_LAYER6_PWD_BLOCKED:
                return res.getString(R.string.RFID_LAYER6_PWD_BLOCKED);
            case RFID_ERROR_LAYER6_PWD_BLOCKED2:
                return res.getString(R.string.RFID_LAYER6_PWD_BLOCKED_2);
            case RFID_ERROR_LAYER6_PWD_SUSPEND:
                return res.getString(R.string.RFID_LAYER6_PWD_SUSPENDED);
            case RFID_ERROR_LAYER6_PWD_SUSPEND2:
                return res.getString(R.string.RFID_LAYER6_PWD_SUSPENDED_2);
            case RFID_ERROR_LAYER6_PWD_DEACTIVATED:
                return res.getString(R.string.RFID_LAYER6_PWD_DEACTIVATED);
            case RFID_ERROR_LAYER6_PWD_DEACTIVATED2:
                return res.getString(R.string.RFID_LAYER6_PWD_DEACTIVATED_2);
            case RFID_ERROR_LAYER6_INCORRECT_PARAMS:
                return res.getString(R.string.RFID_LAYER6_INCORRECT_PARAMS);
            case RFID_ERROR_LAYER6_FILE_NOT_FOUND:
                return res.getString(R.string.RFID_LAYER6_FILE_NOT_FOUND);
            case RFID_ERROR_LAYER6_NO_REFERENCE_DATA:
                return res.getString(R.string.RFID_LAYER6_NO_REFERENCE_DATA);
            case RFID_ERROR_SESSION_TERMINAL_TYPE_UNKNOWN:
                return res.getString(R.string.RFID_Error_Session_TerminalType_Unknown);
            case RFID_ERROR_SESSION_TERMINAL_TYPE_BAD_CERTIFICATE:
                return res.getString(R.string.RFID_Error_Session_TerminalType_BadCertificate);
            case RFID_ERROR_SESSION_TERMINAL_TYPE_NOT_SET:
                return res.getString(R.string.RFID_Error_Session_TerminalType_NotSet);
            case RFID_ERROR_SESSION_PROCEDURE_TYPE_UNKNOWN:
                return res.getString(R.string.RFID_Error_Session_ProcedureType_Unknown);
            case RFID_ERROR_Session_Procedure_Type_Unsupported:
                return res.getString(R.string.RFID_Error_Session_ProcedureType_Unsupported);
            case RFID_ERROR_SESSION_PROCEDURE_TYPE_NOT_SET:
                return res.getString(R.string.RFID_Error_Session_ProcedureType_NotSet);
            case RFID_ERROR_SESSION_ACCESS_KEY_UNKNOWN_TYPE:
                return res.getString(R.string.RFID_Error_Session_AccessKey_UnknownType);
            case RFID_ERROR_SESSION_ACCESS_KEY_UNSUPPORTED_SM_TYPE:
                return res.getString(R.string.RFID_Error_Session_AccessKey_UnsupportedSMType);
            case RFID_ERROR_SESSION_ACCESS_KEY_INCORRECT_SM_TYPE:
                return res.getString(R.string.RFID_Error_Session_AccessKey_IncorrectSMType);
            case RFID_ERROR_SESSION_ACCESS_KEY_RESTRICTED:
                return res.getString(R.string.RFID_Error_Session_AccessKey_Restricted);
            case RFID_ERROR_SESSION_ACCESS_KEY_INCORRECT_DATA:
                return res.getString(R.string.RFID_Error_Session_AccessKey_IncorrectData);
            case RFID_ERROR_SESSION_ACCESS_KEY_NOT_SET:
                return res.getString(R.string.RFID_Error_Session_AccessKey_NotSet);
            case RFID_ERROR_SESSION_PWD_MANAGEMENT_NOT_AUTHORIZED:
                return res.getString(R.string.RFID_Error_Session_PwdManagement_NotAuthorized);
            case RFID_ERROR_SESSION_PA_SIGNATURE_CHECK_FAILED:
                return res.getString(R.string.RFID_Error_Session_PA_SignatureCheckFailed);
            case RFID_ERROR_SESSION_PA_HASH_CHECK_FAILED:
                return res.getString(R.string.RFID_Error_Session_PA_HashCheckFailed);
            case RFID_ERROR_SESSION_INVALID_AUX_DATA_DATE_OF_EXPIRY:
                return res.getString(R.string.RFID_Error_Session_InvalidAuxData_DateOfExpiry);
            case RFID_ERROR_SESSION_INVALID_AUX_DATA_DATE_OF_BIRTH:
                return res.getString(R.string.RFID_Error_Session_InvalidAuxData_DateOfBirth);
            case RFID_ERROR_SESSION_INVALID_AUX_DATA_COMMUNITY_ID:
                return res.getString(R.string.RFID_Error_Session_InvalidAuxData_CommunityID);
            case RFID_ERROR_SESSION_E_SIGN_REQUIRES_APP_SELECTION:
                return res.getString(R.string.RFID_Error_Session_eSign_RequiresAppSelection);
            case RFID_ERROR_SESSION_E_SIGN_PIN_NOT_SET:
                return res.getString(R.string.RFID_Error_Session_eSign_PIN_NotSet);
            case RFID_ERROR_SESSION_E_SIGN_PIN_NOT_VERIFIED:
                return res.getString(R.string.RFID_Error_Session_eSign_PIN_NotVerified);
            case RFID_ERROR_SESSION_INCORRECT_DATA:
                return res.getString(R.string.RFID_Error_Session_IncorrectData);
            // The session file codes step by 65536 from RFID_ERROR_NOT_PERFORMED. For example,
            // -2097152000 + 65536 = -2097086464 (NOT_ENOUGH_DATA), and eight steps give
            // -2096627712 (ACCESS_DENIED).
            case RFID_ERROR_SESSION_FILE_NOT_ENOUGH_DATA:
                return res.getString(R.string.RFID_Error_Session_File_NotEnoughData);
            case RFID_ERROR_SESSION_FILE_INCORRECT_DATA:
                return res.getString(R.string.RFID_Error_Session_File_IncorrectData);
            case RFID_ERROR_SESSION_FILE_UNEXPECTED_DATA:
                return res.getString(R.string.RFID_Error_Session_File_UnexpectedData);
            case RFID_ERROR_SESSION_FILE_CONTENTS_UNEXPECTED_DATA:
                return res.getString(R.string.RFID_Error_Session_File_Contents_UnexpectedData);
            case RFID_ERROR_SESSION_FILE_WRONG_TAG:
                return res.getString(R.string.RFID_Error_Session_File_WrongTag);
            case RFID_ERROR_SESSION_FILE_CANT_USE_DATA:
                return res.getString(R.string.RFID_Error_Session_File_CantUseData);
            case RFID_ERROR_SESSION_FILE_CANT_READ_DATA:
                return res.getString(R.string.RFID_Error_Session_File_CantReadData);
            case RFID_ERROR_SESSION_FILE_ACCESS_DENIED:
                return res.getString(R.string.RFID_Error_Session_File_AccessDenied);
            // NOT_PERFORMED (-2097152000) is one below SESSION_IS_CLOSED (-2097151999). The other
            // session codes are small positive offsets from it, such as +16 for
            // TERMINAL_TYPE_UNKNOWN and +96 for SESSION_INCORRECT_DATA.
            case RFID_ERROR_NOT_PERFORMED:
                return res.getString(R.string.RFID_Error_NotPerformed);
            case RFID_ERROR_SESSION_IS_CLOSED:
                return res.getString(R.string.RFID_Error_Session_IsClosed);
            case RFID_ERROR_SESSION_TERMINAL_UNSUPPORTED_OPERATION:
                return res.getString(R.string.RFID_Error_Session_Terminal_UnsupportedOperation);
            case RFID_ERROR_SESSION_ACCESS_CONTROL_REQUIRES_CA:
                return res.getString(R.string.RFID_Error_Session_AccessControl_RequiresCA);
            case RFID_ERROR_SESSION_ACCESS_CONTROL_REQUIRES_TA:
                return res.getString(R.string.RFID_Error_Session_AccessControl_RequiresTA);
            case RFID_ERROR_SESSION_ACCESS_CONTROL_REQUIRES_CA_KEYS:
                return res.getString(R.string.RFID_Error_Session_AccessControl_RequiresCAKeys);
            case RFID_ERROR_SESSION_ACCESS_CONTROL_REQUIRES_PACE:
                return res.getString(R.string.RFID_Error_Session_AccessControl_RequiresPACE);
            case RFID_ERROR_SESSION_ACCESS_CONTROL_REQUIRES_SM:
                return res.getString(R.string.RFID_Error_Session_AccessControl_RequiresSM);
            case RFID_ERROR_SESSION_ACCESS_CONTROL_UNKNOWN_TYPE:
                return res.getString(R.string.RFID_Error_Session_AccessControl_UnknownType);
            case RFID_ERROR_SESSION_ACCESS_CONTROL_INCORRECT_OPTION_CA:
                return res.getString(R.string.RFID_Error_Session_AccessControl_IncorrectOptionCA);
            case RFID_ERROR_SESSION_ACCESS_CONTROL_CA_FAILED:
                return res.getString(R.string.RFID_Error_Session_AccessControl_CA_Failed);
            case RFID_ERROR_SESSION_ACCESS_CONTROL_TA_FAILED:
                return res.getString(R.string.RFID_Error_Session_AccessControl_TA_Failed);
            case RFID_ERROR_SESSION_ACCESS_CONTROL_AA_FAILED:
                return res.getString(R.string.RFID_Error_Session_AccessControl_AA_Failed);
            case RFID_ERROR_SESSION_ACCESS_CONTROL_RI_FAILED:
                return res.getString(R.string.RFID_Error_Session_AccessControl_RI_Failed);
            // This is the only positive code besides RFID_ERROR_NO_ERROR. Like every case, its
            // position in the switch does not matter.
            case RFID_ERROR_ALREADY_DONE:
                return res.getString(R.string.RFID_Error_AlreadyDone);
            // Any code with no case comes back as its decimal text. For example, 0 gives "0" and
            // -5 gives "-5". Adding a constant without adding a case here makes it print as a
            // number, not a message.
            default:
                return String.valueOf(errorCode);
        }
    }

    /**
     * The annotation is kept only in source, so nothing checks errorCode at run time.
     * getTranslation accepts any int and relies on the default branch for values not listed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCodes {
    }
}
