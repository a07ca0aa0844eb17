/*
 * Holds a type, a JSON name and the mapper that reads and writes that type.
 */
package unnamed;

public final class ParserRegistration
{
    public final Class type;
    public final String name;
    public final JsonNodeMapper parser;

    public <T> ParserRegistration(Class<T> type, String name, JsonNodeMapper<T> parser)
    {
        this.type = type;
        this.name = name;
        this.parser = parser;
    }
}
