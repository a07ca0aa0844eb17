/*
 * Holds one shared Jackson ObjectMapper, configured once in a static block and returned by
 * getMapper.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.introspect.VisibilityChecker;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.util.Date;

@SuppressWarnings("unused")
public final class JsonMapper {
    public static final int defaultVersion = 1;
    private static final int[] versions = new int[]{ defaultVersion };

    private static ObjectMapper mapper = new ObjectMapper();

    static {
        // Unknown JSON properties are skipped instead of failing the read.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        // Turns off auto-detection of creators, fields, getters and setters, so only members
        // marked with Jackson annotations are read or written.
        VisibilityChecker<?> vizChecker = mapper.getVisibilityChecker()
                .withCreatorVisibility(Visibility.NONE)
                .withFieldVisibility(Visibility.NONE)
                .withGetterVisibility(Visibility.NONE)
                .withIsGetterVisibility(Visibility.NONE)
                .withSetterVisibility(Visibility.NONE);

        mapper.setVisibilityChecker(vizChecker);

        // Registers custom handling: dates and LabeledText are read by their deserializers, and
        // LabeledText is written as its label string.
        SimpleModule module = new SimpleModule();
        module.addDeserializer(Date.class, new DateDeserializer());
        module.addDeserializer(LabeledText.class, new LabeledTextDeserializer());
        module.addSerializer(LabeledText.class, new LabeledTextSerializer());
        mapper.registerModule(module);
    }

    public static ObjectMapper getMapper() {
        return mapper;
    }

    protected JsonMapper() {}

}
