/*
 * Callback with one method, onAction, which takes no arguments and returns nothing.
 */
package callback;

public interface ActionCallback {
    void onAction();
}
