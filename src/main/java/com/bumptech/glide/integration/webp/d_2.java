/*
 * Byte source contract: one byte, a 16-bit value, or a counted skip.
 */
package com.bumptech.glide.integration.webp;

import java.io.IOException;

public interface d_2 {
    int e() throws IOException;

    int a() throws IOException;

    long skip(long count) throws IOException;
}
