/*
 * Contract for running submitted Work in the background and stopping it.
 */
package unnamed;

public interface WorkExecutor {
    void setName(String name);
    void submit(Work task);
    void shutdown();
}
