/*
 * Search filters; as with other params, only non-null fields reach getMap's output.
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class BoradSerchParams extends CommonParams {

    public String keyword;

    public String domainId;

    public String deptId;

    public String typeId;
}
