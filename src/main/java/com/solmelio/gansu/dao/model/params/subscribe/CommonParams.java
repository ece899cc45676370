package com.solmelio.gansu.dao.model.params.subscribe;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

/**
 * 公共参数，也是订阅/取消订阅的参数；各参数类的公有字段中已设置的才发送
 */
public class CommonParams {

    public String userId;

    public String channelId;

    /** true 订阅，false 取消订阅 */
    public Boolean subscribe;

    public Map<String, String> getMap() {
        Map<String, String> map = new TreeMap<>();
        for (Field field : getClass().getFields()) {
            try {
                if (field.get(this) != null) {
                    map.put(field.getName(), String.valueOf(field.get(this)));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }
}
