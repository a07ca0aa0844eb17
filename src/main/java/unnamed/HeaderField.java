/*
 * Splits one header line, fed a character at a time, into a name, a main value and a map of
 * parameters whose names are lowercased. consume runs a state machine (0 name, 1 value, 2
 * parameter name, 3 parameter value) that changes state only on ':', ';' and '='. Every other
 * character goes into a shared TokenBuffer, and takeString both returns and clears the current
 * token. finishToken must follow the last character so that the token still open is stored.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

final class HeaderField {

  private final TokenBuffer token = new TokenBuffer();
  String name;
  private String paramName = null;
  private int parseState = 0;
  String value;
  private Map<String, String> params = new HashMap<String, String>();

  HeaderField() {}

  HeaderField(String name, String value) {
    this.name = name;

    // Starts in the value state, so the string is split only at ';' and '=', and a ':' inside it
    // stays part of the text.
    this.parseState = 1;

    for (int i = 0, length = value.length(); i < length; ++i) {
      consume(value.charAt(i));
    }
    finishToken();
  }

  public final String getParam(String name) {
    return params.get(name);
  }

  /**
   * Update state of header parser by consuming one more character.
   */
  final void consume(int c) {
    switch (c) {
      case ':':
        if (this.parseState == 0) {
          this.name = this.token.takeString();
          this.parseState = 1;
          break;
        }
        this.token.append(c);
        break;

      case ';':
        if (this.parseState == 2 || this.parseState == 1) {
          if (this.parseState == 1) {
            this.value = this.token.takeString();
            this.parseState = 2;
          } else {
            // A parameter with no '=' is stored with a null value.
            this.params.put(this.token.takeString(), null);
          }
          break;
        }

        if (this.parseState == 3) {
          this.params.put(this.paramName, this.token.takeString());
          this.paramName = null;
          this.parseState = 2;
          break;
        }

        this.token.append(c);
        break;

      case '=':
        if (this.parseState == 2) {
          this.paramName = this.token.takeString();
          this.parseState = 3;
          break;
        }
        this.token.append(c);
        break;

      default:
        this.token.append(this.parseState == 2 ? Character.toLowerCase(c) : c);
    }
  }

  /** "Turns off" internal buffer and stores its value */
  final void finishToken() {
    // State 0 is left out, so a line without ':' keeps name unset, and HeaderParser takes that as
    // the end of the headers.
    switch (this.parseState) {
      case 1:
        this.value = this.token.takeString();
        break;

      case 2:
        this.params.put(this.token.takeString(), null);
        break;

      case 3:
        this.params.put(this.paramName, this.token.takeString());
        break;
    }
  }

}
