package com.zw.zuji.user;

/**
 * 第三方登录平台
 */
public enum AccountPlatform {
}
