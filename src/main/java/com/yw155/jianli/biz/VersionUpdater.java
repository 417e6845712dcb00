/*
 * Asks the server whether a newer Android build exists and downloads a package file. checkUpdate
 * sends platform=android and parses the reply into CheckResult. It marks hasNewest when the
 * server's version exceeds App.VERSION_CODE. downloadPackage wraps the inherited downloadFile and
 * turns failures into false.
 */
package com.yw155.jianli.biz;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.yw155.jianli.App;
import com.yw155.jianli.common.Api;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.TreeMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VersionUpdater extends AbstractBizProcesser {
    private static final String sTAG = "VersionUpdater";

    @Inject
    public VersionUpdater() {
    }

    /**
     * An IOException from the request propagates; otherwise the result is never null, and a failed
     * or empty reply gives hasNewest false with android null.
     */
    public CheckResult checkUpdate() throws IOException {
        CheckResult rs = null;

        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("platform", "android");

        Api api = Api.VERSION_CHECK_UPDATE;
        HttpRequestResult<CheckResult> resp = sendRequestAndParse(api.getUrl(), params, api.getMethod(), CheckResult.class);
        if (resp.isSuccess()) {
            rs = resp.getResult();
            if (null != rs && null != rs.android) {
                // A float is compared with the version code: server 12.0 against code 11 sets the
                // flag, while 11.0 against 11 does not.
                if (rs.android.version > App.VERSION_CODE) {
                    rs.hasNewest = true;
                }
            }
        }

        if (rs == null) {
            rs = new CheckResult();
        }

        Log.d(sTAG, "Check update result: " + rs);
        return rs;
    }

    /**
     * Any exception from downloadFile is logged and reported as false.
     */
    public boolean downloadPackage(String url, File dest) {
        boolean downloaded = false;

        try {
            downloaded = downloadFile(url, dest);
        } catch (Exception e) {
            Log.e(sTAG, "Download new package failed: ", e);
        }

        return downloaded;
    }

    public static class CheckResult {
        @SerializedName("android")
        @Expose
        public UpdateDesc android;

        public boolean hasNewest = false;

        @Override
        public String toString() {
            return "CheckResult{" +
                    "hasNewest=" + hasNewest +
                    ", android=" + android +
                    '}';
        }
    }

    public static class UpdateDesc implements Serializable {
        /**
         * Being a float, a fractional server version counts as newer, so 11.5 beats code 11.
         */
        @Expose
        public float version;

        @Expose
        public String msg;

        @Expose
        public String url;

        @Override
        public String toString() {
            return "UpdateDesc{" +
                    "version=" + version +
                    ", msg='" + msg + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
