/*
 * Callback that hands over a URL string together with a Bitmap.
 */
package com.garteno.bluecollar.interfaces;

import android.graphics.Bitmap;

public interface onGetUrlListener {
    void getUrl(String url, Bitmap mBitmap);
}
