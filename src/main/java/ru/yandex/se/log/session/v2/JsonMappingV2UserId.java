/*
 * Wraps a UserId for JSON, keeping its six ids both as public fields and as the UserId they belong
 * to, which toUserId hands back. Jackson can build it from flat string properties through the
 * annotated constructor. Loading the class also registers a custom deserializer on
 * LogJsonParser.mapper, and that deserializer reads each id as a nested object instead. A UserId
 * can also be wrapped through the second constructor, which keeps that same instance.
 */
package ru.yandex.se.log.session.v2;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.YandexUserId;

public class JsonMappingV2UserId {

    public final UniversalUserId uuid;
    public final YandexUserId yuid;
    public final PlatformId pid;
    public final DeviceId did;
    public final FlashId fuid;
    public final PlatformId2 pid2;
    private final UserId origin;

    /**
     * Each absent or null string stays a null id. The UserId is built from the ids just wrapped,
     * so origin and the public fields always agree.
     */
    @JsonCreator
    public JsonMappingV2UserId(@JsonProperty("uuid") String uuid, @JsonProperty("yuid") String yuid,
                               @JsonProperty("pid") String pid, @JsonProperty("did") String did,
                               @JsonProperty("fuid") String fuid, @JsonProperty("pid2") String pid2) {
        this.uuid = uuid == null ? null : new UniversalUserId(uuid);
        this.yuid = yuid == null ? null : new YandexUserId(yuid);
        this.pid = pid == null ? null : new PlatformId(pid);
        this.did = did == null ? null : new DeviceId(did);
        this.fuid = fuid == null ? null : new FlashId(fuid);
        this.pid2 = pid2 == null ? null : new PlatformId2(pid2);
        origin = new UserId(this.uuid, this.yuid, this.pid, this.did, this.fuid, this.pid2);
    }

    public JsonMappingV2UserId(UserId userId) {
        uuid = userId.getUuid();
        yuid = userId.getYuid();
        pid = userId.getPid();
        did = userId.getDid();
        fuid = userId.getFuid();
        pid2 = userId.getPid2();
        // The given instance is kept as it is, so toUserId returns the very object passed in, not
        // a rebuilt copy.
        origin = userId;
    }

    public UserId toUserId() {
        return origin;
    }

    static {
        // This runs once, when the class is initialized, so LogJsonParser.mapper has no
        // deserializer for this type until then. The deserializer expects each id as an object
        // holding one named text field. For example,
        // {"uuid":{"universalUserId":"u1"},"yuid":null,...} gives a UserId with uuid u1 and no
        // yuid.
        SimpleModule module = new SimpleModule();
        module.addDeserializer(JsonMappingV2UserId.class, new JsonDeserializer<JsonMappingV2UserId>() {
            @Override
            public JsonMappingV2UserId deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
                JsonNode tree = LogJsonParser.mapper.readTree(p);
                JsonNode uuidNode = tree.get("uuid");
                JsonNode yuidNode = tree.get("yuid");
                JsonNode pidNode = tree.get("pid");
                JsonNode didNode = tree.get("did");
                JsonNode fuidNode = tree.get("fuid");
                JsonNode pid2Node = tree.get("pid2");

                // A JSON null for an id yields a null id. The result goes through the UserId
                // constructor, so origin is the new UserId built here.
                return new JsonMappingV2UserId(
                        new UserId(
                                uuidNode.isNull() ? null : new UniversalUserId(uuidNode.get("universalUserId").asText()),
                                yuidNode.isNull() ? null : new YandexUserId(yuidNode.get("yandexUserId").asText()),
                                pidNode.isNull() ? null : new PlatformId(pidNode.get("platformId").asText()),
                                didNode.isNull() ? null : new DeviceId(didNode.get("deviceId").asText()),
                                fuidNode.isNull() ? null : new FlashId(fuidNode.get("flashId").asText()),
                                pid2Node.isNull() ? null : new PlatformId2(pid2Node.get("platformId2").asText())));
            }

        });
        LogJsonParser.mapper.registerModule(module);
    }
}
