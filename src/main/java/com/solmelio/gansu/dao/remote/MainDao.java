/*
 * Groups the app's start-up and general remote calls: version check, splash ad, site and channel
 * configuration, app template config, subscription, points queries, the open-app report, and file
 * download. Most methods build a RequestBuilder over the shared mRequestClient from BaseDao and
 * return execute's result typed by a response class. Version check and splash ad instead fetch
 * from a caller-supplied JSON URL and hand the result to ResponseParser. Channel and site lookups
 * have two paths: a service endpoint, or a static JSON resource whose success flag is set here
 * from whether an id came back. downloadFile skips work when the local file already exists, and
 * downloadFiles chains it over a list, stopping at the first failure.
 */
package com.solmelio.gansu.dao.remote;

import android.content.Context;
import android.text.TextUtils;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.dao.BaseDao;
import com.solmelio.gansu.common.net.download.progress.ProgressInterceptor.ProgressCallback;
import com.solmelio.gansu.common.net.request.RequestBuilder;
import com.solmelio.gansu.common.net.request.RequestClient;
import com.solmelio.gansu.common.net.request.param.RequestMethod;
import com.solmelio.gansu.common.net.request.param.RequestParam;
import com.solmelio.gansu.common.util.Logger;
import com.solmelio.gansu.dao.config.DaoConfig;
import com.solmelio.gansu.dao.model.params.main.ChannelInfoParams;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.main.OpenAppParams;
import com.solmelio.gansu.dao.model.params.main.RequestSplashADParam;
import com.solmelio.gansu.dao.model.params.main.VersionUpdateParams;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.user.IntegralDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralRuleParams;
import com.solmelio.gansu.dao.model.params.user.PersonalIntegralParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.dao.model.response.config.AppConfigBean;
import com.solmelio.gansu.dao.model.response.main.ChannelInfoResponse;
import com.solmelio.gansu.dao.model.response.main.RequestSiteInfoResult;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;
import com.solmelio.gansu.dao.model.response.user.IntegralDetailBaseResponse;
import com.solmelio.gansu.dao.model.response.user.IntegralRuleResponse;
import com.solmelio.gansu.dao.model.response.user.PersonalIntegralResponse;
import com.solmelio.gansu.dao.util.ResponseParser;

import java.io.File;
import java.util.List;

public class MainDao extends BaseDao {

    /**
     * Both arguments go to BaseDao, which supplies the mRequestClient used by every method here.
     */
    public MainDao(Context context, RequestClient requestClient) {
        super(context, requestClient);
    }

    /**
     * 版本更新
     *
     * @param params
     * @return
     */
    public VersionUpdateResult checkVersion(VersionUpdateParams params) {
        // This execute overload takes an empty string instead of a response class, and its result
        // is converted by ResponseParser.parseVersionUpdate.
        return ResponseParser.parseVersionUpdate(new RequestBuilder(params.getJsonUrl(), mRequestClient)
            .execute("", RequestMethod.GET));
    }

    /**
     * 请求栏目列表
     *
     * @return
     */
    public ChannelListResult queryChannelList(ChannelListParams params){
        // A null or empty json path selects the service endpoint by POST; otherwise the channel
        // list is read by GET from that path with no params.
        if(TextUtils.isEmpty(params.getJsonPath())){
            return new RequestBuilder("configapi/api/config/channel/getChannelList", mRequestClient)
                    .execute(ChannelListResult.class, RequestMethod.POST, params.getMap());
        }else{
            ChannelListResult channelListFromLocal = new RequestBuilder(params.getJsonPath(), mRequestClient)
                    .execute(ChannelListResult.class, RequestMethod.GET, null);
            // The success flag is derived here from the id: a list whose id is "12" is marked
            // successful, one with no id is marked failed.
            channelListFromLocal.set_success(!TextUtils.isEmpty(channelListFromLocal.getId()));

            return channelListFromLocal;
        }
    }

    /**
     * 获取app客户端配置
     *
     * @return
     */
    public AppConfigBean getAppConfig(){
        // Takes no caller input; a fresh CommonParams supplies the request map.
        return new RequestBuilder("configapi/api/config/appTpl/getClienttplData", mRequestClient)
                .execute(AppConfigBean.class, RequestMethod.POST, new CommonParams().getMap());
    }

