/*
 * Reads and writes the JSON fields that viewport parts share: layout and meta on every part, hints
 * and size on cards, and actions on blocks. Per-type mappers call a read method once their object
 * is built and a write method to fill the target node. The card and block methods handle their own
 * extra field and then hand off to readPart or writePart, and nested Action and Meta objects go
 * through ViewportCodec.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Collection;
import java.util.EnumSet;

import ru.yandex.viewport.Action;
import ru.yandex.viewport.Block;
import ru.yandex.viewport.Card;
import ru.yandex.viewport.Cell;
import ru.yandex.viewport.Hint;
import ru.yandex.viewport.Meta;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.View;

public final class PartJsonHelper {
  public static void readCard(Card card, JsonNode in) throws JsonMappingException {
    JsonNode hints = JsonNodeUtils.getArray(in, "hints");
    if (hints != null) {
      for (JsonNode hintNode : hints) {
        // Each element has to convert to a Hint; an element that yields null aborts the whole read
        // instead of being skipped.
        Hint hint = JsonNodeUtils.getEnum(Hint.class, hintNode);
        if (hint == null) {
          throw new JsonMappingException("Hint can't be null");
        }
        card.withHint(hint);
      }
    }
    readPart(card, in);
  }

  public static void writeCard(ObjectNode target, Card card) throws JsonMappingException {
    EnumSet<Hint> hints = card.getHints();
    // An empty hint set writes no "hints" key, which readCard treats the same as an empty array.
    if (!hints.isEmpty()) {
      ArrayNode arrayNode = target.arrayNode();
      for (Hint hint : hints) {
        arrayNode.add(hint.name());
      }
      target.set("hints", arrayNode);
    }
    // Size is a Hint as well; it is written by its enum name, and only when set.
    Hint size = card.getSize();
    if (size != null) {
      JsonNodeUtils.putString(target, "size", size.name());
    }
    writePart(target, card);
  }

  public static void readBlock(Block block, JsonNode in) throws JsonMappingException {
    JsonNode actions = JsonNodeUtils.getArray(in, "actions");
    if (actions != null) {
      for (JsonNode action : actions) {
        // Actions are added in array order; an exception from readObject stops the read partway
        // through.
        block.action(ViewportCodec.readObject(action, Action.class));
      }
    }
    readPart(block, in);
  }

  public static void writeBlock(ObjectNode target, Block block) throws JsonMappingException {
    Collection<Action> actions = block.getActions();
    if (!actions.isEmpty()) {
      ArrayNode json = target.arrayNode();
      for (Action action : actions) {
        json.add(ViewportCodec.writeNode(action));
      }
      target.set("actions", json);
    }
    writePart(target, block);
  }

  /**
   * Cells have no extra fields, so reading one just hands off to readPart.
   */
  public static void readCell(Cell cell, JsonNode in) throws JsonMappingException {
    readPart(cell, in);
  }

  public static void readPart(Part part, JsonNode in) throws JsonMappingException {
    String layout = JsonNodeUtils.getStringField(in, "layout");
    // Layout is set only when present, so a missing key leaves the part's current layout as it
    // was.
    if (layout != null) {
      part.setLayout(layout);
    }
    JsonNode meta = JsonNodeUtils.getArray(in, "meta");
    if (meta != null) {
      for (JsonNode metaNode : meta) {
        Meta metaObj = ViewportCodec.readObject(metaNode, Meta.class);
        part.meta(metaObj);
      }
    }
  }

  public static void writePart(ObjectNode out, Part part) throws JsonMappingException {
    JsonNodeUtils.putString(out, "layout", part.getLayout());
    Collection<Meta> meta = part.getMeta();
    if (!meta.isEmpty()) {
      // The array is created inside the loop, and meta isn't empty here, so the loop runs at least
      // once and metaNode is set before out.set.
      ArrayNode metaNode = null;
      for (Meta metaObj : meta) {
        if (metaNode == null) {
          metaNode = out.arrayNode();
        }
        metaNode.add(ViewportCodec.writeNode(metaObj));
      }
      out.set("meta", metaNode);
    }
  }

  /**
   * Same steps as readPart, applied to a View.
   */
  public static void readView(View value, JsonNode in) throws JsonMappingException {
    String layout = JsonNodeUtils.getStringField(in, "layout");
    if (layout != null) {
      value.setLayout(layout);
    }
    JsonNode meta = JsonNodeUtils.getArray(in, "meta");
    if (meta != null) {
      for (JsonNode metaNode : meta) {
        Meta metaObj = ViewportCodec.readObject(metaNode, Meta.class);
        value.meta(metaObj);
      }
    }
  }

  public static void writeView(ObjectNode target, View value) throws JsonMappingException {
    JsonNodeUtils.putString(target, "layout", value.getLayout());
    // Meta goes through ViewportCodec.writeList here rather than the loop writePart uses, so its
    // output shape depends on that helper.
    ViewportCodec.writeList(target, "meta", value.getMeta());
  }
}
