/*
 * DownloadListener that ignores progress and failures and deletes the file once it has fully
 * downloaded, so only the transfer itself matters.
 */
package app.netspeed.ui;

import com.ralveria.network.wifi.master.activity.NetSpeedActivity;

import java.io.File;

public final class SimpleDownloadListener implements NetSpeedActivity.DownloadListener {
    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onDownloaded(File file) {
        file.delete();
    }

    @Override
    public void onFailed(Exception e) {
    }
}
