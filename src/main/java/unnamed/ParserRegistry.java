/*
 * Keeps every registration in two maps, one keyed by name and one keyed by class, so a mapper can
 * be found from either.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ParserRegistry
{
    public final Map<String, ParserRegistration> byName;
    public final Map<Class, ParserRegistration> byType;

    public ParserRegistry()
    {
        byName = new HashMap<String, ParserRegistration>();
        byType = new HashMap<Class, ParserRegistration>();
    }

    public final <T> void register(Class<T> type, String name, JsonNodeMapper<T> parser)
    {
        ParserRegistration registration = new ParserRegistration(type, name, parser);
        // Registering a name or a type that is already present replaces only that map's entry.
        // After that, the two maps can point to different registrations.
        byName.put(name, registration);
        byType.put(type, registration);
    }

    public final ParserRegistration findByName(String name)
    {
        return byName.get(name);
    }

    public final ParserRegistration findByType(Class<?> type)
    {
        return byType.get(type);
    }
}
