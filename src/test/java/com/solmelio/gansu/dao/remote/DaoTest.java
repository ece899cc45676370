/*
 * Runs both DAOs against a local mock server. The server returns fixed files, cuts a connection
 * mid-body, answers 404 for other json and files paths, and echoes every other request. Most tests
 * therefore compare a call's message with the exact method, path and body it produced. setUp
 * points gansu.server at the server before building the shared RequestClient.
 */
package com.solmelio.gansu.dao.remote;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.solmelio.gansu.common.net.request.RequestClient;
import com.solmelio.gansu.dao.model.params.main.*;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;
import com.solmelio.gansu.dao.model.params.user.*;
import com.solmelio.gansu.dao.model.response.ChannelListResult;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.*;

/**
 * 服务器应答 FILES，或把请求回显为 message
 */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    /**
     * Keys are request paths as the server sees them. version.json has no _success, so any success
     * reported for it comes from static parsing; a.txt is five bytes, which the progress check
     * relies on.
     */
    private static final Map<String, String> FILES = Map.of(
            "/json/channel.json", "{\"id\":\"c1\",\"list\":[{\"id\":\"c2\"}]}",
            "/json/version.json", "{\"versionCode\":2}",
            "/json/config/site.sitejson", "{\"id\":\"s1\"}",
            "/files/a.txt", "hello");

    /**
     * As a rule, the server starts before each test and shuts down after it.
     */
    @Rule
    public MockWebServer server = new MockWebServer();

    /**
     * Downloads are written here; the folder is deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainDao mainDao;

    private BoardDao boardDao;

    @Before
    public void setUp() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Includes any query string, so GET parameters show up in the echoed message.
                String path = request.getPath();
                if (path.equals("/files/cut.txt")) {
                    // The socket closes while the body is being sent, so the download fails after
                    // the response has started.
                    return new MockResponse().setBody("hello").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY);
                }
                // Unknown json or files paths get 404, which RequestBuilder turns into an
                // exception.
                if (path.matches("/(json|files)/.*")) {
                    return FILES.containsKey(path) ? new MockResponse().setBody(FILES.get(path))
                            : new MockResponse().setResponseCode(404);
                }
                // Gson quotes the text into a valid JSON string; an empty body leaves a trailing
                // space, so bodiless calls end in a space.
                String echo = new Gson().toJson(request.getMethod() + " " + path + " " + request.getBody().readUtf8());
                // children gives the child-channel tests one item, with id 8.
                return new MockResponse().setBody("{\"_success\":true,\"message\":" + echo + ",\"children\":[{\"id\":\"8\"}]}");
            }
        });
        // Must run before new RequestClient(), whose constructor reads this property into
        // DaoConfig.
        System.setProperty("gansu.server", server.url("/").toString());
        RequestClient requestClient = new RequestClient();
        mainDao = new MainDao(RuntimeEnvironment.getApplication(), requestClient);
        boardDao = new BoardDao(RuntimeEnvironment.getApplication(), requestClient);
    }

    @Test
    public void versionSplashAndSiteFromStaticJson() {
        VersionUpdateParams version = new VersionUpdateParams();
        // A HOST-prefixed URL is redirected to the mock server, so versionCode 2 comes back.
        version.jsonUrl = "https://app.example/json/version.json";
        assertEquals(2, mainDao.checkVersion(version).versionCode);
        RequestSplashADParam splash = new RequestSplashADParam();
        // Version JSON read as a splash reply still parses, because unknown fields are ignored.
        splash.jsonUrl = "json/version.json";
        assertTrue(mainDao.getSplashAd(splash)._success);
        // Plain text is not a JSON object, so parsing fails and _success stays false.
        splash.jsonUrl = "files/a.txt";
        assertFalse(mainDao.getSplashAd(splash)._success);
        // A 404 also yields an unsuccessful reply.
        splash.jsonUrl = "json/missing.json";
        assertFalse(mainDao.getSplashAd(splash)._success);
        // true reads the static site JSON; false calls the API, whose echo shows a bodiless GET.
        assertTrue(mainDao.getSiteInfo(true)._success);
        assertEquals("GET /configapi/api/config/site/getSiteInfo ", mainDao.getSiteInfo(false).message);
    }

    @Test
    public void channelListsFromApiOrStaticJsonWithAnId() {
        ChannelListParams params = new ChannelListParams();
        // code is the only non-null field, so the form body is exactly code=c1.
        params.code = "c1";
        assertEquals("POST /configapi/api/config/channel/getChannelList code=c1", mainDao.queryChannelList(params).message);
        ChannelListResult children = mainDao.getChildChannelList(params);
        assertEquals("POST /configapi/api/config/channel/getChildChannelListByCode code=c1", children.message);
        // The echoed children item must surface in list, with children cleared.
        assertEquals("8", children.list.get(0).id);
        assertNull(children.children);
        // With jsonPath set, the lists come from the static file instead of the API.
        params.jsonPath = "json/channel.json";
        assertTrue(mainDao.queryChannelList(params)._success);
        assertEquals("c2", mainDao.getChildChannelList(params).list.get(0).id);
        // version.json has no id, and the test expects that to count as a failure.
        params.jsonPath = "json/version.json";
        assertFalse(mainDao.getChildChannelList(params)._success);
    }

    @Test
    public void downloadFileReportsProgressAndLeavesNoFileOnFailure() throws Exception {
        // Holds the last reported bytes read, the length, and the done flag as 1 or 0.
        long[] progress = new long[3];
        File local = new File(folder.getRoot(), "a.txt");
        // Without a local path, the call is expected to fail.
        assertFalse(mainDao.downloadFile(null, "files/a.txt", null));
        // A trailing slash on the remote path is expected to be tolerated.
        assertTrue(mainDao.downloadFile(local.getPath(), "files/a.txt/", (read, length, done) -> {
            progress[0] = read;
            progress[1] = length;
            progress[2] = done ? 1 : 0;
        }));
        assertEquals("hello", new String(Files.readAllBytes(local.toPath())));
        // Five bytes of five, with the final end-of-stream read setting done.
        assertEquals("[5, 5, 1]", Arrays.toString(progress));
        assertTrue(mainDao.downloadFile(local.getPath(), "files/b.txt", (read, length, done) -> progress[0] = read));
        assertEquals(100, progress[0]);
        // A cut connection means failure, and the partly written file must be gone.
        assertFalse(mainDao.downloadFile(local + "2", "files/cut.txt", null));
        assertFalse(new File(local + "2").exists());
    }

    @Test
    public void downloadFilesStopsAtFirstFailure() {
        String local = folder.getRoot().getPath();
        // An empty list counts as failure.
        assertFalse(mainDao.downloadFiles(local, Arrays.asList(), null));
        // The first item gets 404, so a.txt after it is never written.
        assertFalse(mainDao.downloadFiles(local, Arrays.asList("files/b.txt/", "files/a.txt"), null));
        assertFalse(new File(local, "a.txt").exists());
        assertTrue(mainDao.downloadFiles(local, Arrays.asList("files/a.txt"), null));
    }

    @Test
    public void mainCalls() {
        CommonParams params = new CommonParams();
        params.channelId = "7";
        // getMap turns false into the text false, sorts channelId before subscribe and omits the
        // null userId.
        params.subscribe = false;
        assertEquals("POST /memberapi/api/member/subscribe channelId=7&subscribe=false", mainDao.subscribe(params).message);
        OpenAppParams open = new OpenAppParams();
        open.deviceId = "d";
        // deviceId travels as a query parameter, which leaves the body empty.
        assertEquals("GET /operationapi/api/operation/statistics/openApp?deviceId=d ", mainDao.reportOpenApp(open).message);
        assertEquals("POST /configapi/api/config/channel/getChannelById ", mainDao.getChannelInfo(new ChannelInfoParams()).message);
        assertEquals("POST /configapi/api/config/appTpl/getClienttplData ", mainDao.getAppConfig().message);
        assertEquals("POST /integralapi/api/integral/detail/list ", mainDao.getIntegralDetail(new IntegralDetailParams()).message);
        assertEquals("POST /integralapi/api/integral/user/query ", mainDao.getPersonalIntegral(new PersonalIntegralParams()).message);
        assertEquals("POST /integralapi/api/integral/rule/display ", mainDao.getIntegralRule(new IntegralRuleParams()).message);
    }

    @Test
    public void failedRequestGivesUnsuccessfulResponse() throws Exception {
        // With nothing listening, the call throws; execute stores e.toString(), which names
        // ConnectException.
        server.shutdown();
        assertTrue(mainDao.getAppConfig().message.contains("ConnectException"));
    }

    @Test
    public void uploadImageSendsFileAsItsOwnPart() throws Exception {
        BoradUpLoadParams params = new BoradUpLoadParams();
        params.userId = "u";
        // The transient file stays out of getMap and is sent only as a part named file, carrying
        // the file's own name.
        params.setFile(folder.newFile("p.png"));
        Files.write(params.getFile().toPath(), "png".getBytes());
        String sent = boardDao.uploadImage(params).message;
        // Multipart separates each part's headers from its content with CRLF; lengths 1 and 3
        // match u and png.
        assertTrue(sent, sent.startsWith("POST /govapi/api/app/image/upload ") && sent.contains("\"userId\"\r\nContent-Length: 1\r\n\r\nu")
                && sent.contains("\"file\"; filename=\"p.png\"\r\nContent-Length: 3\r\n\r\npng"));
    }

    @Test
    public void boardCalls() {
        CommonParams params = new CommonParams();
        // The echoes show which calls use GET and which POST, all with empty bodies for empty
        // params.
        assertEquals("POST /govapi/api/getAppMessageBoradDomain ", boardDao.getBoardDomain(params).message);
        assertEquals("GET /govapi/api/getAppMessageBoradLeaderList ", boardDao.getBoardLeaders(params).message);
        assertEquals("GET /govapi/api/getAppMessageBoradDeptList ", boardDao.getBoardDepts(params).message);
        assertEquals("GET /govapi/api/getAppMessageBoardType ", boardDao.getBoardTypes(params).message);
        assertEquals("GET /govapi/api/appMessageBoradStatistics ", boardDao.getBoardStatistics(params).message);
        BoradEditParams edit = new BoradEditParams();
        edit.title = "t";
        // Only title is set, so only title=t is sent.
        assertEquals("POST /govapi/api/addAppMessageBorad title=t", boardDao.addBoard(edit).message);
        assertEquals("POST /govapi/api/editAppMessageBorad title=t", boardDao.editBoard(edit).message);
        assertEquals("GET /govapi/api/getAppMessageBoradList ", boardDao.getBoardList(new BoradListParams()).message);
        assertEquals("POST /govapi/api/getAppMessageBoradSearchList ", boardDao.searchBoard(new BoradSerchParams()).message);
        GovDetailParams detail = new GovDetailParams();
        detail.id = "7";
        assertEquals("GET /govapi/api/getAppMessageBoradContent?id=7 ", boardDao.getGovDetail(detail).message);
        // Delete puts the id both in the path and in the form body.
        assertEquals("POST /govapi/api/deleteAppMessageBorad/7 id=7", boardDao.deleteBoard(detail).message);
    }
}
