/*
 * Channel list request; code and jsonPath, when set, also appear among getMap's fields.
 */
package com.solmelio.gansu.dao.model.params.main;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class ChannelListParams extends CommonParams {

    /** 要取其子栏目的栏目编码 */
    public String code;

    public String jsonPath;

    public String getJsonPath() {
        return jsonPath;
    }
}
