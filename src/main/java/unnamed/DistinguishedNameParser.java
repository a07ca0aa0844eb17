package unnamed;

import javax.security.auth.x500.X500Principal;

/**
 * Cursor-based parser over the RFC 2253 form of a principal. The constructor leaves chars null, so
 * callers must set chars and reset pos, beg, end and lastNonSpace before calling any parse method.
 */
final class DistinguishedNameParser {
	/**
	 * Distinguished Name
	 */
	final String dn;

	/**
	 * The index immediately after the last character in the {@code dn}.
	 */
	final int length;

	/**
	 * Working copy of dn that the parse methods overwrite in place (escapes unfolded, hex digits
	 * lowercased), so it no longer matches dn after parsing.
	 */
	char[] chars;
	/**
	 * The current index in the string.
	 */
	int pos;

	/**
	 * The beginning of a segment in {@code chars} that will be used when
	 * converting the segment String.
	 */
	int beg;

	/**
	 * The end of a segment in {@code chars} that will be used when
	 * converting the segment String.
	 */
	int end;

	/**
	 * Used when parsing values that end with spaces.
	 */
	int lastNonSpace;

	public DistinguishedNameParser(X500Principal principal) {
		// RFC 2253 output uses ',' and '+' as separators and backslash escapes, which is what this
		// parser expects.
		dn = principal.getName("RFC2253");
		length = dn.length();
	}

	/**
	 * Returns the next attribute type, or null when the end of the DN is reached.
	 */
	final String nextAttributeType() {
		for (; (pos < length) && (chars[pos] == ' '); pos++) {
		}
		if (pos == length) {
			// reached the end of DN
			return null;
		}
		// mark the beginning of attribute type
		beg = pos;
		pos++;
		// reached the end or attribute type ends
		for (; (pos < length)
				&& (chars[pos] != '=' && chars[pos] != ' '); pos++) {
		}
		if (pos >= length) {
			throw new IllegalStateException("Unexpected end of DN: " + dn);
		}
		// mark the end of attribute type
		end = pos;
		// Spaces may sit between the type and '='; after them only '=' is accepted.
		if (chars[pos] == ' ') {
			for (; (pos < length)
					&& (chars[pos] != '=' && chars[pos] == ' '); pos++) {
			}
			if ((chars[pos] != '=' || pos == length)) {
				throw new IllegalStateException("Unexpected end of DN: " + dn);
			}
		}
		// skip '=' char
		pos++;
		// skip spaces if any
		for (; (pos < length) && (chars[pos] == ' '); pos++) {
		}

		// in attribute type (key) accept chars specified
		// by rfc1779 as well as ones specified by rfc2253
		if ((end - beg > 4) && (chars[beg + 3] == '.')
				&& ((chars[beg] == 'O') || (chars[beg] == 'o'))
				&& ((chars[beg + 1] == 'I') || (chars[beg + 1] == 'i'))
				&& ((chars[beg + 2] == 'D') || (chars[beg + 2] == 'd'))) {
			beg += 4;
		}
		return new String(chars, beg, end - beg);
	}

	/**
	 * Returns a hex-encoded attribute value, including the leading '#'.
	 */
	final String parseHexValue() {
		if (pos + 4 >= length) {
			// encoded byte array must be at least 2 characters long.
			throw new IllegalStateException("Unexpected end of DN: " + dn);
		}
		// mark the beginning of attribute value
		beg = pos;
		pos++;
		for (; true; pos++) {
			// check for the end of the attribute value, looking for space, +,
			// or ,
			if ((pos == length) || (chars[pos] == '+' || chars[pos] == ',' || chars[pos] == ';')) {
				end = pos;
				break;
			}
			// A space ends a hex value, and any spaces after it are consumed.
			if (chars[pos] == ' ') {
				end = pos;
				pos++;
				// skip trailing space chars
				for (; (pos < length) && (chars[pos] == ' '); pos++) {
				}
				break;
			} else if ((chars[pos] >= 'A') && (chars[pos] <= 'F')) {
				//to lower case
				chars[pos] += 32;
			}
		}
		// verify length of hex string
		// encoded byte array must be at least 2 characters long
		if ((end - beg < 5) || ((end - beg) & 1) == 0) {
			throw new IllegalStateException("Unexpected end of DN: " + dn);
		}
		// Every pair is decoded so that a non-hex digit throws; e.g. "#0a1b" has length 5 and
		// yields 2 bytes.
		byte[] data = new byte[(end - beg) / 2];
		for (int i = 0, p = beg + 1; i < data.length; p += 2) {
			data[i++] = (byte) hexPairValue(p);
		}
		return new String(chars, beg, end - beg);
	}

