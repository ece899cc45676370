/*
 * Message fields that mirror BoradEditParams; also used as the item type in list and search
 * replies.
 */
package com.solmelio.gansu.dao.model.response.sxpolitics;

import com.solmelio.gansu.common.base.CommonResponse;

public class GovDetailResponse extends CommonResponse {

    public String id;

    public String title;

    public String content;

    public String domainId;

    public String deptId;

    public String typeId;
}
