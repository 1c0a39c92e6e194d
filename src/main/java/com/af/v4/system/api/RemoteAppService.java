/*
 * Declares a Feign client that reaches the af-gateway service for application info and version
 * comparison. Every call forwards the caller's from-source value as a request header, and failures
 * go to RemoteLogicFallbackFactory for a substitute result.
 */
package com.af.v4.system.api;

import com.af.v4.system.api.factory.RemoteLogicFallbackFactory;
import com.af.v4.system.common.core.domain.R;

import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestHeader;

/**
 * @description 应用信息的远程调用
 */
@FeignClient(contextId = "remoteAppService", value = "af-gateway", fallbackFactory = RemoteLogicFallbackFactory.class)
public interface RemoteAppService {

    /**
     * Fetches application info as a loose key/value map wrapped in R.
     */
    @GetMapping("/app")
    R<Map<String,Object>> getAppInfo(@RequestHeader("from-source") String source);

    /**
     * The version string is inserted into the URL path, and the comparison comes back as an
     * integer.
     */
    @GetMapping("/app/compare/{version}")
    R<Integer> compareAppVersion(@PathVariable("version") String version, @RequestHeader("from-source") String source);

    @GetMapping("/app/compareLiuLi/{version}")
    R<Integer> compareLiuLiVersion(@PathVariable("version") String version, @RequestHeader("from-source") String source);

}
