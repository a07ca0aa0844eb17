/*
 * Converts a small HTML subset into a styled Spanned in one pass with a three-state machine. Plain
 * text is copied, a <b>...</b> pair becomes a bold span, and &laquo;, &raquo; and decimal &#N;
 * references become characters.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

/**
 * Парсер html-строк из подмножества html-тегов, понимаемых Android-овым компонентом TextView.
 */
public final class HtmlParser
{
	public static Spanned parseHtml(final String source)
	{
		String htmlString = source;
		int state = HtmlParserState.TEXT;
		final SpannableStringBuilder result = new SpannableStringBuilder();

		int tagStart = -1;
		int entityStart = -1;

		int boldStart = -1;

		for (int i = 0; i < htmlString.length(); i++)
		{
			final char c = htmlString.charAt(i);
			if (state == HtmlParserState.TEXT)
			{
				if (c == '<')
				{
					// tagStart is an offset into the output and is used for span bounds, while
					// entityStart is reused to record where the tag began in the source.
					tagStart = result.length();
					entityStart = i;
					state = HtmlParserState.TAG;
				}
				else if (c == '&')
				{
					entityStart = i;
					state = HtmlParserState.ENTITY;
				}
				else
				{
					result.append(c);
				}
			}
			else if (state == HtmlParserState.TAG)
			{
				if (c == '>')
				{
					state = HtmlParserState.TEXT;
					// Tag names other than b and /b match nothing and are dropped along with their
					// brackets, so "<i>x</i>" yields just "x".
					final String tag = htmlString.substring(entityStart + 1, i);
					if ("b".equalsIgnoreCase(tag))
					{
						boldStart = tagStart;
					}
					else if ("/b".equalsIgnoreCase(tag) && boldStart >= 0 && tagStart <= result.length())
					{
						// For "a<b>bc</b>d" the output is "abcd" and the bold span covers offsets
						// 1 to 3, the text between the two tags.
						result.setSpan(new StyleSpan(Typeface.BOLD), boldStart, tagStart,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
			else if (state == HtmlParserState.ENTITY)
			{
				if (c == ';')
				{
					state = HtmlParserState.TEXT;
					final String name = htmlString.substring(entityStart + 1, i);

					if ("laquo".equals(name))
					{
						result.append('«');
					}
					else if ("raquo".equals(name))
					{
						result.append('»');
					}
					else if (name.length() > 0 && name.charAt(0) == '#')
					{
						try
						{
							// Only decimal digits parse, e.g. "&#65;" gives 'A'; a hex form such
							// as "&#x41;" throws NumberFormatException and adds nothing.
							final int code = Integer.parseInt(name.substring(1));
							result.append(new String(Character.toChars(code)));
						}
						catch (final NumberFormatException nfe)
						{
						}
					}
				}
			}
		}

		return result;
	}
}
