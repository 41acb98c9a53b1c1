/*
 * Holds integer result codes and turns any of them into a human-readable message through the app's
 * string resources. The negative constants fall into two numeric families. Those named for ASN.1,
 * authentication, ICAO and data-group checks lie between -2147483647 and -2147483535. Those named
 * for PACE, CA, BAP, TA, AA, CV certificates, RI and VDS lie between -2130706415 and -2130705654.
 * The only positive constant, 1, is the success code. getTranslation is the only method: given an
 * Android Context it maps a code to a localized string and falls back to the code's decimal
 * digits.
 */
package com.ralnevio.documentreader.api.enums;

import android.content.Context;
import android.content.res.Resources;

import com.ralnevio.documentreader.api.R;

/**
 * Plain int constants are used rather than a Java enum, so any int can be passed to getTranslation
 * and undeclared values still produce text. Every constant declared below has a matching case in
 * getTranslation. A new code needs a case there too, or callers see only its number. Two case
 * labels with the same value do not compile, so a new constant must not reuse an existing value.
 */
public class eLDS_ParsingErrorCodes {

	//Common
	public static final int ERR_LDS_OK = 1;

	/**
	 * The authentication codes form a contiguous block of eleven values from -2147483568 to
	 * -2147483558, but they are not declared in numeric order. For example,
	 * UNSUPPORTED_SIGNATURE_ALGORITHM (-2147483567) is numerically below
	 * UNSUPPORTED_PUBLIC_KEY_ALGORITHM (-2147483566). getTranslation matches by value alone, so
	 * declaration order has no effect.
	 */
	public static final int ERR_LDS_AUTH_UNSUPPORTED_PUBLIC_KEY_ALGORITHM = -2147483566;
	public static final int ERR_LDS_AUTH_UNSUPPORTED_SIGNATURE_ALGORITHM = -2147483567;
	public static final int ERR_LDS_AUTH_MESSED_ALGORITHMS = -2147483565;
	public static final int ERR_LDS_AUTH_PUBLIC_KEY_DATA_INVALID = -2147483564;
	public static final int ERR_LDS_AUTH_ALGORITHM_PARAMETERS_DATA_INVALID = -2147483563;
	/**
	 * At -2147483559 this is the second-largest value of the authentication block, although it is
	 * declared between -2147483563 and -2147483562.
	 */
	public static final int ERR_LDS_AUTH_ALGORITHM_PARAMETERS_NOT_DEFINED = -2147483559;
	public static final int ERR_LDS_AUTH_SIGNATURE_DATA_INVALID = -2147483562;
	public static final int ERR_LDS_AUTH_SIGNATURE_DATA_INCORRECT = -2147483560;
	public static final int ERR_LDS_AUTH_UNSUPPORTED_DIGEST_ALGORITHM = -2147483561;
	public static final int ERR_LDS_AUTH_SIGNATURE_CHECK_FAILED = -2147483558;
	/**
	 * Although listed with the authentication codes, -2147483595 lies inside the ICAO verification
	 * range -2147483600 to -2147483594. It fills the gap between MESSAGE_DIGEST_ERROR
	 * (-2147483596) and SIGNED_ATTRS_MISSED (-2147483594), so a new ICAO code must avoid this
	 * value.
	 */
	public static final int ERR_LDS_AUTH_SIGNER_INFO_CANT_FIND_CERTIFICATE = -2147483595;
	/**
	 * AUTH_ERROR (-2147483568) is the lowest value of the authentication block, which ends at
	 * SIGNATURE_CHECK_FAILED (-2147483558).
	 */
	public static final int ERR_LDS_AUTH_ERROR = -2147483568;

	/**
	 * The three general ASN.1 codes occupy -2147483647 to -2147483645. -2147483647 is the most
	 * negative code in the class, and -2147483648 is not used. The constant's name is used as
	 * written in its switch case, so a rename must change both places.
	 */
	public static final int RR_LDS_ASN_NOT_ENOUGH_DATA = -2147483646;
	public static final int ERR_LDS_ASN_INCORRECT_DATA = -2147483647;
	public static final int ERR_LDS_ASN_CONTENTS_UNEXPECTED_DATA = -2147483645;

	/**
	 * SignedData codes take -2147483640 to -2147483638. DIGEST_ALGORITHMS_INCORRECT_DATA then
	 * jumps to -2147483631, the start of an unbroken run up to -2147483609 that the LDS object,
	 * certificate and SignerInfo codes continue. The values -2147483644 to -2147483641 and
	 * -2147483637 to -2147483632 are unused.
	 */
	public static final int ERR_LDS_ASN_SIGNED_DATA_INCORRECT_DATA = -2147483640;
	public static final int ERR_LDS_ASN_SIGNED_DATA_ENCAP_CONTENTS_INCORRECT_DATA = -2147483639;
	public static final int ERR_LDS_ASN_SIGNED_DATA_VERSION_INCORRECT_DATA = -2147483638;
	public static final int ERR_LDS_ASN_SIGNED_DATA_DIGEST_ALGORITHMS_INCORRECT_DATA = -2147483631;

	/**
	 * The LDS object codes fill -2147483630 to -2147483626 consecutively, directly after the
	 * SignedData digest-algorithms code at -2147483631.
	 */
	public static final int ERR_LDS_ASN_LDS_OBJECT_VERSION_INFO_INCORRECT_DATA = -2147483630;
	public static final int ERR_LDS_ASN_LDS_OBJECT_INCORRECT_DATA = -2147483629;
	public static final int ERR_LDS_ASN_LDS_OBJECT_VERSION_INCORRECT_DATA = -2147483628;
	public static final int ERR_LDS_ASN_LDS_OBJECT_DIGEST_ALGORITHM_INCORRECT_DATA = -2147483627;
	public static final int ERR_LDS_ASN_LDS_OBJECT_DG_HASHES_INCORRECT_DATA = -2147483626;

