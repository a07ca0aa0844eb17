package ru.yandex.se.log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

final class ZippedString$1 extends JsonDeserializer<ZippedString> {

  @Override
  public final ZippedString deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
      // The JSON value is read as a byte array (Jackson reads a string as base64) and taken as
      // already gzipped, not compressed again.
      byte[] bytes = LogJsonParser.mapper.readValue(jp, byte[].class);
      return new ZippedString(bytes);
  }
}
