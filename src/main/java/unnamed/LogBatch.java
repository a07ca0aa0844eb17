/*
 * Pairs the logs read from one provider, keyed by _id with their JSON text, with the sum of their
 * size column values.
 */
package unnamed;

import java.util.Map;

final class LogBatch {

    final Map<Long, String> logsById;
    final long totalSize;

    LogBatch(Map<Long, String> logsById, long totalSize) {
        this.logsById = logsById;
        this.totalSize = totalSize;
    }
}
