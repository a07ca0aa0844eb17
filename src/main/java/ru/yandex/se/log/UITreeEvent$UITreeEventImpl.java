/*
 * Holds one tree event in final fields set by the constructor and returned by accessors, with
 * type() fixed to UITREEEVENT and undead and solicited fixed to false. hashCode and equals cover
 * the same six fields, so equal events hash alike, and the hash is computed on first use and
 * cached. The get-prefixed methods only delegate to the plain accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class UITreeEvent$UITreeEventImpl implements UITreeEvent {
  private final ServerSource source;
  @Override
  public final ServerSource source() {
    return source;
  }

  private final TimeContext timeContext;
  @Override
  public final TimeContext timeContext() {
    return timeContext;
  }

  private final EventTagType tags;
  @Override
  public final EventTagType tags() {
    return tags;
  }

  private final RequestId requestId;
  @Override
  public final RequestId requestId() {
    return requestId;
  }

  private final UserId userId;
  @Override
  public final UserId userId() {
    return userId;
  }

  private final JsonedString tree;
  @Override
  public final JsonedString tree() {
    return tree;
  }

  @Override
  public final EventTypeEnum type() {
    return EventTypeEnum.UITREEEVENT;
  }
  @Override
  public final boolean undead() {
    return false;
  }
  @Override
  public final boolean solicited() {
    return false;
  }
  /**
   * Stores the arguments as given; none are checked, so null fields are allowed, and equals and
   * hashCode both accept them.
   */
  public UITreeEvent$UITreeEventImpl(
      ServerSource source,
      TimeContext timeContext,
      EventTagType tags,
      RequestId requestId,
      UserId userId,
      JsonedString tree
      ) {
    this.source = source;
    this.timeContext = timeContext;
    this.tags = tags;
    this.requestId = requestId;
    this.userId = userId;
    this.tree = tree;
  }
  /**
   * Cache for hashCode where 0 means not yet computed; a field set whose hash really is 0 is
   * simply recomputed on each call with the same result.
   */
  private int hashCode = 0;
  
  @Override
  public final int hashCode() {
    if (hashCode == 0) {
      List<Object> list = new ArrayList<Object>();
      list.add(source());
      list.add(timeContext());
      list.add(tags());
      list.add(requestId());
      list.add(userId());
      list.add(tree());
      // Arrays.hashCode folds the six values in this order as 31*h + element hash starting from 1,
      // with null counting as 0; all six null gives 31^6 = 887503681.
      hashCode = Arrays.hashCode(list.toArray());
    }
    return hashCode;
  }

  // Equal when both are null, or both are set and equal.
  private static boolean fieldEquals(Object mine, Object theirs) {
    return mine == null ? theirs == null : theirs != null && mine.equals(theirs);
  }

  @Override
  public final boolean equals(final Object other) {
    // Any UITreeEvent implementation can match, since its fields are read through the interface
    // accessors rather than this class's fields.
    if ((other == null) || !(other instanceof UITreeEvent)) {
      return false;
    }

    final UITreeEvent o = (UITreeEvent)other;
    if (!(fieldEquals(source(), o.source()))) {
      return false;
    }
    if (!(fieldEquals(timeContext(), o.timeContext()))) {
      return false;
    }
    if (!(fieldEquals(tags(), o.tags()))) {
      return false;
    }
    if (!(fieldEquals(requestId(), o.requestId()))) {
      return false;
    }
    if (!(fieldEquals(userId(), o.userId()))) {
      return false;
    }
    if (!(fieldEquals(tree(), o.tree()))) {
      return false;
    }

    return true;
  }

  /**
   * These deprecated forms return exactly what the plain accessors return.
   */
  @Override @Deprecated public final ServerSource getSource() { return source();}
  @Override @Deprecated public final TimeContext getTimeContext() { return timeContext();}
  @Override @Deprecated public final EventTagType getTags() { return tags();}
  @Override @Deprecated public final RequestId getRequestId() { return requestId();}
  @Override @Deprecated public final UserId getUserId() { return userId();}
  @Override @Deprecated public final JsonedString getTree() { return tree();}
  @Override @Deprecated public final EventTypeEnum getType() { return type();}
  @Override @Deprecated public final boolean isUndead() { return undead();}
  @Override @Deprecated public final boolean isSolicited() { return solicited();}
}
