/*
 * Callback handed to the download call in FileDownloader; it has no UI of its own and reports only
 * through the owner's Handler and ProgressBar, sending the File as message 103, progress via
 * reportProgress and failure as message 104.
 */
package cn.ralledor.sxphone.app.service;

import android.os.Message;

import cn.ralledor.sxphone.app.util.Logger;

import com.a.a.c.h;

import java.io.File;

class FileDownloadListener extends com.a.a.c.a.d<File> {

    final FileDownloader owner;

    FileDownloadListener(FileDownloader owner) {
        this.owner = owner;
    }

    /**
     * Last percentage sent to the handler; starts at 0 and is replaced by reportProgress's return
     * value, so repeated callbacks at the same percentage send nothing.
     */
    private int lastProgress;

    @Override
    public void a(h<File> virtualFileResponseInfo){
        File file = virtualFileResponseInfo.a;
        Message msg = Message.obtain();
        msg.what = 103;
        msg.obj = file;
        owner.handler.sendMessage(msg);
    }

    @Override
    public void a(long c, long p, boolean isUploading){
        // Integer percentage, e.g. p=512 and c=2048 give 25; a c of 0 throws ArithmeticException
        // here.
        int progress = (int) (p * 100 / c);
        owner.progressBar.setProgress(progress);
        lastProgress = owner.reportProgress(lastProgress, progress);
    }
    @Override
    public void a() {
        Logger.debugObject("开始下载");
        // A maximum of 100 matches the percentage values set by the progress callback.
        owner.progressBar.setMax(100);
    }

    @Override
    public void a(com.a.a.b.b exception, String error) {
        // Message 104 carries no payload, so the handler gets no error details.
        owner.handler.sendEmptyMessage(104);
    }
}
