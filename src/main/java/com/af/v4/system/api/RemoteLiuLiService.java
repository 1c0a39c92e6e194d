/*
 * Declares a Feign client for the af-gateway /logic endpoints that fetch and parse client
 * configuration and upload error logs, runtime error records, heartbeats, application info and
 * version checks. Each method posts a pre-serialized string as the request body, forwards the
 * from-source header, and returns a map wrapped in R, with failures going to
 * RemoteLogicFallbackFactory. The distinct contextId keeps this client's bean separate from
 * RemoteAppService, although both target af-gateway.
 */
package com.af.v4.system.api;

import com.af.v4.system.api.factory.RemoteLogicFallbackFactory;
import com.af.v4.system.common.core.domain.R;

import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;

/**
 * @description LiuLi的远程调用
 */
@FeignClient(contextId = "remoteLiuLiService", value = "af-gateway", fallbackFactory = RemoteLogicFallbackFactory.class)
public interface RemoteLiuLiService {

    /**
     * Mapped to the V2 path, although the method name carries no version suffix.
     */
    @PostMapping("/logic/getConfigByClientV2")
    R<Map<String,Object>> getConfigByClient(@RequestBody String param, @RequestHeader("from-source") String source);

    /**
     * Batch counterpart of getConfigByClient; the caller builds the whole request body as one
     * string.
     */
    @PostMapping("/logic/batchGetConfigByClient")
    R<Map<String,Object>> batchGetConfigByClient(@RequestBody String param, @RequestHeader("from-source") String source);

    @PostMapping("/logic/parseConfigByClientV2")
    R<Map<String,Object>> parseConfigByClient(@RequestBody String param, @RequestHeader("from-source") String source);

    @PostMapping("/logic/uploadErrorLog")
    R<Map<String,Object>> uploadErrorLog(@RequestBody String param, @RequestHeader("from-source") String source);

    @PostMapping("/logic/uploadRuntimeErrorRecord")
    R<Map<String,Object>> uploadRuntimeErrorRecord(@RequestBody String param, @RequestHeader("from-source") String source);

    @PostMapping("/logic/uploadHeartBeat")
    R<Map<String,Object>> uploadHeartBeat(@RequestBody String param, @RequestHeader("from-source") String source);

    @PostMapping("/logic/saveApplicationInfo")
    R<Map<String,Object>> saveApplicationInfo(@RequestBody String param, @RequestHeader("from-source") String source);

    @PostMapping("/logic/checkV4Version")
    R<Map<String,Object>> checkV4Version(@RequestBody String param, @RequestHeader("from-source") String source);

}
