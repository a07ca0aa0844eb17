package unnamed;

/**
 * Module shell: its provider bodies are inlined into the factories that take it.
 */
public final class TaskCallbackModule {
}
