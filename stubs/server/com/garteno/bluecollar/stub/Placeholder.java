/*
 * Stub server helper: a small solid blue PNG that the server hands out where a picture is asked for.
 */
package com.garteno.bluecollar.stub;

final class Placeholder {
    static final byte[] PNG = {-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 4, 0, 0, 0, 4, 8,
            2, 0, 0, 0, 38, -109, 9, 41, 0, 0, 0, 16, 73, 68, 65, 84, 120, -38, 99, -112, -21, 120, 10, 71, 12, -60, 113,
            0, 117, -62, 24, -79, 106, -121, -43, -77, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126};

    private Placeholder() {
    }
}
