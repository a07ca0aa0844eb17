/*
 * Operations on a session: evaluating script, calling functions, logging, sending messages,
 * setting properties and closing.
 */
package unnamed;

public interface SessionHandle {
    void evaluate(String str);

    void callFunction(String str, String str2);

    void log(String str);

    void send(String str, String str2);

    PendingNavigation getSource();

    void setProperty(String str, String str2);

    void close();
}
