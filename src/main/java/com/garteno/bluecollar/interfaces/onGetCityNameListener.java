/*
 * Callback reporting a chosen city as name and id, AreaModel, or map.
 */
package com.garteno.bluecollar.interfaces;

import com.garteno.bluecollar.entity.AreaModel;

import java.util.Map;

public interface onGetCityNameListener {
    void getCity(String name, String id);

    void getCity(AreaModel model);

    void getCity(Map<String, String> map);
}
