/*
 * Reply with a site id and name; DaoTest checks only its success and message.
 */
package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

public class RequestSiteInfoResult extends CommonResponse {

    public String id;

    public String name;

    public String getId() {
        return id;
    }
}