	/**
	 * The certificate codes take the nine consecutive values -2147483625 to -2147483617, directly
	 * after the LDS object run.
	 */
	public static final int ERR_LDS_ASN_CERTIFICATE_INCORRECT_DATA = -2147483625;
	public static final int ERR_LDS_ASN_CERTIFICATE_VERSION_INCORRECT_DATA = -2147483624;
	public static final int ERR_LDS_ASN_CERTIFICATE_SN_INCORRECT_DATA = -2147483623;
	public static final int ERR_LDS_ASN_CERTIFICATE_SIGNATURE_INCORRECT_DATA = -2147483622;
	public static final int ERR_LDS_ASN_CERTIFICATE_ISSUER_INCORRECT_DATA = -2147483621;
	public static final int ERR_LDS_ASN_CERTIFICATE_VALIDITY_INCORRECT_DATA = -2147483620;
	public static final int ERR_LDS_ASN_CERTIFICATE_SUBJECT_INCORRECT_DATA = -2147483619;
	public static final int ERR_LDS_ASN_CERTIFICATE_SUBJECT_PK_INCORRECT_DATA = -2147483618;
	public static final int ERR_LDS_ASN_CERTIFICATE_EXTENSIONS_INCORRECT_DATA = -2147483617;

	/**
	 * The SignerInfo codes take -2147483616 to -2147483609. UNSIGNED_ATTRS (-2147483609) is
	 * declared before SIGN_ALG (-2147483611) and SIGNATURE (-2147483610), and its case comes last
	 * in getTranslation. Neither order matters, because each case matches its exact value.
	 */
	public static final int ERR_LDS_ASN_SIGNER_INFO_INCORRECT_DATA = -2147483616;
	public static final int ERR_LDS_ASN_SIGNER_INFO_VERSION_INCORRECT_DATA = -2147483615;
	public static final int ERR_LDS_ASN_SIGNER_INFO_SID_INCORRECT_DATA = -2147483614;
	public static final int ERR_LDS_ASN_SIGNER_INFO_DIGEST_ALG_INCORRECT_DATA = -2147483613;
	public static final int ERR_LDS_ASN_SIGNER_INFO_SIGNED_ATTRS_INCORRECT_DATA = -2147483612;
	public static final int ERR_LDS_ASN_SIGNER_INFO_UNSIGNED_ATTRS_INCORRECT_DATA = -2147483609;
	public static final int ERR_LDS_ASN_SIGNER_INFO_SIGN_ALG_INCORRECT_DATA = -2147483611;
	public static final int ERR_LDS_ASN_SIGNER_INFO_SIGNATURE_INCORRECT_DATA = -2147483610;

	/**
	 * The data-group codes -2147483536 and -2147483535 are the largest in the first family. They
	 * sit well apart from the ASN.1 run, which ends at -2147483609.
	 */
	public static final int ERR_LDS_DG_WRONG_TAH = -2147483536;
	public static final int ERR_LDS_DG_CONTENTS_UNEXPECTED_DATA = -2147483535;

	/**
	 * The PACE codes begin the second family with sixteen consecutive values from -2130706400 to
	 * -2130706385, declared in ascending order. The CA codes continue without a gap at
	 * -2130706384, so the PACE run has no free value directly above it.
	 */
	public static final int ERR_LDS_PACE_INFO_NOT_AVAILABLE = -2130706400;
	public static final int ERR_LDS_PACE_SYMMETRIC_CYPHER_CANT_INITIALIZE = -2130706399;
	public static final int ERR_LDS_PACE_KEY_AGREEMENT_CANT_INITIALIZE = -2130706398;
	public static final int ERR_LDS_PACE_EPHEMERAL_KEYS_CANT_CREATE = -2130706397;
	public static final int ERR_LDS_PACE_MAPPING_CANT_DECODE_NONCE = -2130706396;
	public static final int ERR_LDS_PACE_SHARED_SECRET_CANT_CREATE = -2130706395;
	public static final int ERR_LDS_PACE_DOMAIN_PARAMS_UNSUPPORTED_FORMAT = -2130706394;
	public static final int ERR_LDS_PACE_EPHEMERAL_KEYS_INCORRECT = -2130706393;
	public static final int ERR_LDS_PACE_MAPPING_EPHEMERAL_KEYS_INCORRECT = -2130706392;
	public static final int ERR_LDS_PACE_MAPPING_CANT_PERFORM = -2130706391;
	public static final int ERR_LDS_PACE_NON_MATCHING_AUTH_TOKENS = -2130706390;
	public static final int ERR_LDS_PACE_CAM_DATA_INCORRECT = -2130706389;
	public static final int ERR_LDS_PACE_CAM_DATA_CANT_VERIFY = -2130706388;
	public static final int ERR_LDS_PACE_CAM_DATA_NON_MATCHING = -2130706387;
	public static final int ERR_LDS_PACE_IM_SCHEME_INCORRECT = -2130706386;
	public static final int ERR_LDS_PACE_IM_RANDOM_MAPPING_FAILED = -2130706385;

	/**
	 * The CA codes take the nine consecutive values -2130706384 to -2130706376.
	 */
	public static final int ERR_LDS_CA_CANT_FIND_PUBLIC_KEY = -2130706384;
	public static final int ERR_LDS_CA_CANT_FIND_INFO = -2130706383;
	public static final int ERR_LDS_CA_INCORRECT_VERSION = -2130706382;
	public static final int ERR_LDS_CA_CANT_FIND_DOMAIN_PARAMETERS = -2130706381;
	public static final int ERR_LDS_CA_KEY_AGREEMENT_CANT_INITIALIZE = -2130706380;
	public static final int ERR_LDS_CA_PUBLIC_KEY_UNSUPPORTED_ALGORITHM = -2130706379;
	public static final int ERR_LDS_CA_EPHEMERAL_KEYS_CANT_CREATE = -2130706378;
	public static final int ERR_LDS_CA_SHARED_SECRET_CANT_CREATE = -2130706377;
	public static final int ERR_LDS_CA_NON_MATCHING_AUTH_TOKENS = -2130706376;

