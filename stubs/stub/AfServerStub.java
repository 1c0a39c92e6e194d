/*
 * Stand-in for the af-system and af-gateway servers, which can't be had here. It keeps nothing:
 * every path the four clients call answers {"code":200,"msg":null,"data":...}, data computed from
 * the request in the shape the client method returns.
 */
package stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@SpringBootApplication
@RestController
public class AfServerStub {

    private static final ObjectMapper JSON = new ObjectMapper();

    @Value("${stub.version:4.0.0}")
    private String version;

    public static void main(String[] args) {
        new SpringApplicationBuilder(AfServerStub.class).properties("server.port=9200").run(args);
    }

    @RequestMapping("/**")
    public Map<String, Object> answer(HttpServletRequest request, @RequestHeader(value = "from-source", required = false) String source,
                                      @RequestBody(required = false) String body) throws IOException {
        String path = request.getServletPath();
        String last = path.substring(path.lastIndexOf('/') + 1);
        Object data;
        if (path.startsWith("/user/info/") || path.startsWith("/user/wxinfo/")) {
            data = Collections.singletonMap("username", last);
        } else if (path.equals("/user/external-user/info")) {
            data = Collections.singletonMap("username", request.getParameter("platformUserId"));
        } else if (path.matches("/user/(unifiedLogin|ssoLogin|external-user/auto-register)")) {
            data = Collections.singletonMap("username", JSON.readTree(body).path("username").asText(null));
        } else if (path.equals("/user/register")) {
            data = !JSON.readTree(body).path("userName").asText("").isBlank();
        } else if (path.equals("/session/record")) {
            data = body != null && !body.isEmpty();
        } else if (path.startsWith("/app/compare")) {
            data = compare(last.split("\\."), version.split("\\."));
        } else if (path.matches("/entity/(saveBatch|findAllByIds|findAll)/.*")) {
            JsonNode node = JSON.readTree(body);
            data = node.isArray() ? node : List.of(node);
        } else {
            Map<String, Object> echo = new LinkedHashMap<>();
            echo.put("method", request.getMethod());
            echo.put("path", path);
            echo.put("query", request.getQueryString());
            echo.put("source", source);
            echo.put("body", body);
            data = echo;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", 200);
        r.put("msg", null);
        r.put("data", data);
        return r;
    }

    /** The sign of the given dot-separated version against this stand-in's own; missing parts count as 0. */
    private static int compare(String[] given, String[] own) {
        for (int i = 0; i < Math.max(given.length, own.length); i++) {
            int c = Integer.compare(i < given.length ? Integer.parseInt(given[i]) : 0, i < own.length ? Integer.parseInt(own[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
