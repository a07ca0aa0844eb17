/*
 * Checks the LoggerLibVersionEvent builder. build must carry every field of the preset in
 * LogEvents and compare equal to a second build. safeBuild must turn a failed build into a
 * CreationClientEventErrorEvent instead of throwing.
 */
package ru.yandex.se.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LogEventBuilderTest {

    @Test
    public void buildKeepsEveryField() {
        LoggerLibVersionEvent event = LogEvents.builder().build();

        assertEquals(EventTypeEnum.LOGGERLIBVERSIONEVENT, event.type());
        assertEquals(new DeviceSource(LogEvents.USER, Platform.ANDROID), event.source());
        // 5000000000 is above Integer.MAX_VALUE, so this shows sequenceNumber is kept as a long
        // without truncation.
        assertEquals(5000000000L, event.sequenceNumber());
        assertEquals(new Version(1, 2, 3, 4, new VersionTag(VersionMeta.RC, 1)), event.libVersion());
        // Equality is by value: a fresh builder gives an equal event, while changing only the last
        // version component, 4 to 5, makes it unequal.
        assertEquals(event, LogEvents.builder().build());
        assertNotEquals(event, LogEvents.builder().libVersion(new Version(1, 2, 3, 5, new VersionTag(VersionMeta.RC, 1))).build());
    }

    @Test
    public void safeBuildTurnsABadSourceIntoAnErrorEvent() {
        // A ClientSource where a DeviceSource is needed; safeBuild must catch the
        // ClassCastException and put its text into the error's message.
        ClientSource notADeviceSource = new ClientSource(LogEvents.USER);
        LoggerLibVersionEvent$Builder builder = LogEvents.builder();
        builder.source(notADeviceSource);

        BaseEvent event = builder.safeBuild();

        assertEquals(EventTypeEnum.CREATIONCLIENTEVENTERROREVENT, event.type());
        CreationClientEventErrorEvent error = (CreationClientEventErrorEvent) event;
        // The error event keeps the same source object and takes its user id from it.
        assertSame(notADeviceSource, error.source());
        assertEquals(LogEvents.USER, error.errorContext().getErrorUserId());
        assertTrue(error.errorContext().getMessage().toString().contains("ClassCastException"));
    }
}
