/*
 * Reply whose list of id and name items comes from Gson.
 */
package com.solmelio.gansu.dao.model.response.sxpolitics;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.List;

public class BoardDomainResponse extends CommonResponse {

    public List<BoardItem> list;
}
