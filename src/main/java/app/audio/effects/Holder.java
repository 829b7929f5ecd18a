package app.audio.effects;

/**
 * Holds a value together with a selected index.
 *
 * @param <T> The type of the value to hold.
 */
public class Holder<T> {
    /**
     * selected index
     */
    public int index;
    /**
     * held value
     */
    public T value;

    /**
     * index stays 0 until assigned. value is stored as given, null included.
     */
    public Holder(T value) {
        this.value = value;
    }
}
