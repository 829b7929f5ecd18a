/*
 * Empty interface with no methods, so implementing it adds no behaviour.
 */
package callback;

public interface MarkerCallback {
}
