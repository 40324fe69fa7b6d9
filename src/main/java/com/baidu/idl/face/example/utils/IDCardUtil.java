/*
 * Checks a mainland resident ID number and returns either the VALID text or a Chinese reason
 * message. The number is trimmed and upper-cased, and a 15-digit number is widened to an 18-digit
 * body. Then the digits, birth date and province code are tested in that order, and for 18-digit
 * input only, the final check character; the first test that fails decides the message.
 */
package com.baidu.idl.face.example.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 中国大陆居民身份证号校验（15位或18位）
 */
public class IDCardUtil {

    /**
     * The answer for a valid number; BaseFragment compares against this exact text.
     */
    public static final String VALID = "该身份证有效";

    /**
     * 省、自治区、直辖市代码（号码前两位）
     */
    private static final String[] AREA_CODES = {
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36",
            "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62",
            "63", "64", "65", "71", "81", "82", "91"};

    /**
     * 第1-17位的加权因子
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * 校验码（按加权和除以11的余数取值）
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Checks length, digits, area code, birth date and (for 18 digits) the check code. A 15-digit
     * number is first widened to 18 digits (19 inserted before the year, check code computed).
     *
     * @return VALID, or the reason the number is not valid
     * @throws ParseException when the birth date part cannot be read as a date
     */
    public static String iDCardValidate(String idNo) throws ParseException {
        if (idNo == null) {
            return "身份证号码不能为空";
        }
        // Upper-casing lets a lowercase x match the 'X' entry of CHECK_CODES.
        String id = idNo.trim().toUpperCase();
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应该为15位或18位";
        }
        // body is always the first 17 digits of the 18-digit form, so every later step reads one
        // layout; e.g. 15-digit 110105491231002 becomes 11010519491231002.
        String body = id.length() == 18 ? id.substring(0, 17) : id.substring(0, 6) + "19" + id.substring(6, 15);
        // The 18th character is excluded here; it may be a digit or X and is only compared with
        // the computed check code.
        if (!body.matches("\\d{17}")) {
            return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字";
        }
        String birthday = body.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects dates such as 19490230 instead of rolling them into March,
        // and that rejection is a thrown ParseException, not a returned message.
        format.setLenient(false);
        Date birthDate = format.parse(birthday);
        int year = Integer.parseInt(birthday.substring(0, 4));
        // For 15-digit input the year is always 19xx and already past, so this test never fails
        // there.
        if (year < 1900 || birthDate.getTime() > System.currentTimeMillis()) {
            return "身份证生日不在有效范围";
        }
        boolean areaValid = false;
        String area = body.substring(0, 2);
        for (String code : AREA_CODES) {
            if (code.equals(area)) {
                areaValid = true;
                break;
            }
        }
        if (!areaValid) {
            return "身份证地区编码错误";
        }
        // Each of the 17 digits is multiplied by its weight; sum % 11 is 0 to 10, one index for
        // each of the 11 entries of CHECK_CODES.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        char checkCode = CHECK_CODES[sum % 11];
        // A 15-digit number has no check character, so it is valid once the earlier tests pass.
        if (id.length() == 18 && id.charAt(17) != checkCode) {
            return "身份证无效，不是合法的身份证号码";
        }
        return VALID;
    }
}
