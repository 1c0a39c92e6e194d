package com.af.v4.system.api.factory;

import com.af.v4.system.api.RemoteAppService;
import com.af.v4.system.api.RemoteLiuLiService;
import com.af.v4.system.common.core.domain.R;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cloud.openfeign.FallbackFactory;
import org.springframework.stereotype.Component;

/**
 * This is the one substitute for failed af-gateway calls, shared by RemoteLiuLiService and
 * RemoteAppService. Every method answers with R.fail naming its operation and the cause.
 */
@Component
public class RemoteLogicFallbackFactory implements FallbackFactory<Object> {
    private static final Logger log = LoggerFactory.getLogger(RemoteLogicFallbackFactory.class);

    @Override
    public Object create(Throwable throwable) {
        // The stack trace goes only to the log; each R message below carries just getMessage,
        // which may be null and then reads as "null" after the prefix.
        log.error("网关服务调用失败", throwable);
        // One object serves both clients, so it must implement every method of each.
        class LogicFallback implements RemoteLiuLiService, RemoteAppService {
            @Override
            public R<Map<String,Object>> getConfigByClient(String param, String source) {
                return R.fail("获取配置失败:" + throwable.getMessage());
            }

            @Override
            public R<Map<String,Object>> batchGetConfigByClient(String param, String source) {
                return R.fail("批量获取配置失败:" + throwable.getMessage());
            }

            @Override
            public R<Map<String,Object>> parseConfigByClient(String param, String source) {
                return R.fail("解析配置失败:" + throwable.getMessage());
            }

            @Override
            public R<Map<String,Object>> uploadErrorLog(String param, String source) {
                return R.fail("上传错误日志失败:" + throwable.getMessage());
            }

            @Override
            public R<Map<String,Object>> uploadRuntimeErrorRecord(String param, String source) {
                return R.fail("上传运行时错误记录失败:" + throwable.getMessage());
            }

            @Override
            public R<Map<String,Object>> uploadHeartBeat(String param, String source) {
                return R.fail("上传心跳失败:" + throwable.getMessage());
            }

            @Override
            public R<Map<String,Object>> saveApplicationInfo(String param, String source) {
                return R.fail("保存应用信息失败:" + throwable.getMessage());
            }

            @Override
            public R<Map<String,Object>> checkV4Version(String param, String source) {
                return R.fail("检查V4版本失败:" + throwable.getMessage());
            }

            @Override
            public R<Map<String,Object>> getAppInfo(String source) {
                return R.fail("获取应用信息失败:" + throwable.getMessage());
            }

            /**
             * data stays null here, so a caller reading getData for the comparison sign gets null,
             * not 0; getCode 500 is what marks the failure.
             */
            @Override
            public R<Integer> compareAppVersion(String version, String source) {
                return R.fail("比较应用版本失败:" + throwable.getMessage());
            }

            @Override
            public R<Integer> compareLiuLiVersion(String version, String source) {
                return R.fail("比较LiuLi版本失败:" + throwable.getMessage());
            }
        }
        // A new object for each failure, because each one captures its own throwable.
        return new LogicFallback();
    }
}
