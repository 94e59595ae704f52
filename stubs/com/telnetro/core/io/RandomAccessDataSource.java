// Stand-in for the reading-system SDK's (com.telnetro, not served) random-access data source:
// only the members that the app's sources call and implement.
package com.telnetro.core.io;

import java.io.IOException;

public interface RandomAccessDataSource {
    /** The bytes from start up to end (exclusive). */
    byte[] fetchChunk(long start, long end) throws IOException;

    long getSize();
}
