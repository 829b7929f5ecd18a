/*
 * Callback with two tag actions: delectTag takes no arguments, and renameTag takes a name.
 */
package callback;

public interface TagCallback {
    void delectTag();

    void renameTag(String tagName);
}
