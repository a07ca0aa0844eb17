package unnamed;

public final class ParserRegistration
{
    public final Class type;
    public final String name;
    public final JsonMapper2 parser;

    /**
     * Generic T ties type and parser to one type, while the fields stay raw.
     */
    public <T> ParserRegistration(Class<T> type, String name, JsonMapper2<T> parser)
    {
        this.type = type;
        this.name = name;
        this.parser = parser;
    }
}
