/*
 * Checks VersionTools. It covers which platforms an event has a version for and how the comparator
 * orders numbers, tags and null. It also checks that integer version codes decode per platform.
 */
package ru.yandex.se.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

public class VersionToolsTest {

    @Test
    public void versionsArePerTypeAndPlatform() {
        LoggerLibVersionEvent event = LogEvents.builder().build();

        // The fixed event has an ANDROID DeviceSource and reports only that platform. A platform
        // it lacks gives NULL_VERSION, which sorts below the real version.
        assertEquals(Collections.singleton(Platform.ANDROID), VersionTools.platform(event));
        assertEquals(Version.NULL_VERSION, VersionTools.version(event, Platform.WINPHONE));
        assertTrue(VersionTools.VERSION_COMPARATOR.compare(VersionTools.version(event, Platform.ANDROID),
                Version.NULL_VERSION) > 0);
    }

    @Test
    public void comparatorOrdersNumbersThenTags() {
        Version beta1 = new Version(4, 5, 0, 0, new VersionTag(VersionMeta.BETA, 1));
        Version beta2 = new Version(4, 5, 0, 0, new VersionTag(VersionMeta.BETA, 2));
        Version rc1 = new Version(4, 5, 0, 0, new VersionTag(VersionMeta.RC, 1));
        Version release = new Version(4, 5, 0, 0, null);

        // With equal numbers, versions order by tag meta and then by index, and an untagged
        // version sorts highest: beta1 < beta2 < rc1 < release.
        assertTrue(VersionTools.VERSION_COMPARATOR.compare(beta1, beta2) < 0);
        assertTrue(VersionTools.VERSION_COMPARATOR.compare(beta2, beta1) > 0);
        assertEquals(0, VersionTools.VERSION_COMPARATOR.compare(beta1, new Version(4, 5, 0, 0, new VersionTag(VersionMeta.BETA, 1))));
        assertTrue(VersionTools.VERSION_COMPARATOR.compare(beta2, rc1) < 0);
        assertTrue(VersionTools.VERSION_COMPARATOR.compare(rc1, release) < 0);
        // Minor parts compare as numbers: 10 is above 5 although "10" sorts before "5" as text.
        assertTrue(VersionTools.VERSION_COMPARATOR.compare(new Version(4, 10, 0, 0, null), release) > 0);
        // null sorts below even NULL_VERSION.
        assertTrue(VersionTools.VERSION_COMPARATOR.compare(null, Version.NULL_VERSION) < 0);
    }

    @Test
    public void versionCodesDecodePerPlatform() {
        assertEquals(new Version(4, 5, 3, 0, null), VersionTools.decode(Platform.ANDROID, 4050300));
        assertEquals(new Version(2, 61, 0, 0, null), VersionTools.decode(Platform.WINPHONE, 261));
    }
}
