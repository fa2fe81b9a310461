/*
 * Maps an integer error code to a message string.
 */
package com.garteno.bluecollar.network;

public interface LlptHttpError {
    String translateErrorToCn(int errorCode);
}
