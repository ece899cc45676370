/*
 * Base of the form parameter classes; getMap flattens whichever subclass it is called on.
 */
package com.solmelio.gansu.dao.model.params.subscribe;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 公共参数，也是订阅/取消订阅的参数；getMap() 给出各参数类已设置的字段
 */
public class CommonParams {

    public String userId;

    public String channelId;

    /** true 订阅，false 取消订阅 */
    public Boolean subscribe;

    public Map<String, String> getMap() {
        Gson gson = new Gson();
        // Gson round-trips the runtime class. Null and transient fields drop out, keys come
        // sorted, and false becomes "false"; for example, channelId 7 with subscribe false gives
        // {channelId=7, subscribe=false}.
        return gson.fromJson(gson.toJson(this), new TypeToken<TreeMap<String, String>>() { }.getType());
    }
}
