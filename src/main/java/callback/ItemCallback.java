/*
 * Listener for four item events, each passing the item's position and a tag string.
 */
package callback;

public interface ItemCallback {
    void onItemSelected(int position, String tag);

    void onItemRemoved(int position, String tag);

    void onItemRenamed(int position, String tag);

    void onItemMoved(int position, String tag);
}
