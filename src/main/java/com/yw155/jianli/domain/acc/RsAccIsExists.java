/*
 * Adds no fields or logic; both constructors just call BasicBizResult's constructors.
 */
package com.yw155.jianli.domain.acc;

import com.yw155.jianli.biz.bean.BasicBizResult;

public class RsAccIsExists extends BasicBizResult {

    public RsAccIsExists() {
    }

    public RsAccIsExists(boolean success, String msg) {
        super(success, msg);
    }
}
