package com.valsavia.musicclipds;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese text as pinyin, for sorting names: each Han character becomes its (first) reading in
 * lower case without tone marks, every other character stays as it is in lower case.
 */
public class PinyinUtils {

    public static String toPinyin(String text) {
        // Null gives an empty string, so callers can sort without null checks.
        if (text == null) return "";
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder pinyin = new StringBuilder();
        // Works per UTF-16 unit, so a character outside the basic plane becomes two lower-cased
        // surrogates.
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                // pinyin4j returns null for a character that is not Han, which then falls to the
                // branch below.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (readings != null && readings.length > 0) {
                // A character with several readings always takes the first, which may differ from
                // its reading in context. Readings are joined without separators.
                pinyin.append(readings[0]);
            } else {
                pinyin.append(Character.toLowerCase(c));
            }
        }
        return pinyin.toString();
    }
}
