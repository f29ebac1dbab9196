/*
 * Background download of an upgrade APK. For each start intent, it reads the download address from
 * UpgradeUtil.getConfig, streams the file into melvodor-up.apk under AppConfig.DEFAULT_ROOT_PATH,
 * and then broadcasts UpgradeUtil.Upgrade_Broadcast_ActionName within this app. IntentService runs
 * onHandleIntent on a worker thread, one intent at a time, so the network I/O here does not block
 * the UI.
 */
package com.melvodor.service;

import android.app.IntentService;
import android.content.Intent;

import com.offroader.core.AppConfig;
import com.offroader.utils.LogUtils;
import com.melvodor.util.UpgradeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 后台下载升级包到 DEFAULT_ROOT_PATH/melvodor-up.apk，完成后发出升级广播（两个 action 同样处理）
 */
public class UpgradeService extends IntentService {

    public UpgradeService() {
        super("UpgradeService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Without a config there is nothing to download, and no broadcast is sent.
        if (UpgradeUtil.getConfig() == null) {
            return;
        }
        File file = new File(AppConfig.DEFAULT_ROOT_PATH, "melvodor-up.apk");
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(UpgradeUtil.getConfig().getUrl()).openStream();
                OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream; until then the loop copies the data in
            // chunks of up to 8192 bytes.
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            LogUtils.error("升级包下载失败", e);
            // Removes any partly written file so a truncated APK is not left behind; no broadcast
            // follows a failure.
            file.delete();
            return;
        }
        Intent done = new Intent(UpgradeUtil.Upgrade_Broadcast_ActionName);
        // Limits delivery to receivers in this app's own package.
        done.setPackage(getPackageName());
        sendBroadcast(done);
    }
}
