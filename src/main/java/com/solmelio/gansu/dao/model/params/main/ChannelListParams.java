package com.solmelio.gansu.dao.model.params.main;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

/**
 * jsonPath 为空时请求接口，否则读取该路径的静态 JSON
 */
public class ChannelListParams extends CommonParams {

    /** 要取其子栏目的栏目编码 */
    public String code;

    private String jsonPath;

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }
}
