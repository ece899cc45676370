/*
 * Message fields; DaoTest expects only those that are set as form fields in add and edit.
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class BoradEditParams extends CommonParams {

    public String id;

    public String title;

    public String content;

    public String domainId;

    public String deptId;

    public String typeId;
}
