package com.af.v4.system.api;

import com.af.v4.system.api.domain.SysUser;
import com.af.v4.system.api.factory.RemoteUserFallbackFactory;
import com.af.v4.system.api.model.LoginUser;
import com.af.v4.system.common.core.domain.R;

import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @description af-system的远程调用
 */
@FeignClient(contextId = "remoteUserService", value = "af-system", fallbackFactory = RemoteUserFallbackFactory.class)
public interface RemoteUserService {

    /**
     * 通过用户名查询用户信息
     *
     * @param username 用户名
     * @param resourceName 资源名称
     * @param isMobile 是否为移动设备
     * @param source   请求来源
     * @return 结果
     */
    @GetMapping("/user/info/{username}")
    R<LoginUser> getUserInfo(@PathVariable("username") String username, @RequestParam("resourceName") String resourceName, @RequestParam("isMobile") boolean isMobile, @RequestHeader("from-source") String source);

    /**
     * 根据微信标识查询用户信息
     *
     * @param openid openid
     * @param resourceName 资源名称
     * @param isMobile 是否为移动设备
     * @param source   请求来源
     * @return 结果
     */
    @GetMapping("/user/wxinfo/{openid}")
    R<LoginUser> getWxUserInfo(@PathVariable("openid") String openid,@RequestParam("resourceName") String resourceName, @RequestParam("isMobile") boolean isMobile,@RequestHeader("from-source") String source);

    /**
     * 退出登录
     *
     * @param source 请求来源
     * @return 结果
     */
    @GetMapping("/user/logout")
    R<Map<String,Object>> logout(@RequestHeader("from-source") String source);

    /**
     * 注册用户信息
     *
     * @param sysUser 用户信息
     * @param source   请求来源
     * @return 结果
     */
    @PostMapping("/user/register")
    R<Boolean> registerUserInfo(@RequestBody SysUser sysUser, @RequestHeader("from-source") String source);

    /**
     * 统一认证登录接口
     *
     * @param param 统一认证参数
     * @param source   请求来源
     * @return 结果
     */
    @PostMapping("/user/unifiedLogin")
    R<LoginUser> unifiedLogin(@RequestBody String param, @RequestHeader("from-source") String source);

    /**
     * SSO单点登录接口
     *
     * @param param SSO参数
     * @param source   请求来源
     * @return 结果
     */
    @PostMapping("/user/ssoLogin")
    R<LoginUser> ssoLogin(@RequestBody String param, @RequestHeader("from-source") String source);

    /**
     * 获取外部用户信息
     *
     * @param platformType 平台类型
     * @param platformUserId 平台用户ID
     * @param tenantName 租户名称
     * @param resourceName 资源名称
     * @param isMobile 是否为移动设备
     * @param source 请求来源
     * @return 外部用户登录信息
     */
    @GetMapping("/user/external-user/info")
    R<LoginUser> getExternalUserInfo(@RequestParam("platformType") String platformType, @RequestParam("platformUserId") String platformUserId, @RequestParam("tenantName") String tenantName, @RequestParam(value = "resourceName", required = false) String resourceName, @RequestParam(value = "isMobile", required = false) boolean isMobile, @RequestHeader("from-source") String source);

    /**
     * 自动注册外部用户
     *
     * @param registerData 注册数据
     * @param source 请求来源
     * @return 外部用户登录信息
     */
    @PostMapping("/user/external-user/auto-register")
    R<LoginUser> autoRegisterExternalUser(@RequestBody String registerData, @RequestHeader("from-source") String source);

    /**
     * 第三方平台认证接口
     *
     * @param authData 认证数据
     * @param source 请求来源
     * @return 认证结果
     */
    @PostMapping("/user/authInfo")
    R<Map<String,Object>> authInfo(@RequestBody String authData, @RequestHeader("from-source") String source);

    /**
     * 记录会话信息
     *
     * @param sessionData 会话数据
     * @param source 请求来源
     * @return 结果
     */
    @PostMapping("/session/record")
    R<Boolean> recordSession(@RequestBody String sessionData, @RequestHeader("from-source") String source);

}
