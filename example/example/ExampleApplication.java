package example;

import com.af.v4.system.api.RemoteAppService;
import com.af.v4.system.api.RemoteEntityService;
import com.af.v4.system.api.RemoteLiuLiService;
import com.af.v4.system.api.RemoteUserService;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * The library's example caller: a service outside com.af.v4.system.api that enables the clients,
 * turns circuit breakers on and finds af-system and af-gateway at af.server. Given a username and a
 * version, it prints four answers and exits.
 */
@SpringBootApplication
@EnableFeignClients(basePackages = "com.af.v4.system.api")
public class ExampleApplication {

    public static SpringApplicationBuilder builder() {
        return new SpringApplicationBuilder(ExampleApplication.class).web(WebApplicationType.NONE).properties(
                "af.server=http://localhost:9200",
                "spring.cloud.discovery.client.simple.instances.af-system[0].uri=${af.server}",
                "spring.cloud.discovery.client.simple.instances.af-gateway[0].uri=${af.server}",
                "spring.cloud.openfeign.circuitbreaker.enabled=true",
                "resilience4j.timelimiter.configs.default.timeout-duration=10s");
    }

    public static void main(String[] args) throws Exception {
        ConfigurableApplicationContext context = builder().run(args);
        List<String> given = context.getBean(ApplicationArguments.class).getNonOptionArgs();
        String username = given.get(0);
        ObjectMapper json = new ObjectMapper();
        String param = json.writeValueAsString(Map.of("username", username));
        System.out.println("getUserInfo: " + json.writeValueAsString(context.getBean(RemoteUserService.class).getUserInfo(username, "example", false, "example")));
        System.out.println("compareAppVersion: " + json.writeValueAsString(context.getBean(RemoteAppService.class).compareAppVersion(given.get(1), "example")));
        System.out.println("getConfigByClient: " + json.writeValueAsString(context.getBean(RemoteLiuLiService.class).getConfigByClient(param, "example")));
        System.out.println("findAll: " + json.writeValueAsString(context.getBean(RemoteEntityService.class).findAll("user", param, "example")));
        // The circuit breakers' worker threads would keep the JVM alive for a minute after the context closes.
        System.exit(SpringApplication.exit(context));
    }
}
