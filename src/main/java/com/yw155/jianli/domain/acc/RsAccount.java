/*
 * Wraps the account reply so that a parsed UserInfo travels alongside the base success flag and
 * message.
 */
package com.yw155.jianli.domain.acc;

import com.yw155.jianli.biz.bean.BasicBizResult;
import com.yw155.jianli.database.entity.UserInfo;

/**
 * Result of sign in and sign up: the signed-in user under "user", with success and message held
 * by BasicBizResult.
 */
public class RsAccount extends BasicBizResult {

    private UserInfo user;

    public RsAccount() {
    }

    /**
     * Builds a result straight from a status and message, leaving user null, for outcomes that
     * carry no user.
     */
    public RsAccount(boolean success, String msg) {
        super(success, msg);
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
