package com.zalbero.miyin.bean;

/**
 * Third-party login user handed to OnLoginListener.onRegister.
 */
public class UserInfo {
}
