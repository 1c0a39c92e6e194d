/*
 * Builds the fallback used when RemoteUserService calls to af-system fail. create logs the cause
 * and returns an anonymous RemoteUserService whose every method answers with an R failure carrying
 * an operation-specific description plus the cause's message. The login, registration,
 * external-user, third-party auth and session methods therefore never throw from the fallback, so
 * callers must inspect the result for failure before using any LoginUser.
 */
package com.af.v4.system.api.factory;

import com.af.v4.system.api.RemoteUserService;
import com.af.v4.system.api.domain.SysUser;
import com.af.v4.system.api.model.LoginUser;
import com.af.v4.system.common.core.domain.R;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cloud.openfeign.FallbackFactory;
import org.springframework.stereotype.Component;

/**
 * Spring component, so the fallbackFactory reference on RemoteUserService resolves to this bean.
 */
@Component
public class RemoteUserFallbackFactory implements FallbackFactory<RemoteUserService> {
    private static final Logger log = LoggerFactory.getLogger(RemoteUserFallbackFactory.class);

    @Override
    public RemoteUserService create(Throwable throwable) {
        // Logged at error level with the throwable so the stack trace is kept; this happens once
        // per create call, not once per method invoked.
        log.error("用户服务调用失败", throwable);
        return new RemoteUserService() {
            @Override
            public R<LoginUser> getUserInfo(String username,String resourceName, boolean isMobile, String source) {
                // The boolean and string arguments are ignored; getMessage may return null, which
                // produces a message ending in null.
                return R.fail("获取用户失败:" + throwable.getMessage());
            }

            @Override
            public R<Map<String,Object>> logout(String source) {
                return R.fail("用户登出失败:" + throwable.getMessage());
            }

            @Override
            public R<Boolean> registerUserInfo(SysUser sysUser, String source) {
                return R.fail("注册用户失败:" + throwable.getMessage());
            }

            @Override
            public R<LoginUser> getWxUserInfo(String openid, String resourceName, boolean isMobile, String source) {
                return R.fail("微信标识获取用户失败:" + throwable.getMessage());
            }

            @Override
            public R<LoginUser> unifiedLogin(String param, String source) {
                return R.fail("统一认证登录获取用户失败:" + throwable.getMessage());
            }

            @Override
            public R<LoginUser> ssoLogin(String param, String source) {
                return R.fail("SSO单点登录获取用户失败:" + throwable.getMessage());
            }

            @Override
            public R<LoginUser> getExternalUserInfo(String platformType, String platformUserId, String tenantName, String resourceName, boolean isMobile, String source) {
                return R.fail("获取外部用户信息失败:" + throwable.getMessage());
            }

            @Override
            public R<LoginUser> autoRegisterExternalUser(String registerData, String source) {
                return R.fail("外部用户自动注册失败:" + throwable.getMessage());
            }

            @Override
            public R<Map<String,Object>> authInfo(String authData, String source) {
                return R.fail("第三方平台认证失败:" + throwable.getMessage());
            }

            // Even recordSession, which returns R<Boolean>, reports failure through R.fail rather
            // than returning a false value, so callers must check the R status.
            @Override
            public R<Boolean> recordSession(String sessionData, String source) {
                return R.fail("记录会话失败:" + throwable.getMessage());
            }
        };
    }
}
