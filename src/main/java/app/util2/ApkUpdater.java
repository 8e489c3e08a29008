/*
 * Downloads an APK from a URL on a background thread while a dialog shows the percentage, then
 * hands the saved file to the system installer. showProgress must be called first: it builds the
 * dialog and starts the thread, which streams the response into one fixed file and posts messages
 * to handler. handler updates the SeekBar and label for values 0 to 100, and on the doneWhat
 * message it dismisses the dialog and calls installApk. The cancelled flag is the state the cancel
 * button shares with the download loop. flag "2" makes cancel kill the process and keeps the
 * dialog open after a failed download.
 */
package app.util2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;

public class ApkUpdater {

    /**
     * Resolved once when the class loads. Every download writes to the same apkPath, so a new
     * download overwrites the previous file.
     */
    private static final String storageDir = Environment.getExternalStorageDirectory() + "/LVBao/";
    private static final String apkPath = storageDir + "LVBao.apk";

    private Context context;
    private Dialog progressDialog;
    public SeekBar progressBar;
    public TextView progressText;
    private String downloadUrl;
    public int progress;
    private Thread downloadThread;
    private boolean cancelled = false;
    private String flag;
    /**
     * Message code for a finished download. It lies outside 0 to 100, so handler never mistakes it
     * for a progress value.
     */
    public int doneWhat = 200;

    public ApkUpdater(Context context, String downloadUrl) {
        this.context = context;
        this.downloadUrl = downloadUrl;
    }

    /**
     * flag is kept in a field because the download thread reads it on IOException. The dialog
     * cannot be closed by touching outside it, so the cancel view is the user's way out.
     */
    public void showProgress(final String flag) {
        this.flag = flag;

        View view = LayoutInflater.from(context).inflate(R.layout.update_progress, null);
        progressBar = (SeekBar) view.findViewById(R.id.progress);
        progressText = (TextView) view.findViewById(R.id.tv);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the loop only after its current write. No doneWhat message is sent then,
                // so installApk is never reached.
                cancelled = true;
                if (StringUtils.equals("2", flag)) {
                    // 结束 app 进程
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                progressDialog.dismiss();
            }
        });

        progressDialog = builder.create();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        startDownload();
    }

    // 接受子线程的消息，更新进度条
    private Handler handler = new Handler() {
        // Runs on the thread that constructed this object, because the no-argument Handler binds
        // to that thread's Looper when the field is initialized. The constructor therefore needs a
        // Looper thread, normally the UI thread, for the views to be touched here.
        public void handleMessage(Message msg) {
            if (msg.what == doneWhat) {
                progressDialog.dismiss();
                installApk();
            } else if (msg.what >= 0 && msg.what <= 100) {
                progressBar.setProgress(msg.what);
                progressText.setText(msg.what + "%");
            }
        }
    };

    // 下载 apk 的子线程
    private Runnable downloadRunnable = new Runnable() {
        public void run() {
            URL url;
            HttpURLConnection connection = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                url = new URL(downloadUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                int length = connection.getContentLength();
                is = connection.getInputStream();
                File storageDirectory = new File(storageDir);
                // mkdir creates only the last directory, so the external storage root must already
                // exist.
                if (!storageDirectory.exists()) {
                    storageDirectory.mkdir();
                }
                String apk = apkPath;
                File file = new File(apk);
                fos = new FileOutputStream(file);
                // 已经下载的
                int count = 0;
                byte[] buffer = new byte[1024];
                // Reads 1 KB chunks. Example: with length 102400 and count 51200, progress is
                // (51200 / 102400) * 100 = 50, shown as "50%".
                while (true) {
                    int numRead = is.read(buffer);
                    count += numRead;
                    // 得到进度条当前值
                    progress = (int) (((float) count / length) * 100);
                    // 每读取一次就通知主线程更新进度
                    handler.sendEmptyMessage(progress);
                    // read returns -1 at end of stream. The finish message is sent only from here,
                    // so installation starts only after the whole body was read.
                    if (numRead <= 0) {
                        // 下载完毕了主线程开始安装
                        handler.sendEmptyMessage(doneWhat);
                        break;
                    }
                    fos.write(buffer, 0, numRead);
                    // Checked after the chunk is written, so a cancelled download leaves a partial
                    // file at apkPath.
                    if (cancelled) {
                        break;
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // A forced update ("2") keeps its dialog, whose cancel ends the app.
                if (!StringUtils.equals("2", flag)) {
                    handler.post(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                }
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    };

    /**
     * 激活子线程，下载 apk
     */
    private void startDownload() {

        downloadThread = new Thread(downloadRunnable);
        downloadThread.start();
    }

    // 下载完成，安装 apk
    public void installApk() {

        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            return;
        }
        Intent in = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            in.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(context,
                    "com.vellatix.hyitong.teamleader.FileProvider", new File(apkFile.toString()));
            in.setDataAndType(uri, "application/vnd.android.package-archive");
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            in.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // FLAG_ACTIVITY_NEW_TASK lets context be a non-Activity context.
        context.startActivity(in);
    }

    /**
     * Opens the system uninstall prompt for the given package. The removal itself still needs the
     * user's confirmation.
     */
    public void uninstallApp(String packageName) {

        Uri uri = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Intent.ACTION_DELETE, uri);
        context.startActivity(intent);
    }
}
