/*
 * Holds text as gzip-compressed UTF-8 bytes: the String constructor compresses and toString
 * decompresses. The static block registers a deserializer on the mapper shared with LogJsonParser,
 * so a JSON byte array becomes a ZippedString that wraps the bytes as they are, with no
 * recompression. equals and hashCode work on the compressed bytes, not on the decoded text.
 */
package ru.yandex.se.log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public class ZippedString {

  private static final ObjectMapper mapper = LogJsonParser.mapper;

  static {
    final SimpleModule simpleModule = new SimpleModule();
    // Registration runs once, when the class is initialised; before that, the shared mapper has no
    // deserializer for this type.
    simpleModule.addDeserializer(ZippedString.class, new ZippedBytesDeserializer());
    mapper.registerModule(simpleModule);
  }

  private byte[] bytes;

  /**
   * A null string leaves bytes null; an IOException is printed and also leaves bytes null, so
   * toString then returns null.
   */
  public ZippedString(String s) {
    if(s != null) {
      try {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzipStream = new GZIPOutputStream(bytes);
        OutputStreamWriter w = new OutputStreamWriter(gzipStream, Charset.forName("UTF-8"));
        w.write(s);
        // close() finishes the gzip stream and writes its trailer; toByteArray() must come after
        // it, or the output would be incomplete.
        w.close();
        this.bytes = bytes.toByteArray();
      }
      catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * The bytes are wrapped as given and are expected to be gzip data already; nothing checks them
   * until toString runs.
   */
  public static ZippedString fromZippedBytes(byte[] bytes) {
    return new ZippedString(bytes);
  }

  protected ZippedString(byte[] bytes) {
    this.bytes = bytes;
  }


  public byte[] getBytes() {
    return bytes;
  }

  @Override
  public String toString() {
    if (bytes != null) {
      try {
        GZIPInputStream gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(bytes));
        LineNumberReader r = new LineNumberReader(new InputStreamReader(gzipInputStream, Charset.forName("UTF-8")));

        StringBuilder sb = new StringBuilder();

        // readLine drops the line terminators and lines are joined with nothing between them, so
        // "a\nb" is stored compressed but comes back as "ab".
        while (true) {
          String line = r.readLine();
          if (line == null)
            break;
          sb.append(line);
        }

        return sb.toString();
      } catch (IOException e) {
        // Bytes that are not valid gzip surface here as an unchecked RuntimeException.
        throw new RuntimeException(e);
      }
    }

    return null;
  }

  @Override
  public boolean equals(Object obj) {
    // A null argument counts as equal when this instance holds no bytes.
    if (obj == null) {
      return bytes == null;
    }
    if (obj == this) {
      return true;
    }
    // An exact class match is required, so a subclass instance never equals a plain ZippedString.
    if (obj.getClass() != getClass()) {
      return false;
    }

    ZippedString another = (ZippedString) obj;
    // Compares the two compressed byte arrays; two instances decoding to the same text compare
    // equal only if their compressed bytes match.
    BoolHolder result = new BoolHolder().append(this.bytes, another.bytes);
    return result.value;
  }

  @Override
  public int hashCode() {
    return new HashAccumulator((byte) 0).append(bytes).hash;
  }

  static final class ZippedBytesDeserializer extends JsonDeserializer<ZippedString> {

    @Override
    public final ZippedString deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        // Jackson reads byte[] from a base64 JSON string, and those bytes are taken as already
        // zipped.
        byte[] bytes = LogJsonParser.mapper.readValue(jp, byte[].class);
        return new ZippedString(bytes);
    }
  }
}
