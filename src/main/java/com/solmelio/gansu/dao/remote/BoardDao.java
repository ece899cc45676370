/*
 * Wraps the message-board endpoints of a government service API, one blocking call per method, and
 * returns the parsed reply. Each method builds a fresh RequestBuilder over a fixed endpoint and
 * the mRequestClient inherited from BaseDao, turns its params object into a map through getMap(),
 * and lets execute map the reply onto the named response class. Most lookups use GET, but the
 * domain list and multi-condition search use POST. Add, edit and delete also POST and return only
 * a CommonResponse. Image upload is the one multipart call, pairing a file param with the map. No
 * state is kept beyond the shared client, so methods can be called in any order.
 */
package com.solmelio.gansu.dao.remote;

import android.content.Context;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.dao.BaseDao;
import com.solmelio.gansu.common.net.request.RequestBuilder;
import com.solmelio.gansu.common.net.request.RequestClient;
import com.solmelio.gansu.common.net.request.param.RequestMethod;
import com.solmelio.gansu.common.net.request.param.RequestParam;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardDomainResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardTypeResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradDeptResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradLeaderResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradListResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradSerchResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradStatisticsResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradUpLoadResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.GovDetailResponse;

/**
 * Declares no fields of its own; every method below reads mRequestClient from BaseDao.
 */
public class BoardDao extends BaseDao {

    /**
     * Both arguments go straight to BaseDao, which holds the request client that each endpoint
     * method uses.
     */
    public BoardDao(Context context, RequestClient requestClient) {
        super(context, requestClient);
    }


    /**
     * <b>Description</b><br> 上传图片
     *
     * @param params
     * @return
     */
    public BoradUpLoadResponse uploadImage(BoradUpLoadParams params) {
        RequestBuilder requestBuilder = new RequestBuilder("https://app.example/govapi/api/app/image/upload", mRequestClient);
        // The file is registered on the builder under the name file, and the returned RequestParam
        // is passed to execute alongside the map rather than placed inside it.
        RequestParam param = requestBuilder.addParam("file", params.getFile());
        // POSTFILE is used only here in this class; the other form values travel in the params
        // map.
        return requestBuilder.execute(BoradUpLoadResponse.class, RequestMethod.POSTFILE, params.getMap(), param);
    }

    /**
     * <b>Description</b><br>
     * 获取信件详情
     *
     * @param params
     * @return
     */
    public GovDetailResponse getGovDetail(GovDetailParams params) {
        // Letter detail is fetched by GET with the params map as query data; deleteBoard takes the
        // same GovDetailParams type.
        return new RequestBuilder("https://app.example/govapi/api/getAppMessageBoradContent", mRequestClient)
                .execute(GovDetailResponse.class, RequestMethod.GET, params.getMap());
    }

    /**
     * <b>Description</b><br>
     * 获取领域列表
     *
     * @param params
     * @return
     */
    public BoardDomainResponse getBoardDomain(CommonParams params) {
        // Unlike the other lookups that take CommonParams, the domain list is requested by POST.
        return new RequestBuilder("https://app.example/govapi/api/getAppMessageBoradDomain", mRequestClient)
                .execute(BoardDomainResponse.class, RequestMethod.POST, params.getMap());
    }

    /**
     * <b>Description</b><br>
     * 获取信箱领导列表
     *
     * @param params
     * @return
     */
    public BoradLeaderResponse getBoardLeaders(CommonParams params) {
        // The leader, statistics, department and type lookups all take a bare CommonParams and
        // differ only in endpoint and response class.
        return new RequestBuilder("https://app.example/govapi/api/getAppMessageBoradLeaderList", mRequestClient)
                .execute(BoradLeaderResponse.class, RequestMethod.GET, params.getMap());
    }

    /**
     * <b>Description</b><br>
     * 获取信箱统计信息
     *
     * @param params
     * @return
     */
    public BoradStatisticsResponse getBoardStatistics(CommonParams params) {
        // Statistics come back as BoradStatisticsResponse via GET, built the same way as the
        // leader list above.
        return new RequestBuilder("https://app.example/govapi/api/appMessageBoradStatistics", mRequestClient)
                .execute(BoradStatisticsResponse.class, RequestMethod.GET, params.getMap());
    }

    /**
     * <b>Description</b><br>
     * 获取部门列表
     *
     * @param params
     * @return
     */
    public BoradDeptResponse getBoardDepts(CommonParams params) {
        // Department list by GET, mapped onto BoradDeptResponse.
        return new RequestBuilder("https://app.example/govapi/api/getAppMessageBoradDeptList", mRequestClient)
                .execute(BoradDeptResponse.class, RequestMethod.GET, params.getMap());
    }

    /**
     * <b>Description</b><br>
     * 获取信箱类型
     *
     * @param params
     * @return
     */
    public BoardTypeResponse getBoardTypes(CommonParams params) {
        // Board types by GET, mapped onto BoardTypeResponse.
        return new RequestBuilder("https://app.example/govapi/api/getAppMessageBoardType", mRequestClient)
                .execute(BoardTypeResponse.class, RequestMethod.GET, params.getMap());
    }

    /**
     * <b>Description</b><br>
     * 修改留言
     *
     * @param params
     * @return
     */
    public CommonResponse editBoard(BoradEditParams params) {
        // editBoard and addBoard take the same BoradEditParams type and both POST its map,
        // returning only the generic CommonResponse status.
        return new RequestBuilder("https://app.example/govapi/api/editAppMessageBorad", mRequestClient)
                .execute(CommonResponse.class, RequestMethod.POST, params.getMap());
    }

    /**
     * <b>Description</b><br>
     * 获取留言列表
     *
     * @param params
     * @return
     */
    public BoradListResponse getBoardList(BoradListParams params) {
        // Plain list by GET with the list params as query data; searchBoard below posts its filter
        // set instead.
        return new RequestBuilder("https://app.example/govapi/api/getAppMessageBoradList", mRequestClient)
                .execute(BoradListResponse.class, RequestMethod.GET, params.getMap());
    }

    /**
     * <b>Description</b><br>
     * 多条件查询留言列表
     *
     * @param params
     * @return
     */
    public BoradSerchResponse searchBoard(BoradSerchParams params) {
        // Multi-condition search sends its criteria by POST rather than GET, unlike getBoardList.
        return new RequestBuilder("https://app.example/govapi/api/getAppMessageBoradSearchList", mRequestClient)
                .execute(BoradSerchResponse.class, RequestMethod.POST, params.getMap());
    }

    /**
     * <b>Description</b><br>
     * 我要留言
     *
     * @param params
     * @return
     */
    public CommonResponse addBoard(BoradEditParams params) {
        // Creates a new message by POST with the same parameter type that editBoard uses, against
        // a different endpoint.
        return new RequestBuilder("https://app.example/govapi/api/addAppMessageBorad", mRequestClient)
                .execute(CommonResponse.class, RequestMethod.POST, params.getMap());
    }

    /**
     * <b>Description</b><br>
     * 删除留言
     *
     * @param params
     * @return
     */
    public CommonResponse deleteBoard(GovDetailParams params) {
        // Takes the same GovDetailParams as getGovDetail. The id is appended as a path segment and
        // the full map is posted as well.
        return new RequestBuilder("https://app.example/govapi/api/deleteAppMessageBorad/" + params.getId(), mRequestClient)
                .execute(CommonResponse.class, RequestMethod.POST, params.getMap());
    }
}
