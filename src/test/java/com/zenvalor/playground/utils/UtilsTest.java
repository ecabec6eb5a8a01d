/*
 * Checks MetricsUtils.formatDuration and LocaleUtils.getDeviceLanguageCode; the latter reads the
 * JVM default locale, which each case sets and restoreLocale puts back.
 */
package com.zenvalor.playground.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.util.Locale;

public class UtilsTest {

    /**
     * Read when JUnit builds the instance, which it does anew for each test, so it holds the
     * locale from before that test.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void formatDurationGivesMinutesOrNotAvailable() {
        // 91000 - 1000 = 90000, which is 1.5 minutes if the values are milliseconds; a zero start,
        // or an end not after the start, gives N/A.
        assertEquals("1.5", MetricsUtils.formatDuration(1000, 91000));
        assertEquals("N/A", MetricsUtils.formatDuration(0, 91000));
        assertEquals("N/A", MetricsUtils.formatDuration(5000, 5000));
        assertEquals("N/A", MetricsUtils.formatDuration(6000, 5000));
    }

    private static String languageFor(Locale locale) {
        Locale.setDefault(locale);
        return LocaleUtils.getDeviceLanguageCode();
    }

    @Test
    public void deviceLanguageCodeNamesChineseScripts() {
        assertEquals("en", languageFor(Locale.US));
        assertEquals("zh-TW", languageFor(Locale.TAIWAN));
        assertEquals("zh-CHS", languageFor(Locale.CHINA));
        assertEquals("zh-CHT", languageFor(new Locale("zh", "HK")));
        assertEquals("zh-CHT", languageFor(new Locale("zh", "MO")));
        assertEquals("zh", languageFor(Locale.CHINESE));
    }
}
