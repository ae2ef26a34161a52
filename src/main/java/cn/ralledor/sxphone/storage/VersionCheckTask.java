/*
 * Downloads the server's version description, parses it with AppUpdateServer.parseUpdataInfo and
 * tells the owner's handler whether it is newer than the running version. Messages are 11 with the
 * info when the server version is higher, 12 with the info otherwise, and 10 when anything fails.
 * It is a Runnable, so the network work happens on whatever thread runs it.
 */
package cn.ralledor.sxphone.storage;

import android.os.Message;

import cn.ralledor.sxphone.app.bean.UpdataInfo;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.coach.common.ApiUrls;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// 检查是否有最新版本的任务
    class VersionCheckTask implements Runnable {
        // 当前版本信息
        final String currentVersion;
        final AppUpdateServer owner;

        VersionCheckTask(AppUpdateServer appUpdateServer, String version) {
            this.owner = appUpdateServer;
            this.currentVersion = version;
        }

        @Override
        public void run() {
            try {
                // 创建URL对象
                URL url = new URL(ApiUrls.webUrl
                        + "public/phoneClient/version.xml");
                // 获得HttpURLConnection对象
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // 设置连接超时15秒
                conn.setConnectTimeout(15 * 1000);
                // Connect and read each time out after 15 seconds and then fall into the error
                // path.
                conn.setReadTimeout(15 * 1000);
                // 获取输入流
                InputStream inputStream = conn.getInputStream();
                // 服务器端版本信息
                UpdataInfo info = AppUpdateServer.parseUpdataInfo(owner,inputStream);
                // 比较版本号
                if (StringUtils.compareVersions(currentVersion, info.getVersion()) < 0) {
                    
                    // Versions are compared part by part as numbers, so "1.10" counts as newer than "1.9".
                    Message msg=Message.obtain();
                    msg.what=11;
                    msg.obj=info;
                    owner.handler.sendMessage(msg);

                } else if (StringUtils.compareVersions(currentVersion, info.getVersion()) >= 0) {

                    // Reached whenever the server version is not higher, including an equal
                    // version.
                    Message msg=Message.obtain();
                    msg.what=12;
                    msg.obj=info;
                    owner.handler.sendMessage(msg);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a timeout or a null parse result, sends only the empty
                // message 10.
                owner.handler.sendEmptyMessage(10);
            }
        }
    }
