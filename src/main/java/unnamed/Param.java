/*
 * Key and value pair that StatSender.send writes into the URL as key=value/.
 */
package unnamed;

public class Param {
  String key;
  String value;

  public Param(String key, String value) {
    this.key = key;
    this.value = value;
  }
}
