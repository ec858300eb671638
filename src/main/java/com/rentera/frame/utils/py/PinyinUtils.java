/*
 * Converts Chinese text to pinyin initials through pinyin4j. It goes one char at a time and falls
 * back to the char itself.
 */
package com.rentera.frame.utils.py;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 拼音工具 (pinyin4j)
 */
public class PinyinUtils {

    /**
     * 首字母: the first letter of each Chinese character's (first) reading, other characters as
     * they are; "中心" gives "zx". Never null.
     */
    public static String getFirstSpell(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder();
        // Lowercase without tone numbers, so '中' yields "zhong" and not "ZHONG1".
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char c : text.toCharArray()) {
            String[] pinyin = null;
            try {
                // pinyin4j returns null for a char that is not a Chinese character, so letters and
                // digits go to the else branch.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // After this exception pinyin stays null, and the char is appended as it is.
                e.printStackTrace();
            }
            if (pinyin != null && pinyin.length > 0) {
                // Only the first reading of a character with several readings is used; "zhong" →
                // 'z'.
                sb.append(pinyin[0].charAt(0));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
