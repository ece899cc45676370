/*
 * Holds only a JSON location; it is not a CommonParams, so it has no getMap.
 */
package com.solmelio.gansu.dao.model.params.main;

public class VersionUpdateParams {

    public String jsonUrl;

    public String getJsonUrl() {
        return jsonUrl;
    }
}