	/**
	 * Returns attribute value.
	 */
	final String parseStringValue() {
		// mark the beginning of attribute value
		beg = pos;
		// end is a write index that never passes pos, because escapes shrink the text, so the
		// unfolded value is copied back into chars behind the cursor.
		end = pos;
		while (pos < length) {
			switch (chars[pos]) {
				case '+':
				case ',':
				case ';':
					// separator char encountered
					// exit loop
					return new String(chars, beg, end - beg);

				// readEscapedChar leaves pos on the last character it consumed; the pos++ here
				// moves past it.
				case '\\':
					// escaped character
					chars[end++] = readEscapedChar();
					pos++;
					break;

				// Spaces are kept inside a value but dropped when only a separator or the end of
				// the DN follows; lastNonSpace marks where the run started.
				case ' ':
					// need to figure out whether space defines
					// the end of attribute value or not
					lastNonSpace = end;
					chars[end++] = ' ';
					pos++;
					while ((pos < length) && (chars[pos] == ' ')) {
						chars[end++] = ' ';
						pos++;
					}
					if ((pos == length)
							|| chars[pos] == ',' || chars[pos] == '+'
							|| chars[pos] == ';') {
						// separator, or end of string is
						// encountered. Done.
						return new String(chars, beg, lastNonSpace - beg);
					}
					break;
				default:
					chars[end++] = chars[pos];
					pos++;
			}
		}
		return new String(chars, beg, end - beg);
	}

	/**
	 * Returns an escaped character.
	 */
	final char readEscapedChar() {
		//skip '\' char
		pos++;
		if (pos == length) {
			throw new IllegalStateException("Unexpected end of DN: " + dn);
		}

		// These characters are taken literally after a backslash; anything else is read as the
		// first digit of an escaped UTF-8 hex byte.
		switch (chars[pos]) {
			case '"':
			case '\\':
			case ',':
			case '=':
			case '+':
			case '<':
			case '>':
			case ';':
			case ' ':
			case '#':
			case '_':
			case '*':
			case '%':
				return chars[pos];

			default:
				return readEscapedUtf8();
		}
	}

	/**
	 * Fill in and validate UTF-8 bytes starting at the hex pair at {@code pos}.
	 * This returns the UTF-16 char the UTF-8 bytes represent. If the value does
	 * not represent a valid UTF-16 char, {@code '?'} is returned.
	 */
	private char readEscapedUtf8() {
		// Lead bytes 0x80-0xBF or above 0xF7 yield '?'. Example: "C3\A9" gives 0x03 and then (0x03
		// << 6) + 0x29 = 0xE9.
		int offset, byte0, byte1;
		byte0 = hexPairValue(pos);
		pos++;
		if (byte0 < 0x80) {
			return (char) byte0;
		} else if (byte0 < 0xc0 || byte0 > 0xf7) {
			return '?';
		}

		if (byte0 <= 0xdf) {
			offset = 1;
			byte0 &= 0x1f;
		} else if (byte0 <= 0xef) {
			offset = 2;
			byte0 &= 0x0f;
		} else {
			offset = 3;
			byte0 &= 0x07;
		}

		for (int i = 0; i < offset; i++) {
			pos++;
			// Each continuation byte must be another backslash and hex pair; otherwise the result
			// is '?'.
			if (pos == length || chars[pos] != '\\') {
				return '?';
			}
			pos++;
			byte1 = hexPairValue(pos);
			pos++;
			if ((byte1 & 0xc0) != 0x80) {
				return '?';
			}
			byte0 = (byte0 << 6) + (byte1 & 0x3f);
		}
		return (char) byte0;
	}

	/**
	 * Reads chars[index] and chars[index + 1], in either case; e.g. "3F" gives 63. Throws if
	 * either is missing or not a hex digit.
	 */
	private int hexPairValue(int index) {
		if (index + 1 >= length) {
			// encoded byte array must be at least 2 characters long
			throw new IllegalStateException("Malformed DN: " + dn);
		}

		int result = 0;
		for (int i = index; i < index + 2; i++) {
			int digit = chars[i];
			if (digit >= '0' && digit <= '9') {
				digit -= '0';
			} else if (digit >= 'a' && digit <= 'f') {
				digit -= 'a' - 10;
			} else if (digit >= 'A' && digit <= 'F') {
				digit -= 'A' - 10;
			} else {
				throw new IllegalStateException("Malformed DN: " + dn);
			}
			result = (result << 4) + digit;
		}

		return result;
	}
}
