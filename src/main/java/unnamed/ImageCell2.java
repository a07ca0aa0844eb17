/*
 * Immutable image cell holding a source string and/or inline image bytes, with an optional title,
 * height, width and type.
 */
package unnamed;

import ru.yandex.viewport.Cell;

public class ImageCell2 extends Cell {
  /**
   * Both short constructors share this array, so they store a zero-length array instead of null.
   */
  private static final byte[] EMPTY_BYTES = new byte[0];

  public final String src;

  public final byte[] data;

  public final String title;

  public final Integer height;

  public final Integer width;

  public final String type;

  public ImageCell2() {
    super();
    this.data = EMPTY_BYTES;
    this.src = null;
    this.title = null;
    this.height = null;
    this.width = null;
    this.type = null;
  }

  public ImageCell2(String src) {
    super();
    this.src = src;
    this.data = EMPTY_BYTES;
    this.title = null;
    this.height = null;
    this.width = null;
    this.type = null;
  }

  @Override
  public boolean isEmpty() {
    return data == null && src == null && type == null;
  }

  /**
   * Stores data exactly as passed, so unlike the other two constructors it can leave data null.
   */
  public ImageCell2(String src, byte[] data, String title, Integer height, Integer width, String type) {
    super();
    this.src = src;
    this.data = data;
    this.title = title;
    this.height = height;
    this.width = width;
    this.type = type;
  }
}
