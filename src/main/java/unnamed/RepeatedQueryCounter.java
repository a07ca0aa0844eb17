/*
 * Counts consecutive identical queries and yields a hint on every maxRepeats-th occurrence, null
 * otherwise. With maxRepeats 3, the same query three times gives counts 1, 2 and 3, then the hint,
 * and the cycle restarts at 1.
 */
package unnamed;

import android.text.TextUtils;

public final class RepeatedQueryCounter
{
  private String lastQuery;
  private final int maxRepeats;
  private int repeatCount = 1;

  public RepeatedQueryCounter(int paramInt)
  {
    maxRepeats = paramInt;
  }

  public final void onQuery(String paramString)
  {
    if (TextUtils.equals(paramString, lastQuery))
      repeatCount = (1 + repeatCount % maxRepeats);
    else
    {
      repeatCount = 1;
      lastQuery = paramString;
    }
  }

  public final SuggestHint getSuggestHint()
  {
    SuggestHint localEmptyPayload;
    if (repeatCount >= maxRepeats)
      localEmptyPayload = SuggestHint.INSTANCE;
    else
      localEmptyPayload = null;
    return localEmptyPayload;
  }
}
