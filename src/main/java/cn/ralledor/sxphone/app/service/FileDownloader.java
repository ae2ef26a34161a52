/*
 * Fetches a remote file in two steps: reportLength asks the server for the content length and
 * posts it as message 101, then download hands the URL, destination path and a
 * FileDownloadListener to the download call. Progress, the finished file and failure come back on
 * the same Handler through the listener as messages 102, 103 and 104. reportLength makes a
 * blocking network request.
 */
package cn.ralledor.sxphone.app.service;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import cn.ralledor.sxphone.app.util.Logger;

import com.a.a.c.f;

import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

    private int fileLength;
    private String url;
    /**
     * Package-visible so FileDownloadListener can update it; null until download is called.
     */
    ProgressBar progressBar;

    private com.a.a.c.c downloadTask;
    /**
     * Shared with FileDownloadListener, which posts messages 103 and 104 through it.
     */
    Handler handler;

    public FileDownloader(String url, Handler handler) {
        this.url = url;
        this.handler = handler;
    }


    public void reportLength() {
        fileLength = queryContentLength(url);
        Message msg = Message.obtain();
        msg.what = 101;
        msg.obj = fileLength;
        handler.sendMessage(msg);
    }

    public void download(String dest, ProgressBar progressBar) {
        this.progressBar = progressBar;
        // Only the -1 from a failed reportLength stops here; if reportLength has not run the field
        // is still 0 and the download goes ahead.
        if (fileLength == -1) {
            Logger.debugObject("获取远程文件长度失败.");
            return;
        }


        f param = new f();
        // Asks the server not to compress the body, matching the header sent in
        // queryContentLength.
        param.a("Accept-Encoding", "identity");
        downloadTask = new com.a.a.a_2().a(url, dest, param, true, true, new FileDownloadListener(this));
    }

    public void cancel() {
        // Requires download to have created the task; before that downloadTask is null.
        downloadTask.a(true);
    }

    /**
     * Returns the Content-Length value, or -1 on a non-200 response or any exception;
     * getContentLength itself also gives -1 when the header is absent.
     */
    private int queryContentLength(String urlString) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) (new URL(urlString)).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Accept-Encoding", "identity");

            if (connection.getResponseCode() != 200) return -1;
            return connection.getContentLength();

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            // Runs on every path, including the early return on a non-200 code.
            if (connection != null) connection.disconnect();
        }
    }

    // Sends a progress message only when the percentage has advanced; returns the last reported value.
    int reportProgress(int lastProgress, int progress) {
        // E.g. last 24 and progress 25 sends 25 and returns 25; a second 25 gives a difference of
        // 0, sends nothing and returns 25.
        if (progress - lastProgress >= 1) {
            Message msg = Message.obtain();
            msg.what = 102;
            msg.obj = progress;
            handler.sendMessage(msg);
            lastProgress = progress;
        }
        return lastProgress;
    }

}
