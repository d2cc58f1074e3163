/*
 * Mutable record with public long fields and no logic; long values let the offsets go past 2 GB.
 */
package unnamed;

/**
 * The byte range one connection of a download fetches: where the range starts and ends, how far it got,
 * and the whole content's length.
 */
public class TaskInfo {

    public long start;
    public long end;
    public long offset;
    public long contentLength;
}
