package com.valsavia.musicclipds;

/**
 * The index letter of a name: the upper-case first letter of its pinyin, or "#" when the name does
 * not start with a Latin letter or a Han character.
 */
public class FirstLetterUtils {

    public static String getFirstLetter(String name) {
        if (name == null || name.trim().isEmpty()) return "#";
        // Only the first character of the trimmed name is converted.
        String pinyin = PinyinUtils.toPinyin(name.trim().substring(0, 1));
        char first = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
        // A result outside A to Z after upper-casing, such as a digit, gives "#".
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