	/**
	 * The single BAP code, -2130706415, is the most negative value of the second family. It lies
	 * below the start of the PACE run at -2130706400.
	 */
	public static final int ERR_LDS_BAP_SYMMETRIC_CYPHER_CANT_INITIALIZE = -2130706415;

	/**
	 * The TA codes use -2130706368 to -2130706363, which leaves -2130706375 to -2130706369 unused
	 * after the CA run.
	 */
	public static final int ERR_LDS_TA_INCORRECT_VERSION = -2130706368;
	public static final int ERR_LDS_TA_CANT_BUILD_CERTIFICATE_CHAIN = -2130706367;
	public static final int ERR_LDS_TA_CANT_FIND_IS_PRIVATE_KEY = -2130706366;
	public static final int ERR_LDS_TA_PUBLIC_KEY_UNSUPPORTED_ALGORITHM = -2130706365;
	public static final int ERR_LDS_TA_SIGNATURE_BUILDING_ERROR = -2130706364;
	public static final int ERR_LDS_TA_INVALID_KEY_ALGORITHM_PARAMETERS = -2130706363;

	/**
	 * The AA codes take -2130706352 to -2130706345. UNDEFINED_PARAMETERS (-2130706349) is declared
	 * ahead of INCORRECT_PARAMETERS (-2130706350), and getTranslation lists them the other way
	 * round. Neither order matters, since cases match by value.
	 */
	public static final int ERR_LDS_AA_PUBLIC_KEY_UNSUPPORTED_ALGORITHM = -2130706352;
	public static final int ERR_LDS_AA_PUBLIC_KEY_INCORRECT_DATA = -2130706351;
	public static final int ERR_LDS_AA_PUBLIC_KEY_UNDEFINED_PARAMETERS = -2130706349;
	public static final int ERR_LDS_AA_PUBLIC_KEY_INCORRECT_PARAMETERS = -2130706350;
	public static final int ERR_LDS_AA_SIGNATURE_INCORRECT_DATA = -2130706348;
	public static final int ERR_LDS_AA_UNSUPPORTED_RECOVERY_SCHEME = -2130706347;
	public static final int ERR_LDS_AA_INCORRECT_TRAILER = -2130706346;
	public static final int ERR_LDS_AA_UNSUPPORTED_DIGEST_ALGORITHM = -2130706345;

	//Common Verification
	public static final int ERR_LDS_ICAO_LDS_OBJECT_UNSUPPORTED_DIGEST_ALGORITHM = -2147483600;// Digest algorithm have not been described in the table provided by the <<LDS Object>> structure
	/**
	 * getTranslation gives this code a second case under its positive value 2147483599. That value
	 * fits in an int because it is below Integer.MAX_VALUE (2147483647).
	 */
	public static final int ERR_LDS_ICAO_SIGNED_DATA_SIGNER_INFOS_EMPTY = -2147483599; // The array of SignerInfo objects is empty
	/**
	 * Together with its neighbours this group spans -2147483600 to -2147483594, except
	 * -2147483595, which belongs to ERR_LDS_AUTH_SIGNER_INFO_CANT_FIND_CERTIFICATE.
	 */
	public static final int ERR_LDS_ICAO_SIGNER_INFO_UNSUPPORTED_DIGEST_ALGORITHM = -2147483598;
	public static final int ERR_LDS_ICAO_SIGNER_INFO_UNSUPPORTED_SIGNATURE_ALGORITHM = -2147483597;
	public static final int ERR_LDS_ICAO_SIGNER_INFO_MESSAGE_DIGEST_ERROR = -2147483596;
	public static final int ERR_LDS_ICAO_SIGNER_INFO_SIGNED_ATTRS_MISSED = -2147483594;

	// Common CV Certificate

	public static final int ERR_LDS_CV_CERTIFICATE_INCORRECT_DATA = -2130706080;
	/**
	 * The CV certificate structure codes are nine consecutive values from -2130706080 to
	 * -2130706072, far above the PACE-to-RI values.
	 */
	public static final int ERR_LDS_CV_CERTIFICATE_CPI_INCORRECT_DATA = -2130706079;
	public static final int ERR_LDS_CV_CERTIFICATE_CAR_INCORRECT_DATA = -2130706078;
	public static final int ERR_LDS_CV_CERTIFICATE_PUBLIC_KEY_INCORRECT_DATA = -2130706077;
	public static final int ERR_LDS_CV_CERTIFICATE_CHR_INCORRECT_DATA = -2130706076;
	public static final int ERR_LDS_CV_CERTIFICATE_CHAT_INCORRECT_DATA = -2130706075;
	public static final int ERR_LDS_CV_CERTIFICATE_VALID_FROM_INCORRECT_DATA = -2130706074;
	public static final int ERR_LDS_CV_CERTIFICATE_VALID_TO_INCORRECT_DATA = -2130706073;
	public static final int ERR_LDS_CV_CERTIFICATE_EXTENSIONS_INCORRECT_DATA = -2130706072;

	public static final int ERR_LDS_CV_CERTIFICATE_PRIVATE_KEY_INCORRECT_DATA = -2130706071;
	/**
	 * PRIVATE_KEY_MISSING (-2130706070) is the largest CV code. With PRIVATE_KEY_INCORRECT_DATA it
	 * directly continues the structure run.
	 */
	public static final int ERR_LDS_CV_CERTIFICATE_PRIVATE_KEY_MISSING = -2130706070;

