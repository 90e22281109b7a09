/*
 * Receives an OkHttp response and streams its body into fileName inside directory, reporting
 * progress, completion or failure to the DownloadListener. onResponse copies the body in 2 KB
 * chunks and reports progress after each chunk when the length is known. After every chunk it
 * checks the activity's scanning flag, and once that flag is false it cancels the call, deletes
 * the partial file and returns without calling onDownloaded. Any exception during the copy goes to
 * onFailed, and the streams are closed in finally.
 */
package app.netspeed.ui;

import com.ralveria.network.wifi.master.activity.NetSpeedActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class FileDownloadCallback implements Callback {

    public final NetSpeedActivity.DownloadListener progressListener;
    public final String directory;
    public final String fileName;
    public final Call call;
    public final NetSpeedActivity activity;

    public FileDownloadCallback(NetSpeedActivity activity,
                                NetSpeedActivity.DownloadListener progressListener,
                                String directory, String fileName, Call call) {
        this.activity = activity;
        this.progressListener = progressListener;
        this.directory = directory;
        this.fileName = fileName;
        this.call = call;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        progressListener.onFailed(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        byte[] buffer = new byte[2048];
        InputStream input = null;
        FileOutputStream output = null;
        File dirFile = new File(directory);
        // The mkdirs result is ignored. If the directory still cannot be created, opening the
        // FileOutputStream throws, and the catch reports that exception through onFailed.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File downloadedFile = new File(dirFile, fileName);
        long total = 0;
        long fileSize;
        try {
            input = response.body().byteStream();
            fileSize = response.body().contentLength();
            output = new FileOutputStream(downloadedFile);
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
                total += read;
                // Percentage of bytes received so far, computed in float. For example, 1024 of
                // 4096 bytes gives 25. A body of unknown length (-1) has no percentage to report.
                if (fileSize > 0) {
                    int progress = (int) (total * 1.0f / fileSize * 100);
                    progressListener.onProgress(progress);
                }
                // Abort the download once the speed test is no longer running
                if (!activity.scanning) {
                    // This cancels the call passed to the constructor. On this path the streams
                    // are closed here and then again in finally, where any close error is
                    // swallowed.
                    this.call.cancel();
                    downloadedFile.delete();
                    input.close();
                    output.close();
                    return;
                }
            }
            output.flush();
            // This is only reached after read returns -1, so the listener receives the complete
            // file.
            progressListener.onDownloaded(downloadedFile);
        } catch (Exception e) {
            progressListener.onFailed(e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }

            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }

            }
        }
    }
}
