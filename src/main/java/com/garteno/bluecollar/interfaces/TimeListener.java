/*
 * Callback contract that passes a time value along as a string.
 */
package com.garteno.bluecollar.interfaces;

public interface TimeListener {
    public void SendTime(String time);
}
