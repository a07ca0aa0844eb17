/*
 * Sink for named parameters; put returns a setter so calls can be chained.
 */
package unnamed;

public interface ParamSetter {
    ParamSetter put(String name, String value);
}
