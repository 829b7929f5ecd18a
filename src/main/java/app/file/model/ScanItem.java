package app.file.model;

/** A file handed to the permission scan: its path. */
public class ScanItem {
    public String path;
}