    /**
     * 广告开屏
     *
     * @param params
     * @return
     */
    public SplashADResult getSplashAd(RequestSplashADParam params) {
        // Same raw-fetch pattern as checkVersion, with ResponseParser.parseSplashAd doing the
        // conversion.
        return ResponseParser.parseSplashAd(new RequestBuilder(params.getJsonUrl(), mRequestClient)
                .execute("", RequestMethod.GET));
    }

    /**
     * 根据URL下载到本地
     *
     * @param local             下载到本地的文件路径
     * @param remote            要下载的文件路径
     * @param progressCallback
     * @return  本地文件已存在或下载成功返回真，否则返回假
     */
    public boolean downloadFile(String local, String remote, ProgressCallback progressCallback) {
        // Null paths return false at once, before any file or network work.
        if (local == null || remote == null) {
            return false;
        }

        // Any exception from the file check or the download is logged and turned into false, so
        // callers see only a boolean.
        try {
            File file = new File(local);
            // An existing local file counts as success without contacting remote; its size and
            // contents are not checked.
            if (!file.exists()) {
                // Only one trailing slash is stripped, e.g. .../pkg/a.zip/ becomes .../pkg/a.zip.
                if(remote.endsWith("/")){
                    remote = remote.substring(0, remote.length() - 1);
                }
                RequestBuilder download = new RequestBuilder(remote, mRequestClient);
                // The target file and the progress callback are handed to download as named
                // RequestParams; the callback may be null here.
                RequestParam fileParam = download.addParam("file", file);
                RequestParam progressCallbackParam = download.addParam("callback", progressCallback);

                // Only a result of 0 counts as success; any other code returns false.
                int result = download.download("", RequestMethod.DOWNLOAD, fileParam, progressCallbackParam);
                return result == 0;
            }else{
                // When the file already exists, a non-null callback still receives one report of
                // 100 out of 100 with the final flag true.
                if(progressCallback != null){
                    progressCallback.onProgress(100L, 100L, true);
                }
                return true;
            }
        } catch (Exception e) {
            // Only the exception message is logged; the stack trace is dropped.
            Logger.error("MainDao " + e.getMessage());
            return false;
        }
    }

