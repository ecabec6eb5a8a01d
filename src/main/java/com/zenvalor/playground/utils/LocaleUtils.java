/*
 * Turns the device's default locale into a language code. Non-Chinese languages come back as the
 * bare language, such as en, while Chinese locales are hyphenated and get their region swapped for
 * CHS or CHT.
 */
package com.zenvalor.playground.utils;

import java.util.Locale;

/**
 * A utils class to provide some locale related methods.
 */
public class LocaleUtils {

    private static final String COUNTRY_CODE_CHINA = "CN";

    private static final String COUNTRY_CODE_HONGKONG = "HK";

    private static final String COUNTRY_CODE_MACAO = "MO";

    private static final String COUNTRY_CODE_TAIWAN = "TW";

    private static final String CULTURE_CODE_CHS = "CHS";

    private static final String CULTURE_CODE_CHT = "CHT";

    private static final String LANGUAGE_CODE_ZH = "zh";

    /**
     * Gets language code for current locale especially for Chinese ones.
     *
     * @return language code
     */
    public static String getDeviceLanguageCode() {
        String language = Locale.getDefault().getLanguage();
        if (language.equalsIgnoreCase(LANGUAGE_CODE_ZH)) {
            // For example, zh_CN becomes zh-CN, and the branches below then check its region
            // ending.
            String locale = Locale.getDefault().toString().replace("_", "-");
            if (locale.endsWith(COUNTRY_CODE_TAIWAN)) {
                language = locale;
            } else if (locale.endsWith(COUNTRY_CODE_CHINA)) {
                // zh-CN becomes zh-CHS.
                language = locale.replace(COUNTRY_CODE_CHINA, CULTURE_CODE_CHS);
            } else if (locale.endsWith(COUNTRY_CODE_HONGKONG)
                    || locale.endsWith(COUNTRY_CODE_MACAO)) {
                // zh-HK and zh-MO both become zh-CHT. zh-TW stays zh-TW, and any other Chinese
                // locale, such as a bare zh, falls through and returns just zh.
                language =
                        locale.replaceAll(COUNTRY_CODE_HONGKONG + "|" + COUNTRY_CODE_MACAO,
                                CULTURE_CODE_CHT);
            }
        }
        return language;
    }
}
