/*
 * Builds tree-carrying server events fluently: each setter stores its value, through the parent
 * builder or in the tree field, and returns this so calls chain. build hands the gathered fields
 * to UITreeEvent$UITreeEventImpl, and safeBuild wraps build so any exception comes back as a
 * CreationServerEventErrorEvent instead of propagating.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class UITreeEvent$Builder extends ServerEvent$Builder {
  public UITreeEvent$Builder source(ServerSource source) {
    super.source(source);
    return this;
  }
  @Override
  public UITreeEvent$Builder timeContext(TimeContext timeContext) {
    super.timeContext(timeContext);
    return this;
  }
  @Override
  public UITreeEvent$Builder tags(EventTagType tags) {
    super.tags(tags);
    return this;
  }
  @Override
  public UITreeEvent$Builder requestId(RequestId requestId) {
    super.requestId(requestId);
    return this;
  }


  @Override
  public UITreeEvent$Builder userId(UserId userId) {
    super.userId(userId);
    return this;
  }
  protected JsonedString tree;

  public UITreeEvent$Builder tree(JsonedString tree) {
    this.tree = tree;
    return this;
  }
  @Override
  public UITreeEvent build()  {
    // The cast throws ClassCastException if the inherited source is not a ServerSource; a null
    // source passes it.
    return new UITreeEvent$UITreeEventImpl(
      (ServerSource)source, timeContext, tags, requestId, userId,
      tree);
  }
  @Override
  public BaseEvent safeBuild() {
    try {
      return build();
    } catch (Exception e) {
      CreationServerEventErrorEvent$Builder errBuilder = new CreationServerEventErrorEvent$Builder();
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);   
      pw.println(e.getMessage());
      e.printStackTrace(pw);
      pw.flush();
      // An unset userId is replaced by one built from six nulls, so the error event always carries
      // a user.
      UserId uid = userId!= null ? userId : new UserId(null, null, null, null, null, null);
      errBuilder.userId(uid);
      errBuilder.source(ServerSource.DEFAULT);
      errBuilder.errorContext(new ErrorContext(new ZippedString(sw.toString()), uid));
      errBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
      return errBuilder.build();
    }

  }
}