	/**
	 * These five CV codes do not continue the -2130706080 run. They occupy -2130706336 to
	 * -2130706331, between the AA block ending at -2130706345 and the RI block starting at
	 * -2130706320, and -2130706335 within that span is unused. Four of their cases sit at the end
	 * of getTranslation; MISSING_MANDATORY_DATA_PK is handled with the other CV codes.
	 */
	public static final int ERR_LDS_CV_CERTIFICATE_CHAT_UNSUPPORTED_TERMINAL_TYPE       = -2130706333;
	public static final int ERR_LDS_CV_CERTIFICATE_PUBLIC_KEY_UNSUPPORTED               = -2130706334;
	public static final int ERR_LDS_CV_CERTIFICATE_PRIVATE_KEY_INVALID_PARAMS           = -2130706331;
	public static final int ERR_LDS_CV_CERTIFICATE_PRIVATE_KEY_UNSUPPORTED              = -2130706332;
	public static final int ERR_LDS_CV_CERTIFICATE_MISSING_MANDATORY_DATA_PK            = -2130706336;

	/**
	 * The RI codes take the three consecutive values -2130706320 to -2130706318.
	 */
	public static final int ERR_LDS_RI_SECTOR_KEY_CANT_FIND = -2130706320;
	public static final int ERR_LDS_RI_SECTOR_KEY_INCORRECT_DATA = -2130706319;
	public static final int ERR_LDS_RI_SECTOR_KEY_INCOMPLETE_DATA = -2130706318;

	/**
	 * The VDS codes take six consecutive values from -2130705920 to -2130705915, the first of two
	 * runs at the top of the second family.
	 */
	public static final int ERR_LDS_VDS_UNSUPPORTED_VERSION = -2130705920;
	public static final int ERR_LDS_VDS_ISSUING_COUNTRY_SIZE = -2130705919;
	public static final int ERR_LDS_VDS_ISSUING_COUNTRY_INCORRECT_DATA = -2130705918;
	public static final int ERR_LDS_VDS_SIGNER_CERTIFICATE_SIZE = -2130705917;
	public static final int ERR_LDS_VDS_SIGNER_CERTIFICATE_DATA = -2130705916;
	public static final int ERR_LDS_VDS_SIGNATURE_INCORRECT_DATA = -2130705915;


	/**
	 * The NC codes take eleven consecutive values from -2130705664 to -2130705654. -2130705654 is
	 * the largest declared code apart from ERR_LDS_OK.
	 */
	public static final int ERR_LDS_VDS_NC_INCORRECT_DATA = -2130705664;
	public static final int ERR_LDS_VDS_NC_MISSING_OR_INCORRECT_DATA = -2130705663;
	public static final int ERR_LDS_VDS_NC_MISSING_OR_INCORRECT_HEADER = -2130705662;
	public static final int ERR_LDS_VDS_NC_MISSING_OR_INCORRECT_TYPE = -2130705661;
	public static final int ERR_LDS_VDS_NC_MISSING_OR_INCORRECT_VERSION = -2130705660;
	public static final int ERR_LDS_VDS_NC_MISSING_OR_INCORRECT_ISSUING_COUNTRY = -2130705659;
	public static final int ERR_LDS_VDS_NC_MISSING_OR_INCORRECT_MESSAGE = -2130705658;
	public static final int ERR_LDS_VDS_NC_MISSING_OR_INCORRECT_SIGNATURE = -2130705657;
	public static final int ERR_LDS_VDS_NC_MISSING_OR_INCORRECT_SIG_ALGORITHM = -2130705656;
	public static final int ERR_LDS_VDS_NC_MISSING_OR_INCORRECT_CERTIFICATE = -2130705655;
	public static final int ERR_LDS_VDS_NC_MISSING_OR_INCORRECT_SIG_VALUE = -2130705654;

