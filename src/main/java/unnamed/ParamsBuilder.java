/*
 * Builds a RequestPayload: headers are added by name and value, with chaining, and then build() is
 * called.
 */
package unnamed;

public interface ParamsBuilder {

    ParamsBuilder header(String name, String value);

    RequestPayload build();

}
