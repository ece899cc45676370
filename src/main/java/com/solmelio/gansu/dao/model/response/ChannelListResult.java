/*
 * A channel tree node that is also a reply, so nested nodes carry _success and message too.
 */
package com.solmelio.gansu.dao.model.response;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.List;

public class ChannelListResult extends CommonResponse {

    public String id;

    public String name;

    public String code;

    /**
     * DaoTest expects child-channel replies to arrive here, with children left null, even though
     * the server sends children.
     */
    public List<ChannelListResult> list;

    public List<ChannelListResult> children;

    public String getId() {
        return id;
    }

    public List<ChannelListResult> getChildren() {
        return children;
    }

    public void setList(List<ChannelListResult> list) {
        this.list = list;
    }

    public void setChildren(List<ChannelListResult> children) {
        this.children = children;
    }
}
