/*
 * Adds id, which DaoTest expects in the detail query and in both the delete path and body.
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class GovDetailParams extends CommonParams {

    public String id;

    public String getId() {
        return id;
    }
}
