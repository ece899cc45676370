/*
 * Reply holding a list of name and score items from Gson.
 */
package com.solmelio.gansu.dao.model.response.user;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.List;

public class IntegralRuleResponse extends CommonResponse {

    public List<IntegralItem> list;
}
