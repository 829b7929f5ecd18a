/*
 * Callback pair: onNameChanged passes a name string, and onDone takes no arguments.
 */
package callback;

public interface NameCallback {
    void onNameChanged(String name);

    void onDone();
}
