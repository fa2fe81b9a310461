/*
 * Callback contract for receiving a parameter map and a target class.
 */
package com.garteno.bluecollar.interfaces;

import java.util.Map;

public interface LlptHttpJsonRequestListLinerter {
     void setParameters(Map<String, String> parameters);
     public <T> void setClass(Class<T> t);
}
