/*
 * Plain JUnit tests, run without Robolectric, of the static helpers behind the mobile-number
 * check, birth dates from ID cards, version comparison and pinyin initials.
 */
package com.rentera.amedical.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rentera.frame.utils.StringUtils;
import com.rentera.frame.utils.py.PinyinUtils;

import org.junit.Test;

/** The checks and conversions the login, personal-data, school-list and update pages rest on. */
public class RulesTest {

    @Test
    public void onlyElevenDigitMainlandMobilesPass() {
        assertTrue(StringUtils.isChinaMobile("13800000000"));
        assertTrue(StringUtils.isChinaMobile("19912345678"));
        // A number starting with 12 fails even with eleven digits, and ten digits, twelve digits,
        // a letter, an empty string or null fail as well.
        assertFalse(StringUtils.isChinaMobile("12800000000"));
        assertFalse(StringUtils.isChinaMobile("1380000000"));
        assertFalse(StringUtils.isChinaMobile("138000000001"));
        assertFalse(StringUtils.isChinaMobile("1380000000a"));
        assertFalse(StringUtils.isChinaMobile(""));
        assertFalse(StringUtils.isChinaMobile(null));
    }

    @Test
    public void birthDateComesFromTheIdCard() {
        String idCard = "44010619900307123X";
        // The year, month and day are read from the digits after the first six (1990, 03, 07) and
        // returned as Shorts.
        assertEquals(Short.valueOf((short) 1990), DateUtils.getYearByIdCard(idCard));
        assertEquals(Short.valueOf((short) 3), DateUtils.getMonthByIdCard(idCard));
        assertEquals(Short.valueOf((short) 7), DateUtils.getDateByIdCard(idCard));
    }

    @Test(expected = RuntimeException.class)
    public void aShortIdCardThrowsForTheCallerToCatch() {
        // Four characters hold no birth date, and the exception is left for the calling page to
        // catch.
        DateUtils.getYearByIdCard("4401");
    }

    @Test
    public void versionNamesComparePartByPart() {
        // Version names become doubles that order part by part, so 1.10.0 beats 1.9.9 and 2.0
        // beats 1.999.999; a missing part counts as 0, and null gives 0.
        double local = ParamsUtils.getVersionDouble("1.0.0");
        assertTrue(ParamsUtils.getVersionDouble("1.0.1") > local);
        assertTrue(ParamsUtils.getVersionDouble("1.10.0") > ParamsUtils.getVersionDouble("1.9.9"));
        assertTrue(ParamsUtils.getVersionDouble("2.0") > ParamsUtils.getVersionDouble("1.999.999"));
        assertEquals(local, ParamsUtils.getVersionDouble("1.0"), 0);
        assertEquals(0, ParamsUtils.getVersionDouble(null), 0);
    }

    @Test
    public void namesGiveTheFirstLettersOfTheirPinyin() {
        assertEquals("gzsthjx", PinyinUtils.getFirstSpell("广州市天河驾校"));
        assertEquals("zx", PinyinUtils.getFirstSpell("中心"));
        // Letters and digits pass through unchanged, and null gives an empty string.
        assertEquals("A1jx", PinyinUtils.getFirstSpell("A1驾校"));
        assertEquals("", PinyinUtils.getFirstSpell(null));
    }
}
