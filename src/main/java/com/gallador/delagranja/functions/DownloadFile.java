/*
 * Downloads a video from its server address into app-private storage on a background thread,
 * optionally showing a dialog with progress and a cancel button. onPreExecute shows the dialog and
 * deletes the app's cache directory. doInBackground streams into a ".part" file and renames it
 * when complete. It returns 0 for success or an existing file, -2 when the error message mentions
 * "No space", and -1 for every other failure or a cancellation. onPostExecute and onCancelled
 * dismiss the dialog, remove partial data and report the code and the video to
 * delegate.processFinish.
 */
package com.gallador.delagranja.functions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import androidx.appcompat.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.gallador.delagranja.Interfaces.AsyncResponse;
import com.gallador.delagranja.R;
import com.gallador.delagranja.model.VideoSong;
import com.gallador.delagranja.utils.Tools;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFile extends AsyncTask<Integer, Integer, Integer> {

    private Context ctx;
    private Activity act;
    private ProgressBar progressBar;
    private Dialog dialog;
    /**
     * A reference to this task, used by the dialog's close button to cancel and by doInBackground
     * to check for cancellation.
     */
    private DownloadFile downloadtask;
    private ImageView pnlimage;
    /**
     * When false, no dialog is created, so progress updates and dismissals are skipped.
     */
    private boolean showDialog = true;
    private VideoSong obj;
    private File file;

    public DownloadFile(VideoSong obj, Context ctx, Activity act, boolean dialog) {
        this.obj = obj;
        this.ctx = ctx;
        this.act = act;
        this.showDialog = dialog;
        downloadtask = this;
    }

    @Override
    protected void onPreExecute() {
        if (showDialog == true) {
            showCustomDialog();
        }
        // The app's cache directory is cleared before every download, whatever the outcome.
        clearApplicationData();
    }

    @Override
    protected Integer doInBackground(Integer... values) {
        try {
            // pathserver must be a full URL. A malformed one throws, which maps to -1.
            URL url = new URL(obj.pathserver);
            URLConnection connection = url.openConnection();
            // Each blocking read may wait 5 s and the connect 10 s. A timeout throws and is
            // reported as -1.
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(10000);
            InputStream inputStream = connection.getInputStream();
            int BUFFER_SIZE = 7168;
            BufferedInputStream bufferinstream = new BufferedInputStream(inputStream, BUFFER_SIZE);

            // The target name is built by appending the song title and ".mp4" to the directory
            // path string.
            File video = new File(ctx.getDir("filesdir", Context.MODE_PRIVATE) + obj.title + ".mp4");
            if (video.exists() == true) {
                // An existing file is reused as-is. The connection opened above is closed unread.
                bufferinstream.close();
                return 0;// Archivo descargado anteriormente.
            }
            // The download is written to a ".part" file and takes the video's name only once
            // complete, so a download cut short (even by the app being killed) is never taken
            // for the video.
            file = new File(video.getPath() + ".part");
            file.createNewFile();

            FileOutputStream outputstream = new FileOutputStream(file);

            byte[] data = new byte[BUFFER_SIZE];

            int dataread = 0;
            long total = 0;
            // Progress is a percentage of the advertised length. For example, 500,000 of 2,000,000
            // bytes gives (100.0 / 2,000,000) * 500,000 = 25.
            int lenghtOfFile = connection.getContentLength();
            while ((dataread = bufferinstream.read(data)) != -1) {
                outputstream.write(data, 0, dataread);
                total += dataread;
                publishProgress((int) ((100.0 / lenghtOfFile) * total));
            }

            inputStream.close();
            outputstream.flush();
            outputstream.close();
            bufferinstream.close();
            // A stream that ended before the advertised length, such as 3,000 of 5,000 bytes, is
            // discarded and reported as -1.
            if (total < lenghtOfFile) {
                file.delete();
                return -1;
            }
            // cancel(true) interrupts the read. Cancellation is also checked here so a run that
            // finished the loop while cancelled still discards the file. Otherwise the complete
            // file takes the video's name.
            if (downloadtask.isCancelled() || !file.renameTo(video)) {
                file.delete();
                return -1;
            } else {
                file = video;
                return 0;
            }


        } catch (Exception e) {


            // file is still null when the failure came before the ".part" file was created, for
            // example on a connection error, so there is nothing to delete.
            if (file != null) {
                file.delete();
            }
            String msj = "";
            if (e.getMessage() != null && !e.getMessage().equals("")) {
                msj = e.getMessage();
            } else {
                msj = "Not message";
            }
            // Storage-full errors get their own code, -2, so the delegate can tell them apart from
            // other failures (-1).
            if (msj != null && msj.contains("No space") == true) {
                return -2;
            }

            return -1;
        }

    }


    @Override
    protected void onPostExecute(Integer value) {
        if (showDialog == true && dialog != null) {
            dialog.dismiss();
        }

        // After a failure, only the entry named "cache" in the app data directory is deleted,
        // recursively.
        if (value == -1 || value == -2) {
            try {
                File cache = ctx.getCacheDir();
                File appDir = new File(cache.getParent());
                if (appDir.exists()) {
                    String[] children = appDir.list();
                    for (String s : children) {
                        if (!s.equals("lib") && s.equals("cache") == true) {
                            deleteDir(new File(appDir, s));
                            Log.e("TAG", "Archivo Eliminado : " + s);
                        }
                    }
                }
            } catch (Exception ex) {

            }
        }

        // delegate must be set before execute, since it is called without a null check.
        delegate.processFinish(value.intValue(), obj);
    }

    @Override
    protected void onCancelled() {
        try {
            if (showDialog == true && dialog != null) {
                dialog.dismiss();
            }
            // Until the rename succeeds, file points at the ".part" file, so a cancelled run
            // removes only the partial download.
            if (file != null) {
                file.delete();
            }

            File cache = ctx.getCacheDir();
            File appDir = new File(cache.getParent());
            if (appDir.exists()) {
                String[] children = appDir.list();
                for (String s : children) {
                    if (!s.equals("lib") && s.equals("cache") == true) {
                        deleteDir(new File(appDir, s));
                        Log.e("TAG", "Archivo Eliminado : " + s);
                    }
                }
            }

            super.onCancelled();
            // A cancelled download is reported as a failure.
            delegate.processFinish(-1, obj);
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        int progress = values[0].intValue();
        if (showDialog == true && progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    private void showCustomDialog() {
        try {
            dialog = new Dialog(ctx, R.style.DialogCustomThemeTrasparente);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_info);
            dialog.setCancelable(false);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            progressBar = dialog.findViewById(R.id.progress_indeterminate_circular);
            pnlimage = dialog.findViewById(R.id.pnlimage);


            // The image is looked up by the resource name in imageresource. An unknown name
            // resolves to 0.
            Tools.displayImageOriginal(ctx, pnlimage, ctx.getResources().getIdentifier(obj.imageresource, "drawable", ctx.getPackageName()));
            AppCompatButton closebtn = dialog.findViewById(R.id.bt_close);
            closebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // cancel(true) interrupts the worker thread, and onCancelled then runs
                        // instead of onPostExecute.
                        downloadtask.cancel(true);
                        Toast.makeText(ctx, "Descarga cancelada", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } catch (Exception ex) {
                        dialog.dismiss();
                    }

                }
            });


            dialog.show();
            dialog.getWindow().setAttributes(lp);
        } catch (Exception ex) {

        }
    }

    /**
     * Deletes only the "cache" entry of the app data directory. Any error, such as a null listing,
     * is swallowed.
     */
    public void clearApplicationData() {
        try {
            File cache = ctx.getCacheDir();
            File appDir = new File(cache.getParent());
            if (appDir.exists()) {
                String[] children = appDir.list();
                for (String s : children) {
                    if (!s.equals("lib") && s.equals("cache") == true) {
                        deleteDir(new File(appDir, s));
                        Log.e("TAG", "Archivo Eliminado : " + s);
                    }
                }
            }
        } catch (Exception ex) {

        }
    }


    /**
     * Free bytes on the filesystem that holds the app's files directory.
     */
    public long free() {
        return new File(ctx.getFilesDir().getAbsoluteFile().toString()).getFreeSpace();
    }

    /**
     * Deletes depth-first and stops at the first child that cannot be deleted, leaving the rest in
     * place. A plain file is simply deleted.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Receives the result code and the video from onPostExecute and onCancelled.
     */
    public AsyncResponse delegate;

}