    /**
     * 依次下载多个文件到同一目录，遇到失败即停止
     *
     * @param local
     * @param remotes
     * @param progressCallback
     * @return
     */
    public boolean downloadFiles(String local, List<String> remotes, ProgressCallback progressCallback){
        // Stays false for a null or empty list, so an empty request reports failure; otherwise it
        // holds the outcome of the last file tried.
        boolean result = false;
        if(remotes != null && !remotes.isEmpty()){
            for(String remote : remotes){
                // The search for the last slash starts at length minus 2, so a trailing slash is
                // skipped and the leading slash is kept: .../img/a.png gives /a.png, and
                // .../img/a/ gives /a/.
                String localFileName = remote.substring(remote.lastIndexOf("/", remote.length() - 2));
                // local acts as a directory prefix, and the derived name already begins with a
                // slash.
                String localPath = local + localFileName;
                // The same callback receives progress from each file in turn.
                result = downloadFile(localPath, remote, progressCallback);
                // Stops at the first failure; later files in the list are not attempted.
                if(!result){
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 获取栏目信息
     *
     * @param params
     * @return
     */
    public ChannelInfoResponse getChannelInfo(ChannelInfoParams params){
        // Single channel lookup by POST with ChannelInfoParams.
        return new RequestBuilder("configapi/api/config/channel/getChannelById", mRequestClient)
                .execute(ChannelInfoResponse.class, RequestMethod.POST, params.getMap());
    }

    /**
     * <b>Description</b><br>
     * 获取子栏目列表
     *
     * @param params
     * @return
     */
    public ChannelListResult getChildChannelList(ChannelListParams params){
        // Same split as queryChannelList: the service endpoint when no json path is given,
        // otherwise the static JSON at that path.
        if(TextUtils.isEmpty(params.getJsonPath())){
            ChannelListResult resp =  new RequestBuilder("configapi/api/config/channel/getChildChannelListByCode", mRequestClient)
                    .execute(ChannelListResult.class, RequestMethod.POST, params.getMap());
            // The child-list endpoint's entries arrive under children; they are moved into list
            // and children is cleared, so callers read the same field as in queryChannelList.
            if(resp.getChildren() != null){
                resp.setList(resp.getChildren());
                resp.setChildren(null);
            }
            return resp;
        }else{
            ChannelListResult channelListFromLocal = new RequestBuilder(params.getJsonPath(), mRequestClient)
                    .execute(ChannelListResult.class, RequestMethod.GET, null);
            // As in queryChannelList, success is true only when the returned id is non-empty.
            channelListFromLocal.set_success(!TextUtils.isEmpty(channelListFromLocal.getId()));

            return channelListFromLocal;
        }
    }

    /**
     * <b>Description</b><br>
     * 如果useRemote为true，则访问远程资源；否则请求正常的API
     *
     * @param useRemote
     * @return
     */
    public RequestSiteInfoResult getSiteInfo(boolean useRemote){
        // useRemote selects the static site JSON instead of the getSiteInfo API.
        if(useRemote){
            // DaoConfig.prepare runs only on the remote path, before the request is built.
            DaoConfig.prepare();

            // An absolute URL, unlike the relative API paths used elsewhere in this class.
            String url = "https://app.example/json/config/site.sitejson";
            RequestSiteInfoResult requestSiteInfoResult = new RequestBuilder(url, mRequestClient)
                    .execute(RequestSiteInfoResult.class, RequestMethod.GET, null);

            // The _success field is set directly here, true only when a non-empty id came back.
            requestSiteInfoResult._success = !TextUtils.isEmpty(requestSiteInfoResult.getId());

            return requestSiteInfoResult;
        }else{
            // The API path sends a default CommonParams map by GET and returns the reply as is.
            return new RequestBuilder("configapi/api/config/site/getSiteInfo",
                    mRequestClient).execute(RequestSiteInfoResult.class, RequestMethod.GET,
                    new CommonParams().getMap());
        }
    }

    /**
     * <b>Description</b><br>
     * 订阅/取消订阅
     *
     * @param params
     * @return
     */
    public CommonResponse subscribe(CommonParams params) {
        // Subscribe and unsubscribe share this endpoint, so only the params map tells them apart.
        return new RequestBuilder("memberapi/api/member/subscribe", mRequestClient)
                .execute(CommonResponse.class, RequestMethod.POST, params.getMap());
    }

    /**
     * <b>Description</b><br> 获取当前用户的积分明细
     *
     * @param params
     * @return
     */
    public IntegralDetailBaseResponse getIntegralDetail(IntegralDetailParams params) {
        // Points history for the current user, posted with the detail params.
        return new RequestBuilder("integralapi/api/integral/detail/list", mRequestClient)
                .execute(IntegralDetailBaseResponse.class, RequestMethod.POST, params.getMap());
    }

    /**
     * <b>Description</b><br> 获取当前用户的积分
     *
     * @param params
     * @return
     */
    public PersonalIntegralResponse getPersonalIntegral(PersonalIntegralParams params) {
        // Current points total, by POST.
        return new RequestBuilder("integralapi/api/integral/user/query", mRequestClient)
                .execute(PersonalIntegralResponse.class, RequestMethod.POST, params.getMap());
    }
    /**
     * <b>Description</b><br> 获取积分规则列表
     *
     * @param params
     * @return
     */
    public IntegralRuleResponse getIntegralRule(IntegralRuleParams params) {
        // Points rule list, by POST, mapped onto IntegralRuleResponse.
        return new RequestBuilder("integralapi/api/integral/rule/display", mRequestClient)
                .execute(IntegralRuleResponse.class, RequestMethod.POST, params.getMap());
    }

    /**
     * <b>Description</b><br>
     * 上报app打开
     *
     * @param params
     * @return
     */
    public CommonResponse reportOpenApp(OpenAppParams params){
        // Reports the app open by GET; the caller gets back only a CommonResponse status.
        return new RequestBuilder("operationapi/api/operation/statistics/openApp", mRequestClient).execute(CommonResponse.class, RequestMethod.GET, params.getMap());
    }
}
