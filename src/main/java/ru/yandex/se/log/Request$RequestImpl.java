/*
 * Stores one server request event as an immutable value of seventeen fields: the constructor
 * copies every argument, each accessor returns its field, and each deprecated get-prefixed method
 * forwards to the matching accessor. type is fixed to the request constant, and undead and
 * solicited are always false. equals walks the reference fields one nesting level at a time and
 * decides on the two primitives and referer last. hashCode hashes all seventeen accessor values in
 * constructor order and caches the result in the one mutable field.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class Request$RequestImpl implements Request {
  /**
   * Arguments are positional and must line up with Request$Builder.build; requestId and
   * parentRequestId share the RequestId type, so swapping them compiles without error.
   */
  public Request$RequestImpl(final ServerSource source, final TimeContext timeContext, final EventTagType tags, final RequestId requestId, final UserId userId, final ServiceKey serviceKey, final AccessEntry accessEntry, final RequestId parentRequestId, final Location location, final Experiment experiment, final Version appVersion, final Platform platform, final TimeZone timezone, final Locale locale, final int regionId, final boolean internal, final String referer) {
    this.source = source;
    this.timeContext = timeContext;
    this.tags = tags;
    // userId is whatever the builder held, including null; the six-null placeholder appears only
    // on the builder's error path.
    this.requestId = requestId;
    this.userId = userId;
    this.serviceKey = serviceKey;
    this.accessEntry = accessEntry;
    this.parentRequestId = parentRequestId;
    this.location = location;
    this.experiment = experiment;
    this.appVersion = appVersion;
    this.platform = platform;
    this.timezone = timezone;
    this.locale = locale;
    this.regionId = regionId;
    this.internal = internal;
    this.referer = referer;
  }

  /**
   * Returns the ServerSource given to the constructor, which Request$Builder.build obtained by
   * casting its inherited source.
   */
  @Override
  public final ServerSource source() {
    return this.source;
  }

  @Override
  public final TimeContext timeContext() {
    return this.timeContext;
  }

  @Override
  public final EventTagType tags() {
    return this.tags;
  }

  @Override
  public final RequestId requestId() {
    return this.requestId;
  }

  @Override
  public final UserId userId() {
    return this.userId;
  }

  @Override
  public final ServiceKey serviceKey() {
    return this.serviceKey;
  }

  @Override
  public final AccessEntry accessEntry() {
    return this.accessEntry;
  }

  @Override
  public final RequestId parentRequestId() {
    return this.parentRequestId;
  }

  @Override
  public final Location location() {
    return this.location;
  }

  @Override
  public final Experiment experiment() {
    return this.experiment;
  }

  @Override
  public final Version appVersion() {
    return this.appVersion;
  }

  @Override
  public final Platform platform() {
    return this.platform;
  }

  @Override
  public final TimeZone timezone() {
    return this.timezone;
  }

  @Override
  public final Locale locale() {
    return this.locale;
  }

  @Override
  public final int regionId() {
    return this.regionId;
  }

  @Override
  public final boolean internal() {
    return this.internal;
  }

  @Override
  public final String referer() {
    return this.referer;
  }

  @Override
  public final EventTypeEnum type() {
    return EventTypeEnum.REQUEST;
  }

  /**
   * Always false for this class; isUndead and isSolicited return the same values.
   */
  @Override
  public final boolean undead() {
    return false;
  }

  @Override
  public final boolean solicited() {
    return false;
  }

  @Override
  public final int hashCode() {
    // A cached 0 is treated as not yet computed, so a field set that hashes to exactly 0 is
    // rehashed on every call. Because all hashed fields are final, each rehash gives the same
    // result.
    if (this.hashCode == 0) {
      ArrayList<Object> fields = new ArrayList<Object>();
      fields.add(this.source());
      fields.add(this.timeContext());
      fields.add(this.tags());
      fields.add(this.requestId());
      fields.add(this.userId());
      fields.add(this.serviceKey());
      // The add order mirrors the constructor's parameter order. equals checks the fields in a
      // different order, which does not matter because the equality result does not depend on
      // order.
      fields.add(this.accessEntry());
      fields.add(this.parentRequestId());
      fields.add(this.location());
      fields.add(this.experiment());
      fields.add(this.appVersion());
      fields.add(this.platform());
      fields.add(this.timezone());
      fields.add(this.locale());
      // regionId and internal are boxed: an Integer hashes to its own value, and a Boolean hashes
      // to 1231 for true or 1237 for false. Null entries count as 0.
      fields.add(this.regionId());
      fields.add(this.internal());
      fields.add(this.referer());
      // Arrays.hashCode folds the elements as 31 * h + element hash, starting from 1, so
      // reordering the adds above changes the result. The array holds exactly the seventeen
      // entries added.
      this.hashCode = Arrays.hashCode(fields.toArray(new Object[17]));
    }
    return this.hashCode;
  }

  @Override
  public final boolean equals(Object arg) {
    boolean result = false;
    // Accepts any Request implementation and reads its values through accessors, so only the
    // interface contract matters for the comparison.
    if (arg != null && arg instanceof Request) {
      Request Request = (Request)arg;
      ServerSource other$source = Request.source();
      ServerSource _source = this.source();
      // Each nested test succeeds only when both values are null, or both are non-null and equals
      // says they match. For example, this source null and the other source non-null fails the
      // second clause and leaves result false.
      if ((_source == null || other$source != null) && (_source != null || other$source == null) && (_source == null || other$source == null || _source.equals(other$source))) {
        TimeContext other$timeContext = Request.timeContext();
        TimeContext _timeContext = this.timeContext();
        if ((_timeContext == null || other$timeContext != null) && (_timeContext != null || other$timeContext == null) && (_timeContext == null || other$timeContext == null || _timeContext.equals(other$timeContext))) {
          EventTagType other$tags = Request.tags();
          EventTagType _tags = this.tags();
          if ((_tags == null || other$tags != null) && (_tags != null || other$tags == null) && (_tags == null || other$tags == null || _tags.equals(other$tags))) {
            RequestId other$requestId = Request.requestId();
            RequestId _requestId = this.requestId();
            if ((_requestId == null || other$requestId != null) && (_requestId != null || other$requestId == null) && (_requestId == null || other$requestId == null || _requestId.equals(other$requestId))) {
              UserId other$userId = Request.userId();
              UserId _userId = this.userId();
              // A mismatch at any depth skips all inner tests and returns the initial false,
              // without recording which field differed.
              if ((_userId == null || other$userId != null) && (_userId != null || other$userId == null) && (_userId == null || other$userId == null || _userId.equals(other$userId))) {
                ServiceKey other$serviceKey = Request.serviceKey();
                ServiceKey _serviceKey = this.serviceKey();
                if ((_serviceKey == null || other$serviceKey != null) && (_serviceKey != null || other$serviceKey == null) && (_serviceKey == null || other$serviceKey == null || _serviceKey.equals(other$serviceKey))) {
                  AccessEntry other$accessEntry = Request.accessEntry();
                  AccessEntry _accessEntry = this.accessEntry();
                  if ((_accessEntry == null || other$accessEntry != null) && (_accessEntry != null || other$accessEntry == null) && (_accessEntry == null || other$accessEntry == null || _accessEntry.equals(other$accessEntry))) {
                    RequestId other$parentRequestId = Request.parentRequestId();
                    RequestId _parentRequestId = this.parentRequestId();
                    if ((_parentRequestId == null || other$parentRequestId != null) && (_parentRequestId != null || other$parentRequestId == null) && (_parentRequestId == null || other$parentRequestId == null || _parentRequestId.equals(other$parentRequestId))) {
                      Location other$location = Request.location();
                      Location _location = this.location();
                      // These comparisons rely on each type's own equals; a type that does not
                      // override it compares by identity.
                      if ((_location == null || other$location != null) && (_location != null || other$location == null) && (_location == null || other$location == null || _location.equals(other$location))) {
                        Experiment other$experiment = Request.experiment();
                        Experiment _experiment = this.experiment();
                        if ((_experiment == null || other$experiment != null) && (_experiment != null || other$experiment == null) && (_experiment == null || other$experiment == null || _experiment.equals(other$experiment))) {
                          Version other$appVersion = Request.appVersion();
                          Version _appVersion = this.appVersion();
                          if ((_appVersion == null || other$appVersion != null) && (_appVersion != null || other$appVersion == null) && (_appVersion == null || other$appVersion == null || _appVersion.equals(other$appVersion))) {
                            Platform other$platform = Request.platform();
                            Platform _platform = this.platform();
                            if ((_platform == null || other$platform != null) && (_platform != null || other$platform == null) && (_platform == null || other$platform == null || _platform.equals(other$platform))) {
                              TimeZone other$timezone = Request.timezone();
                              TimeZone _timezone = this.timezone();
                              if ((_timezone == null || other$timezone != null) && (_timezone != null || other$timezone == null) && (_timezone == null || other$timezone == null || _timezone.equals(other$timezone))) {
                                Locale other$locale = Request.locale();
                                Locale _locale = this.locale();
                                if ((_locale == null || other$locale != null) && (_locale != null || other$locale == null) && (_locale == null || other$locale == null || _locale.equals(other$locale))) {
                                  String other$referer = Request.referer();
                                  String _referer = this.referer();
                                  // referer uses the shorter null-safe form: two nulls match, a
                                  // null on one side fails, and otherwise String.equals decides,
                                  // so "a" and "A" differ.
                                  if (this.regionId() == Request.regionId() && this.internal() == Request.internal() && (_referer == null ? other$referer == null : _referer.equals(other$referer))) {
                                    result = true;
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Holds true only when all seventeen comparisons passed.
    return result;
  }

  /**
   * Final fields are assigned only in the constructor, so each accessor and its deprecated twin
   * return the same value for the object's lifetime.
   */
  private final ServerSource source;

  @Deprecated
  @Override
  public final ServerSource getSource() {
    return this.source();
  }

  private final TimeContext timeContext;

  @Deprecated
  @Override
  public final TimeContext getTimeContext() {
    return this.timeContext();
  }

  private final EventTagType tags;

  @Deprecated
  @Override
  public final EventTagType getTags() {
    return this.tags();
  }

  private final RequestId requestId;

  @Deprecated
  @Override
  public final RequestId getRequestId() {
    return this.requestId();
  }

  private final UserId userId;

  @Deprecated
  @Override
  public final UserId getUserId() {
    return this.userId();
  }

  private final ServiceKey serviceKey;

  @Deprecated
  @Override
  public final ServiceKey getServiceKey() {
    return this.serviceKey();
  }

  private final AccessEntry accessEntry;

  @Deprecated
  @Override
  public final AccessEntry getAccessEntry() {
    return this.accessEntry();
  }

  private final RequestId parentRequestId;

  @Deprecated
  @Override
  public final RequestId getParentRequestId() {
    return this.parentRequestId();
  }

  private final Location location;

  @Deprecated
  @Override
  public final Location getLocation() {
    return this.location();
  }

  private final Experiment experiment;

  @Deprecated
  @Override
  public final Experiment getExperiment() {
    return this.experiment();
  }

  private final Version appVersion;

  @Deprecated
  @Override
  public final Version getAppVersion() {
    return this.appVersion();
  }

  private final Platform platform;

  @Deprecated
  @Override
  public final Platform getPlatform() {
    return this.platform();
  }

  private final TimeZone timezone;

  @Deprecated
  @Override
  public final TimeZone getTimezone() {
    return this.timezone();
  }

  private final Locale locale;

  @Deprecated
  @Override
  public final Locale getLocale() {
    return this.locale();
  }

  private final int regionId;

  @Deprecated
  @Override
  public final int getRegionId() {
    return this.regionId();
  }

  private final boolean internal;

  @Deprecated
  @Override
  public final boolean getInternal() {
    return this.internal();
  }

  /**
   * May be null; equals and hashCode both accept a null referer.
   */
  private final String referer;

  @Deprecated
  @Override
  public final String getReferer() {
    return this.referer();
  }

  /**
   * Two threads calling hashCode at once can each compute and store the hash, and both store the
   * same number.
   */
  private int hashCode = 0;

  /**
   * getType, isUndead and isSolicited forward to type, undead and solicited, so callers of either
   * name see the same constants.
   */
  @Deprecated
  @Override
  public final EventTypeEnum getType() {
    return this.type();
  }

  @Deprecated
  @Override
  public final boolean isUndead() {
    return this.undead();
  }

  @Deprecated
  @Override
  public final boolean isSolicited() {
    return this.solicited();
  }
}
