/*
 * Supplies the fallback for RemoteEntityService Feign calls: when a call fails, Feign hands the
 * cause to create, which logs it and returns an anonymous implementation whose methods all return
 * an R failure instead of throwing. Each failure message pairs a description of the attempted
 * operation with the cause's message, so callers must check the result rather than catch
 * exceptions.
 */
package com.af.v4.system.api.factory;

import com.af.v4.system.api.RemoteEntityService;
import com.af.v4.system.common.core.domain.R;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cloud.openfeign.FallbackFactory;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean so Feign can resolve it from the application context.
 */
@Component
public class RemoteEntityFallbackFactory implements FallbackFactory<RemoteEntityService> {
    private static final Logger log = LoggerFactory.getLogger(RemoteEntityFallbackFactory.class);

    @Override
    public RemoteEntityService create(Throwable throwable) {
        // Logs the full stack trace once per created fallback; the returned methods themselves log
        // nothing.
        log.error("实体服务调用失败", throwable);
        return new RemoteEntityService() {

            @Override
            public R<Map<String, Object>> save(String entityName, String entity, String source) {
                // If the cause has no message, concatenation appends the text null, giving
                // 保存/修改实体失败:null.
                return R.fail("保存/修改实体失败:" + throwable.getMessage());
            }

            @Override
            public R<List<Object>> saveBatch(String entityName, String entityContent, String source) {
                return R.fail("批量保存/修改实体失败:" + throwable.getMessage());
            }

            @Override
            public R<Map<String, Object>> saveByKey(String entityName, String params, String source) {
                return R.fail("根据指定键保存实体失败:" + throwable.getMessage());
            }

            // All arguments are ignored and only the captured throwable shapes the result; the
            // list-returning methods likewise return a failure, not an empty list.
            @Override
            public R<Map<String, Object>> getById(String entityName, String id, String entity, String source) {
                return R.fail("根据ID获取实体失败:" + throwable.getMessage());
            }

            @Override
            public R<List<Object>> findAllByIds(String entityName, String entity, String source) {
                return R.fail("根据ID集合查询所有数据失败:" + throwable.getMessage());
            }

            @Override
            public R<List<Object>> findAll(String entityName, String entity, String source) {
                return R.fail("查询所有数据失败:" + throwable.getMessage());
            }

            @Override
            public R<Map<String, Object>> getCount(String entityName, String source) {
                return R.fail("查询实体的总数量失败:" + throwable.getMessage());
            }

            @Override
            public R<Map<String, Object>> deleteById(String entityName, String id, String source) {
                return R.fail("删除实体失败:" + throwable.getMessage());
            }

            @Override
            public R<Map<String, Object>> deleteAllByIds(String entityName, String entity, String source) {
                return R.fail("批量删除实体失败:" + throwable.getMessage());
            }
        };
    }
}
