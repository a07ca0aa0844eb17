/*
 * Immutable record of a time span, a count and a set of experiment names, stored as one
 * comma-joined string.
 */
package unnamed;

import java.util.Set;

public final class ExperimentInfo {

  public final long startTime;
  public final long endTime;
  public final long count;
  public final String experiments;

  public ExperimentInfo(long startTime, long endTime, long count, Set<String> experiments) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.count = count;
    this.experiments = CollectionUtils.join(experiments, ",");
  }
}
