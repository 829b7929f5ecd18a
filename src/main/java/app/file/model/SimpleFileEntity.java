/*
 * Declares a ScanItem subtype with no members of its own.
 */
package app.file.model;

public class SimpleFileEntity extends ScanItem {

}