    /**
     * Returns the string resource for a known code. The lookup goes through the given Context, so
     * the text follows that Context's locale and configuration. An unknown code comes back in
     * decimal form: for example, -1 gives "-1". A null Context returns the empty string before any
     * lookup is made.
     */
    public static String getTranslation(Context context, int code) {
        // This check comes first because the next step calls getResources on the context.
        if(context == null)
            return "";

        // Resources is fetched once before the switch, and each branch calls getString on it.
        // getString throws Resources.NotFoundException if the referenced string is absent from the
        // app's resources.
        Resources r = context.getResources();
        // The cases follow neither numeric order nor declaration order; only the value decides
        // which branch runs. Every declared constant has a case, so the default branch is reached
        // only by undeclared values.
        switch (code) {
            // The empty-SignerInfos code is matched first, away from the rest of the ICAO cases
            // further down; its positive form is matched near the end.
            case ERR_LDS_ICAO_SIGNED_DATA_SIGNER_INFOS_EMPTY:
                return r.getString(R.string.errLDS_ICAO_SignedData_SignerInfos_Empty);
            case ERR_LDS_AUTH_UNSUPPORTED_PUBLIC_KEY_ALGORITHM:
                return r.getString(R.string.errLDS_Auth_UnsupportedPublicKeyAlgorithm);
            case ERR_LDS_AUTH_UNSUPPORTED_SIGNATURE_ALGORITHM:
                return r.getString(R.string.errLDS_Auth_UnsupportedSignatureAlgorithm);
            case ERR_LDS_AUTH_MESSED_ALGORITHMS:
                return r.getString(R.string.errLDS_Auth_MessedAlgorithms);
            case ERR_LDS_AUTH_PUBLIC_KEY_DATA_INVALID:
                return r.getString(R.string.errLDS_Auth_PublicKeyDataInvalid);
            case ERR_LDS_AUTH_ALGORITHM_PARAMETERS_DATA_INVALID:
                return r.getString(R.string.errLDS_Auth_AlgorithmParametersDataInvalid);
            case ERR_LDS_AUTH_ALGORITHM_PARAMETERS_NOT_DEFINED:
                return r.getString(R.string.errLDS_Auth_AlgorithmParametersNotDefined);
            case ERR_LDS_AUTH_SIGNATURE_DATA_INVALID:
                return r.getString(R.string.errLDS_Auth_SignatureDataInvalid);
            case ERR_LDS_AUTH_SIGNATURE_DATA_INCORRECT:
                return r.getString(R.string.errLDS_Auth_SignatureDataIncorrect);
            case ERR_LDS_AUTH_UNSUPPORTED_DIGEST_ALGORITHM:
                return r.getString(R.string.errLDS_Auth_UnsupportedDigestAlgorithm);
            case ERR_LDS_AUTH_SIGNATURE_CHECK_FAILED:
                return r.getString(R.string.errLDS_Auth_SignatureCheckFailed);

            // The constant name here must match the declaration exactly, including its spelling.
            case RR_LDS_ASN_NOT_ENOUGH_DATA:
                return r.getString(R.string.errLDS_ASN_NotEnoughData);
            case ERR_LDS_ASN_INCORRECT_DATA:
                return r.getString(R.string.errLDS_ASN_IncorrectData);
            case ERR_LDS_ASN_CONTENTS_UNEXPECTED_DATA:
                return r.getString(R.string.errLDS_ASN_Contents_UnexpectedData);

            case ERR_LDS_ASN_SIGNED_DATA_INCORRECT_DATA:
                return r.getString(R.string.errLDS_ASN_SignedData_IncorrectData);
            case ERR_LDS_ASN_SIGNED_DATA_ENCAP_CONTENTS_INCORRECT_DATA:
                return r.getString(R.string.errLDS_ASN_SignedData_EncapContents_IncorrectData);
            case ERR_LDS_ASN_SIGNED_DATA_VERSION_INCORRECT_DATA:
                return r.getString(R.string.errLDS_ASN_SignedData_Version_IncorrectData);
            case ERR_LDS_ASN_SIGNED_DATA_DIGEST_ALGORITHMS_INCORRECT_DATA:
                return r.getString(R.string.errLDS_ASN_SignedData_DigestAlgorithms_IncorrectData);

            case ERR_LDS_ASN_LDS_OBJECT_VERSION_INFO_INCORRECT_DATA:
                return r.getString(R.string.errLDS_ASN_LDSObject_VersionInfo_IncorrectData);
            case ERR_LDS_ASN_LDS_OBJECT_INCORRECT_DATA:
                return r.getString(R.string.errLDS_ASN_LDSObject_IncorrectData);
            case ERR_LDS_ASN_LDS_OBJECT_VERSION_INCORRECT_DATA:
                return r.getString(R.string.errLDS_ASN_LDSObject_Version_IncorrectData);
            case ERR_LDS_ASN_LDS_OBJECT_DIGEST_ALGORITHM_INCORRECT_DATA:
                return r.getString(R.string.errLDS_ASN_LDSObject_DigestAlgorithm_IncorrectData);
            case ERR_LDS_ASN_LDS_OBJECT_DG_HASHES_INCORRECT_DATA:
                return r.getString(R.string.errLDS_ASN_LDSObject_DGHashes_IncorrectData);

            case ERR_LDS_ASN_CERTIFICATE_INCORRECT_DATA:
                return r.getString(R.string.errLDS_ASN_Certificate_IncorrectData);
            case ERR_LDS_ASN_CERTIFICATE_VERSION_INCORRECT_DATA:
                return r.getString(R.string.errLDS_ASN_Certificate_Version_IncorrectData);
            case ERR_LDS_ASN_CERTIFICATE_SN_INCORRECT_DATA:
                return r.getString(R.string.errLDS_ASN_Certificate_SN_IncorrectData);
            case ERR_LDS_ASN_CERTIFICATE_SIGNATURE_INCORRECT_DATA:
                return r.getString(R.string.errLDS_ASN_Certificate_Signature_IncorrectData);
            case ERR_LDS_ASN_CERTIFICATE_ISSUER_INCORRECT_DATA:
                return r.getString(R.string.errLDS_ASN_Certificate_Issuer_IncorrectData);
            case ERR_LDS_ASN_CERTIFICATE_VALIDITY_INCORRECT_DATA:
                return r.getString(R.string.errLDS_ASN_Certificate_Validity_IncorrectData);
            case ERR_LDS_ASN_CERTIFICATE_SUBJECT_INCORRECT_DATA:
                return r.getString(R.string.errLDS_ASN_Certificate_Subject_IncorrectData);
            case ERR_LDS_ASN_CERTIFICATE_SUBJECT_PK_INCORRECT_DATA:
                return r.getString(R.string.errLDS_ASN_Certificate_SubjectPK_IncorrectData);
            case ERR_LDS_ASN_CERTIFICATE_EXTENSIONS_INCORRECT_DATA:
                return r.getString(R.string.errLDS_ASN_Certificate_Extensions_IncorrectData);

            case ERR_LDS_ASN_SIGNER_INFO_INCORRECT_DATA:
                return r.getString(R.string.errLDS_ASN_SignerInfo_IncorrectData);
            case ERR_LDS_ASN_SIGNER_INFO_VERSION_INCORRECT_DATA:
                return r.getString(R.string.errLDS_ASN_SignerInfo_Version_IncorrectData);
            case ERR_LDS_ASN_SIGNER_INFO_SID_INCORRECT_DATA:
                return r.getString(R.string.errLDS_ASN_SignerInfo_SID_IncorrectData);
            case ERR_LDS_ASN_SIGNER_INFO_DIGEST_ALG_INCORRECT_DATA:
                return r.getString(R.string.errLDS_ASN_SignerInfo_DigestAlg_IncorrectData);
            case ERR_LDS_ASN_SIGNER_INFO_SIGNED_ATTRS_INCORRECT_DATA:
                return r.getString(R.string.errLDS_ASN_SignerInfo_SignedAttrs_IncorrectData);
            case ERR_LDS_ASN_SIGNER_INFO_SIGN_ALG_INCORRECT_DATA:
                return r.getString(R.string.errLDS_ASN_SignerInfo_SignAlg_IncorrectData);
            case ERR_LDS_ASN_SIGNER_INFO_SIGNATURE_INCORRECT_DATA:
                return r.getString(R.string.errLDS_ASN_SignerInfo_Signature_IncorrectData);
            case ERR_LDS_ASN_SIGNER_INFO_UNSIGNED_ATTRS_INCORRECT_DATA:
                return r.getString(R.string.errLDS_ASN_SignerInfo_UnsignedAttrs_IncorrectData);

            // These two AUTH codes are handled here rather than with the other authentication
            // cases above. ERR_LDS_AUTH_ERROR is numerically adjacent to that block at
            // -2147483568.
            case ERR_LDS_AUTH_SIGNER_INFO_CANT_FIND_CERTIFICATE:
                return r.getString(R.string.errLDS_Auth_SignerInfo_CantFindCertificate);
            case ERR_LDS_AUTH_ERROR:
                return r.getString(R.string.errLDS_Auth_Error);

            case ERR_LDS_DG_WRONG_TAH:
                return r.getString(R.string.errLDS_DG_WrongTag);
            case ERR_LDS_DG_CONTENTS_UNEXPECTED_DATA:
                return r.getString(R.string.errLDS_DG_Contents_UnexpectedData);

            // BAP is handled ahead of PACE even though its value is lower; case order has no
            // bearing on which branch runs.
            case ERR_LDS_BAP_SYMMETRIC_CYPHER_CANT_INITIALIZE:
                return r.getString(R.string.errLDS_BAP_SymmetricCypher_CantInitialize);

            case ERR_LDS_PACE_INFO_NOT_AVAILABLE:
                return r.getString(R.string.errLDS_PACE_Info_NotAvailable);
            case ERR_LDS_PACE_SYMMETRIC_CYPHER_CANT_INITIALIZE:
                return r.getString(R.string.errLDS_PACE_SymmetricCypher_CantInitialize);
            case ERR_LDS_PACE_KEY_AGREEMENT_CANT_INITIALIZE:
                return r.getString(R.string.errLDS_PACE_KeyAgreement_CantInitialize);
            case ERR_LDS_PACE_EPHEMERAL_KEYS_CANT_CREATE:
                return r.getString(R.string.errLDS_PACE_EphemeralKeys_CantCreate);
            case ERR_LDS_PACE_MAPPING_CANT_DECODE_NONCE:
                return r.getString(R.string.errLDS_PACE_Mapping_CantDecodeNonce);
            case ERR_LDS_PACE_SHARED_SECRET_CANT_CREATE:
                return r.getString(R.string.errLDS_PACE_SharedSecret_CantCreate);
            case ERR_LDS_PACE_DOMAIN_PARAMS_UNSUPPORTED_FORMAT:
                return r.getString(R.string.errLDS_PACE_DomainParams_UnsupportedFormat);
            case ERR_LDS_PACE_EPHEMERAL_KEYS_INCORRECT:
                return r.getString(R.string.errLDS_PACE_EphemeralKeys_Incorrect);
            case ERR_LDS_PACE_MAPPING_EPHEMERAL_KEYS_INCORRECT:
                return r.getString(R.string.errLDS_PACE_Mapping_EphemeralKeys_Incorrect);
            case ERR_LDS_PACE_MAPPING_CANT_PERFORM:
                return r.getString(R.string.errLDS_PACE_Mapping_CantPerform);
            case ERR_LDS_PACE_NON_MATCHING_AUTH_TOKENS:
                return r.getString(R.string.errLDS_PACE_NonMatchingAuthTokens);
            case ERR_LDS_PACE_CAM_DATA_INCORRECT:
                return r.getString(R.string.errLDS_PACE_CAM_Data_Incorrect);
            case ERR_LDS_PACE_CAM_DATA_CANT_VERIFY:
                return r.getString(R.string.errLDS_PACE_CAM_Data_CantVerify);
            case ERR_LDS_PACE_CAM_DATA_NON_MATCHING:
                return r.getString(R.string.errLDS_PACE_CAM_Data_NonMatching);
            case ERR_LDS_PACE_IM_SCHEME_INCORRECT:
                return r.getString(R.string.errLDS_PACE_IM_Scheme_Incorrect);
            case ERR_LDS_PACE_IM_RANDOM_MAPPING_FAILED:
                return r.getString(R.string.errLDS_PACE_IM_RandomMapping_Failed);

            // The CA branches follow the PACE ones, matching the way their values continue from
            // -2130706384.
            case ERR_LDS_CA_CANT_FIND_PUBLIC_KEY:
                return r.getString(R.string.errLDS_CA_CantFindPublicKey);
            case ERR_LDS_CA_CANT_FIND_INFO:
                return r.getString(R.string.errLDS_CA_CantFindInfo);
            case ERR_LDS_CA_INCORRECT_VERSION:
                return r.getString(R.string.errLDS_CA_IncorrectVersion);
            case ERR_LDS_CA_CANT_FIND_DOMAIN_PARAMETERS:
                return r.getString(R.string.errLDS_CA_CantFindDomainParameters);
            case ERR_LDS_CA_KEY_AGREEMENT_CANT_INITIALIZE:
                return r.getString(R.string.errLDS_CA_KeyAgreement_CantInitialize);
            case ERR_LDS_CA_PUBLIC_KEY_UNSUPPORTED_ALGORITHM:
                return r.getString(R.string.errLDS_CA_PublicKey_UnsupportedAlgorithm);
            case ERR_LDS_CA_EPHEMERAL_KEYS_CANT_CREATE:
                return r.getString(R.string.errLDS_CA_EphemeralKeys_CantCreate);
            case ERR_LDS_CA_SHARED_SECRET_CANT_CREATE:
                return r.getString(R.string.errLDS_CA_SharedSecret_CantCreate);
            case ERR_LDS_CA_NON_MATCHING_AUTH_TOKENS:
                return r.getString(R.string.errLDS_CA_NonMatchingAuthTokens);

            case ERR_LDS_TA_INCORRECT_VERSION:
                return r.getString(R.string.errLDS_TA_IncorrectVersion);
            case ERR_LDS_TA_CANT_BUILD_CERTIFICATE_CHAIN:
                return r.getString(R.string.errLDS_TA_CantBuildCertificateChain);
            case ERR_LDS_TA_CANT_FIND_IS_PRIVATE_KEY:
                return r.getString(R.string.errLDS_TA_CantFindISPrivateKey);
            case ERR_LDS_TA_PUBLIC_KEY_UNSUPPORTED_ALGORITHM:
                return r.getString(R.string.errLDS_TA_PublicKey_UnsupportedAlgorithm);
            case ERR_LDS_TA_SIGNATURE_BUILDING_ERROR:
                return r.getString(R.string.errLDS_TA_SignatureBuildingError);
            case ERR_LDS_TA_INVALID_KEY_ALGORITHM_PARAMETERS:
                return r.getString(R.string.errLDS_TA_InvalidKeyAlgorithmParameters);

            case ERR_LDS_AA_PUBLIC_KEY_UNSUPPORTED_ALGORITHM:
                return r.getString(R.string.errLDS_AA_PublicKey_UnsupportedAlgorithm);
            case ERR_LDS_AA_PUBLIC_KEY_INCORRECT_DATA:
                return r.getString(R.string.errLDS_AA_PublicKey_IncorrectData);
            case ERR_LDS_AA_PUBLIC_KEY_INCORRECT_PARAMETERS:
                return r.getString(R.string.errLDS_AA_PublicKey_IncorrectParameters);
            case ERR_LDS_AA_PUBLIC_KEY_UNDEFINED_PARAMETERS:
                return r.getString(R.string.errLDS_AA_PublicKey_UndefinedParameters);

            case ERR_LDS_AA_SIGNATURE_INCORRECT_DATA:
                return r.getString(R.string.errLDS_AA_Signature_IncorrectData);
            case ERR_LDS_AA_UNSUPPORTED_RECOVERY_SCHEME:
                return r.getString(R.string.errLDS_AA_UnsupportedRecoveryScheme);
            case ERR_LDS_AA_INCORRECT_TRAILER:
                return r.getString(R.string.errLDS_AA_IncorrectTrailer);
            case ERR_LDS_AA_UNSUPPORTED_DIGEST_ALGORITHM:
                return r.getString(R.string.errLDS_AA_UnsupportedDigestAlgorithm);

            // The CV structure codes, -2130706080 to -2130706072, are grouped here together with
            // the private-key and mandatory-data codes that follow.
            case ERR_LDS_CV_CERTIFICATE_INCORRECT_DATA:
                return r.getString(R.string.errLDS_CV_Certificate_IncorrectData);
            case ERR_LDS_CV_CERTIFICATE_CPI_INCORRECT_DATA:
                return r.getString(R.string.errLDS_CV_Certificate_CPI_IncorrectData);
            case ERR_LDS_CV_CERTIFICATE_CAR_INCORRECT_DATA:
                return r.getString(R.string.errLDS_CV_Certificate_CAR_IncorrectData);
            case ERR_LDS_CV_CERTIFICATE_PUBLIC_KEY_INCORRECT_DATA:
                return r.getString(R.string.errLDS_CV_Certificate_PublicKey_IncorrectData);
            case ERR_LDS_CV_CERTIFICATE_CHR_INCORRECT_DATA:
                return r.getString(R.string.errLDS_CV_Certificate_CHR_IncorrectData);
            case ERR_LDS_CV_CERTIFICATE_CHAT_INCORRECT_DATA:
                return r.getString(R.string.errLDS_CV_Certificate_CHAT_IncorrectData);
            case ERR_LDS_CV_CERTIFICATE_VALID_FROM_INCORRECT_DATA:
                return r.getString(R.string.errLDS_CV_Certificate_ValidFrom_IncorrectData);
            case ERR_LDS_CV_CERTIFICATE_VALID_TO_INCORRECT_DATA:
                return r.getString(R.string.errLDS_CV_Certificate_ValidTo_IncorrectData);
            case ERR_LDS_CV_CERTIFICATE_EXTENSIONS_INCORRECT_DATA:
                return r.getString(R.string.errLDS_CV_Certificate_Extensions_IncorrectData);

            case ERR_LDS_CV_CERTIFICATE_PRIVATE_KEY_INCORRECT_DATA:
                return r.getString(R.string.errLDS_CV_Certificate_PrivateKey_IncorrectData);
            case ERR_LDS_CV_CERTIFICATE_PRIVATE_KEY_MISSING:
                return r.getString(R.string.errLDS_CV_Certificate_PrivateKey_Missing);
            // MISSING_MANDATORY_DATA_PK (-2130706336) is the only code from the -2130706336 block
            // handled in this group. The other four follow the success case near the end of the
            // switch.
            case ERR_LDS_CV_CERTIFICATE_MISSING_MANDATORY_DATA_PK:
                return r.getString(R.string.errLDS_CV_Certificate_MissingMandatoryData_PK);

            // The RI, VDS and NC cases appear in the same order as their declarations and values.
            case ERR_LDS_RI_SECTOR_KEY_CANT_FIND:
                return r.getString(R.string.errLDS_RI_SectorKey_CantFind);
            case ERR_LDS_RI_SECTOR_KEY_INCORRECT_DATA:
                return r.getString(R.string.errLDS_RI_SectorKey_IncorrectData);
            case ERR_LDS_RI_SECTOR_KEY_INCOMPLETE_DATA:
                return r.getString(R.string.errLDS_RI_SectorKey_IncompleteData);

            case ERR_LDS_VDS_UNSUPPORTED_VERSION:
                return r.getString(R.string.errLDS_VDS_UnsupportedVersion);
            case ERR_LDS_VDS_ISSUING_COUNTRY_SIZE:
                return r.getString(R.string.errLDS_VDS_Issuing_Country_Size);
            case ERR_LDS_VDS_ISSUING_COUNTRY_INCORRECT_DATA:
                return r.getString(R.string.errLDS_VDS_Issuing_Country_IncorrectData);
            case ERR_LDS_VDS_SIGNER_CERTIFICATE_SIZE:
                return r.getString(R.string.errLDS_VDS_Signer_Certificate_Size);
            case ERR_LDS_VDS_SIGNER_CERTIFICATE_DATA:
                return r.getString(R.string.errLDS_VDS_Signer_Certificate_Data);
            case ERR_LDS_VDS_SIGNATURE_INCORRECT_DATA:
                return r.getString(R.string.errLDS_VDS_Signature_IncorrectData);

            case ERR_LDS_VDS_NC_INCORRECT_DATA:
                return r.getString(R.string.errLDS_VDS_NC_IncorrectData);
            case ERR_LDS_VDS_NC_MISSING_OR_INCORRECT_DATA:
                return r.getString(R.string.errLDS_VDS_NC_MissingOrIncorrect_Data);
            case ERR_LDS_VDS_NC_MISSING_OR_INCORRECT_HEADER:
                return r.getString(R.string.errLDS_VDS_NC_MissingOrIncorrect_Header);
            case ERR_LDS_VDS_NC_MISSING_OR_INCORRECT_TYPE:
                return r.getString(R.string.errLDS_VDS_NC_MissingOrIncorrect_Type);
            case ERR_LDS_VDS_NC_MISSING_OR_INCORRECT_VERSION:
                return r.getString(R.string.errLDS_VDS_NC_MissingOrIncorrect_Version);
            case ERR_LDS_VDS_NC_MISSING_OR_INCORRECT_ISSUING_COUNTRY:
                return r.getString(R.string.errLDS_VDS_NC_MissingOrIncorrect_IssuingCountry);
            case ERR_LDS_VDS_NC_MISSING_OR_INCORRECT_MESSAGE:
                return r.getString(R.string.errLDS_VDS_NC_MissingOrIncorrect_Message);
            case ERR_LDS_VDS_NC_MISSING_OR_INCORRECT_SIGNATURE:
                return r.getString(R.string.errLDS_VDS_NC_MissingOrIncorrect_Signature);
            case ERR_LDS_VDS_NC_MISSING_OR_INCORRECT_SIG_ALGORITHM:
                return r.getString(R.string.errLDS_VDS_NC_MissingOrIncorrect_SigAlgorithm);
            case ERR_LDS_VDS_NC_MISSING_OR_INCORRECT_CERTIFICATE:
                return r.getString(R.string.errLDS_VDS_NC_MissingOrIncorrect_Certificate);
            case ERR_LDS_VDS_NC_MISSING_OR_INCORRECT_SIG_VALUE:
                return r.getString(R.string.errLDS_VDS_NC_MissingOrIncorrect_SigValue);

            // These are the remaining ICAO verification cases; the empty-SignerInfos one is
            // handled first in the switch.
            case ERR_LDS_ICAO_LDS_OBJECT_UNSUPPORTED_DIGEST_ALGORITHM:
                return r.getString(R.string.errLDS_ICAO_LDSObject_UnsupportedDigestAlgorithm);
            case ERR_LDS_ICAO_SIGNER_INFO_UNSUPPORTED_DIGEST_ALGORITHM:
                return r.getString(R.string.errLDS_ICAO_SignerInfo_UnsupportedDigestAlgorithm);
            case ERR_LDS_ICAO_SIGNER_INFO_UNSUPPORTED_SIGNATURE_ALGORITHM:
                return r.getString(R.string.errLDS_ICAO_SignerInfo_UnsupportedSignatureAlgorithm);
            case ERR_LDS_ICAO_SIGNER_INFO_MESSAGE_DIGEST_ERROR:
                return r.getString(R.string.errLDS_ICAO_SignerInfo_MessageDigestError);
            case ERR_LDS_ICAO_SIGNER_INFO_SIGNED_ATTRS_MISSED:
                return r.getString(R.string.errLDS_ICAO_SignerInfo_SignedAttrs_Missed);
            // the positive form of the empty SignerInfos code is accepted as well
            case 2147483599:
                // This is the same resource as the first case of the switch, so -2147483599 and
                // 2147483599 print identically. Any other positive number except 1 still falls to
                // the default.
                return r.getString(R.string.errLDS_ICAO_SignedData_SignerInfos_Empty);
            // Success is translated like any error, so the method can be given every code without
            // first checking for 1.
            case ERR_LDS_OK:
                return r.getString(R.string.errLDS_Ok);
            // The four remaining codes from the -2130706336 block are handled here, after the
            // success case.
            case ERR_LDS_CV_CERTIFICATE_PRIVATE_KEY_UNSUPPORTED:
                return r.getString(R.string.errLDS_CV_Certificate_PrivateKey_Unsupported);
            case ERR_LDS_CV_CERTIFICATE_PRIVATE_KEY_INVALID_PARAMS:
                return r.getString(R.string.errLDS_CV_Certificate_PrivateKey_InvalidParams);
            case ERR_LDS_CV_CERTIFICATE_CHAT_UNSUPPORTED_TERMINAL_TYPE:
                return r.getString(R.string.errLDS_CV_Certificate_CHAT_UnsupportedTerminalType);
            case ERR_LDS_CV_CERTIFICATE_PUBLIC_KEY_UNSUPPORTED:
                return r.getString(R.string.errLDS_CV_Certificate_PublicKey_Unsupported);
            default:
                // This branch is reached only by values with no named case, such as 0 or a code
                // from another table. For example, 5 returns "5", so the number stays visible when
                // no text exists for it.
                return String.valueOf(code);
        }
    }
}
