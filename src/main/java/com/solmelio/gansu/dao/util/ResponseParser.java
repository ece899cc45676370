/*
 * Two fixed entry points pass static JSON text to one generic parse, which sets the success flag
 * itself because such files carry none.
 */
package com.solmelio.gansu.dao.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.util.Logger;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

/**
 * 解析没有 _success 的静态 JSON：能解析即成功；空、null 或格式错误时 _success 为假，不抛异常
 */
public class ResponseParser {

    private static final Gson GSON = new Gson();

    public static VersionUpdateResult parseVersionUpdate(String json) {
        return parse(json, VersionUpdateResult.class);
    }

    public static SplashADResult parseSplashAd(String json) {
        return parse(json, SplashADResult.class);
    }

    private static <T extends CommonResponse> T parse(String json, Class<T> type) {
        try {
            T result = GSON.fromJson(json, type);
            if (result != null) {
                // Set only after Gson returns an object; for example, {"versionCode":2} yields
                // versionCode 2 with _success true.
                result._success = true;
                return result;
            }
        } catch (JsonParseException e) {
            Logger.error("ResponseParser " + e);
        }
        return GSON.fromJson("{}", type);
    }
}
