/*
 * Holds a status code and an optional error; hasError tests for the error.
 */
package unnamed;

import ru.yandex.common.network.ErrorResponse;

public abstract class ApiResult<T> {
    public ErrorResponse error;
    public int code;
    public ApiResult(int code) { this.code = code; }
    public final boolean hasError() { return error != null; }
}
