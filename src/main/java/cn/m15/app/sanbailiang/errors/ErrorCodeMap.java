/*
 * Translates error codes into Android string resource ids. Numeric codes are looked up in a static
 * map filled once at class load, with a shared fallback resource for unlisted codes; string codes
 * are matched one by one against fixed isv.invalid names, with 0 returned when nothing matches.
 * Callers therefore always get a usable resource for a numeric code but must check string-code
 * results for 0.
 */
package cn.m15.app.sanbailiang.errors;

import cn.m15.app.sanbailiang.R;

import java.util.HashMap;

public final class ErrorCodeMap {
    /**
     * Public and mutable, so any class can add or replace entries; the 39 entries below are all
     * keyed by Integer, which autoboxed int lookups match.
     */
    public static final HashMap<Integer, Integer> resourceIds = new HashMap<Integer, Integer>();

    static {
        // Negative codes sit apart from the positive server ranges below; they are boxed
        // automatically, giving keys equal to those from the Integer.valueOf calls used later.
        ErrorCodeMap.resourceIds.put(-1, Integer.valueOf(R.string.the_http_connection_failed));
        ErrorCodeMap.resourceIds.put(-2, Integer.valueOf(R.string.an_error_occurs_when_proccessing));
        ErrorCodeMap.resourceIds.put(-3, Integer.valueOf(R.string.server_error_occurs));
        ErrorCodeMap.resourceIds.put(-999, Integer.valueOf(R.string.server_maintance_notice));

        // Positive codes fall into blocks: 1001 to 1003, 1300 to 1303, 1400 to 1401, 1500, 1600,
        // and 1701 to 1725.
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1001), Integer.valueOf(R.string.program_error));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1002), Integer.valueOf(R.string.system_error));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1003), Integer.valueOf(R.string.missing_paramter));
        // Each code maps to its own resource; no two keys here share a value.
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1300), Integer.valueOf(R.string.authentication_error));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1301), Integer.valueOf(R.string.server_unauthenticated_error));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1302), Integer.valueOf(R.string.server_forbidden));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1303), Integer.valueOf(R.string.server_ip_error));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1400), Integer.valueOf(R.string.authentication_signature_error));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1401), Integer.valueOf(R.string.authentication_timestamp_error));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1500), Integer.valueOf(R.string.exist_restriction_dangerword));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1600), Integer.valueOf(R.string.symbol_too_much_in_request));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1701), Integer.valueOf(R.string.exist_incomplete_params));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1702), Integer.valueOf(R.string.category_is_error));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1703), Integer.valueOf(R.string.sex_or_age_is_error));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1704), Integer.valueOf(R.string.name_format_is_not_correct));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1705), Integer.valueOf(R.string.nickname_format_is_not_correct));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1706), Integer.valueOf(R.string.num_of_pages_or_size_of_page_is_error));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1707), Integer.valueOf(R.string.raid_or_organization_is_not_existing));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1708), Integer.valueOf(R.string.schoolId_is_not_existing));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1709), Integer.valueOf(R.string.student_no_is_not_correct));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1710), Integer.valueOf(R.string.stu_recruit_is_not_correct));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1711), Integer.valueOf(R.string.studentId_is_not_correct));
        // 1712 has no entry, so it resolves to the unknown-error fallback like any unlisted code.
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1713), Integer.valueOf(R.string.notExist_logo_picture));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1714), Integer.valueOf(R.string.notExist_alumniOrg));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1715), Integer.valueOf(R.string.productId_not_existing));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1716), Integer.valueOf(R.string.notExist_career_supply));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1717), Integer.valueOf(R.string.the_specified_user_not_exist));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1718), Integer.valueOf(R.string.imgurl_error));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1719), Integer.valueOf(R.string.notExist_venue));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1720), Integer.valueOf(R.string.intended_university_parameter_not_present));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1721), Integer.valueOf(R.string.ongoing_search_parameter_error));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1722), Integer.valueOf(R.string.invalid_data_for_param_name));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1723), Integer.valueOf(R.string.postid_notExist));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1724), Integer.valueOf(R.string.commentId_not_present));
        ErrorCodeMap.resourceIds.put(Integer.valueOf(1725), Integer.valueOf(R.string.workmates_param_error));
    }

    /**
     * Example: 1003 returns the missing_paramter resource, while 1712 or 42 are absent and return
     * error_unknown. containsKey guards the get, so unboxing never meets a missing value.
     */
    public static int getCodeResourceId(final int errorCode) {
        if (resourceIds.containsKey(errorCode)) {
            return resourceIds.get(errorCode).intValue();
        }
        // string resource used for codes without a specific entry
        return R.string.error_unknown;
    }

    /**
     * Exact, case-sensitive comparison against eleven fixed strings, first match wins; a null
     * errorCode throws NullPointerException on the first equals.
     */
    public static int getErrorResourceId(final String errorCode) {
        if (errorCode.equals("isv.invalid-containad")) {
            return R.string.invalid_containad;
        }
        if (errorCode.equals("isv.invalid-blacklist")) {
            return R.string.invalid_blacklist;
        }
        if (errorCode.equals("isv.invalid-doublezero")) {
            return R.string.invalid_doublezero;
        }
        if (errorCode.equals("isv.invalid-hastabooword")) {
            return R.string.invalid_hastabooword;
        }
        // This name differs from the previous one only by its trailing c; both are matched
        // exactly, so neither shadows the other.
        if (errorCode.equals("isv.invalid-hastaboowordc")) {
            return R.string.invalid_hastaboowordc;
        }
        if (errorCode.equals("isv.invalid-noauthenticate")) {
            return R.string.invalid_noauthenticate;
        }
        if (errorCode.equals("isv.invalid-nopermission")) {
            return R.string.invalid_nopermission;
        }
        if (errorCode.equals("isv.invalid-notalowedword")) {
            return R.string.invalid_notalowedword;
        }
        if (errorCode.equals("isv.invalid-overlength")) {
            return R.string.invalid_overlength;
        }
        if (errorCode.equals("isv.invalid-runout")) {
            return R.string.invalid_runout;
        }
        if (errorCode.equals("isv.invalid-systemerror")) {
            return R.string.invalid_systemerror;
        }
        // 0 is never a valid resource id, so it signals an unmatched code; passing it to a
        // resource lookup would fail.
        return 0;
    }
}
