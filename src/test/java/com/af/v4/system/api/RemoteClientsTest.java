package com.af.v4.system.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.af.v4.system.api.domain.SysUser;
import com.af.v4.system.common.core.domain.R;

import example.ExampleApplication;

import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import stub.AfServerStub;

/**
 * The four clients as the example service joins them, against the stand-in and, for the
 * fallbacks, against a closed local port.
 */
class RemoteClientsTest {

    /**
     * Both contexts are built once in start and shared by every test; nothing here closes them.
     */
    static ConfigurableApplicationContext up;
    static ConfigurableApplicationContext down;

    @BeforeAll
    static void start() {
        // Port 0 lets the embedded server choose a free port; local.server.port is read back after
        // startup so the client contexts can be pointed at it.
        String port = new SpringApplicationBuilder(AfServerStub.class).run("--server.port=0").getEnvironment().getProperty("local.server.port");
        // The command-line --af.server overrides the default in builder's properties, and the
        // af-system and af-gateway discovery URIs follow it through their ${af.server}
        // placeholders.
        up = ExampleApplication.builder().run("--af.server=http://localhost:" + port);
        down = ExampleApplication.builder().run("--af.server=http://localhost:1");
    }

    /**
     * Expected and echoed parts are joined into one string so a single assertEquals shows every
     * mismatch; a missing body reads "null" on both sides, e.g. "GET /user/logout t null".
     */
    static void assertEcho(String method, String path, String body, R<Map<String, Object>> r) {
        Map<String, Object> echo = r.getData();
        assertEquals(method + " " + path + " t " + body, echo.get("method") + " " + echo.get("path") + " " + echo.get("source") + " " + echo.get("body"));
    }

    @Test
    void userLookUps() {
        RemoteUserService user = up.getBean(RemoteUserService.class);
        assertEquals("张三", user.getUserInfo("张三", "res", false, "t").getData().getUsername());
        assertEquals("wx1", user.getWxUserInfo("wx1", "res", true, "t").getData().getUsername());
        assertEquals("p1", user.getExternalUserInfo("wechat", "p1", "tenant", null, false, "t").getData().getUsername());
    }

    @Test
    void logins() {
        RemoteUserService user = up.getBean(RemoteUserService.class);
        assertEquals("u1", user.unifiedLogin("{\"username\":\"u1\"}", "t").getData().getUsername());
        assertEquals("u2", user.ssoLogin("{\"username\":\"u2\"}", "t").getData().getUsername());
    }

    @Test
    void registration() {
        RemoteUserService user = up.getBean(RemoteUserService.class);
        SysUser sysUser = new SysUser();
        sysUser.setUserName("u3");
        assertEquals(true, user.registerUserInfo(sysUser, "t").getData());
        assertEquals("u4", user.autoRegisterExternalUser("{\"username\":\"u4\"}", "t").getData().getUsername());
    }

    @Test
    void logoutAuthAndSession() {
        RemoteUserService user = up.getBean(RemoteUserService.class);
        assertEcho("GET", "/user/logout", null, user.logout("t"));
        assertEcho("POST", "/user/authInfo", "token=1", user.authInfo("token=1", "t"));
        assertEquals(true, user.recordSession("s1", "t").getData());
    }

    @Test
    void app() {
        RemoteAppService app = up.getBean(RemoteAppService.class);
        assertEcho("GET", "/app", null, app.getAppInfo("t"));
        assertEquals(1, app.compareAppVersion("4.0.1", "t").getData());
        assertEquals(-1, app.compareLiuLiVersion("3.10", "t").getData());
    }

    static void assertPostedUnchanged(Map<String, BiFunction<String, String, R<Map<String, Object>>>> calls) {
        // Each body is built from its own path, so a method mapped to the wrong endpoint fails the
        // echo; the non-ASCII text checks that the body arrives unchanged.
        calls.forEach((path, call) -> assertEcho("POST", path, "{\"k\": \"配置 " + path + "\"}", call.apply("{\"k\": \"配置 " + path + "\"}", "t")));
    }

    @Test
    void liuLiConfiguration() {
        RemoteLiuLiService liuLi = up.getBean(RemoteLiuLiService.class);
        assertPostedUnchanged(Map.of(
                "/logic/getConfigByClientV2", liuLi::getConfigByClient,
                "/logic/batchGetConfigByClient", liuLi::batchGetConfigByClient,
                "/logic/parseConfigByClientV2", liuLi::parseConfigByClient));
    }

    @Test
    void liuLiReports() {
        RemoteLiuLiService liuLi = up.getBean(RemoteLiuLiService.class);
        assertPostedUnchanged(Map.of(
                "/logic/uploadErrorLog", liuLi::uploadErrorLog,
                "/logic/uploadRuntimeErrorRecord", liuLi::uploadRuntimeErrorRecord,
                "/logic/uploadHeartBeat", liuLi::uploadHeartBeat,
                "/logic/saveApplicationInfo", liuLi::saveApplicationInfo,
                "/logic/checkV4Version", liuLi::checkV4Version));
    }

    @Test
    void entities() {
        RemoteEntityService entity = up.getBean(RemoteEntityService.class);
        assertEcho("POST", "/entity/save/t_user", "{\"id\":1}", entity.save("t_user", "{\"id\":1}", "t"));
        assertEcho("POST", "/entity/saveByKey/t_user", "{\"k\":2}", entity.saveByKey("t_user", "{\"k\":2}", "t"));
        assertEcho("POST", "/entity/getById/t_user/7", "{}", entity.getById("t_user", "7", "{}", "t"));
        assertEcho("GET", "/entity/getCount/t_user", null, entity.getCount("t_user", "t"));
        assertEcho("DELETE", "/entity/deleteById/t_user/8", null, entity.deleteById("t_user", "8", "t"));
        assertEcho("POST", "/entity/deleteAllByIds/t_user", "[1,2]", entity.deleteAllByIds("t_user", "[1,2]", "t"));
        assertEquals(List.of(Map.of("id", 1), Map.of("id", 2)), entity.saveBatch("t_user", "[{\"id\":1},{\"id\":2}]", "t").getData());
        assertEquals(List.of(3, 4), entity.findAllByIds("t_user", "[3,4]", "t").getData());
        assertEquals(List.of(Map.of("name", "a")), entity.findAll("t_user", "{\"name\":\"a\"}", "t").getData());
    }

    static void assertFallback(String prefix, R<?> r) {
        assertEquals(500, r.getCode());
        // Only the start is fixed: the operation prefix, then Connection refused from the failed
        // connect to port 1; the full message is shown if the assertion fails.
        assertTrue(r.getMsg().startsWith(prefix + "Connection refused"), r.getMsg());
    }

    @Test
    void userFallback() {
        assertFallback("获取用户失败:", down.getBean(RemoteUserService.class).getUserInfo("u", "res", false, "t"));
    }

    @Test
    void entityFallback() {
        // Expects RemoteEntityFallbackFactory to use this prefix for getById.
        assertFallback("根据ID获取实体失败:", down.getBean(RemoteEntityService.class).getById("t_user", "7", "{}", "t"));
    }

    @Test
    void logicFallback() {
        assertFallback("上传心跳失败:", down.getBean(RemoteLiuLiService.class).uploadHeartBeat("{}", "t"));
        assertFallback("比较LiuLi版本失败:", down.getBean(RemoteAppService.class).compareLiuLiVersion("4.0", "t"));
    }
}
