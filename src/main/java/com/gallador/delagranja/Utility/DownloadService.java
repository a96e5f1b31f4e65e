/*
 * Downloads one song's video into DataBase.videoFolder on a background thread and reports the
 * outcome to a delegate on the UI thread. doInBackground writes to a ".part" file and renames it
 * to the ".mp4" name only after a complete read. An optional progress dialog shows the percentage
 * and can cancel the task. A finished run goes to onPostExecute, which on error asks the delegate
 * to remove the song from the database before reporting. A cancelled run goes to onCancelled,
 * which deletes the file and calls CancelDownload.
 */
package com.gallador.delagranja.Utility;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.gallador.delagranja.DataBase.DataBase;
import com.gallador.delagranja.Menu.Sections.Items.VideoItem;
import com.gallador.delagranja.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadService extends AsyncTask<Void, Integer, String> {

    //RESPUESTAS DE LA DESCARGA
    public interface AsyncResponse {
        void CancelDownload();
        void FinishDownload(String error, VideoItem item);
        void DeleteItemDataBaseFailedDownload(VideoItem item);
    }

    //REASIGNACIONES
    public AsyncResponse delegate = null;
    private VideoItem videoItem = null;
    private boolean showDialog = true;
    private Context context = null;
    //OBJETOS
    private Dialog dialog = null;
    private ProgressBar progressBar = null;
    //ARCHIVO QUE ESCRIBE ESTA DESCARGA
    private File file = null;

    public DownloadService(VideoItem videoItem, boolean showDialog, Context context) {
        this.videoItem = videoItem;
        this.showDialog = showDialog;
        this.context = context;
    }

//----------------------------------------------------------------------------------------------------------------------------------------------------------
//DESCARGA

    @Override
    protected void onPreExecute() {
        if (showDialog)
            ShowDownloadDialog();
    }

    //DESCARGAR EL VIDEO (NULL SI TERMINO BIEN, SI NO EL TEXTO DEL ERROR)
    @Override
    protected String doInBackground(Void... params) {
        try {
            // The name is the title with special characters removed. A file already there counts
            // as downloaded, so the task returns with no connection made and with file still null.
            File videoFile = new File(DataBase.videoFolder + "/" + Utility.RemoveSpecialCharacters(videoItem.title) + ".mp4");
            //ARCHIVO DESCARGADO ANTERIORMENTE
            if (videoFile.exists())
                return null;
            URLConnection connection = new URL(videoItem.kvcURL).openConnection();
            // A connect taking over 10 s, or a read stalling over 5 s, throws, and the catch turns
            // that into the error text.
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(10000);
            InputStream inputStream = new BufferedInputStream(connection.getInputStream());
            // The size is -1 when the server does not send it. In that case no progress is
            // published, and the completeness check below passes.
            int lengthOfFile = connection.getContentLength();
            // Written under a ".part" name that becomes the video's once complete, so a download
            // cut short (even by the app being killed) is never taken for the video.
            file = new File(videoFile.getPath() + ".part");
            FileOutputStream outputStream = new FileOutputStream(file);
            byte[] data = new byte[7168];
            long total = 0;
            int read;
            // Checking isCancelled before each read lets the cancel button stop the loop before
            // the next chunk is read.
            while (!isCancelled() && (read = inputStream.read(data)) != -1) {
                outputStream.write(data, 0, read);
                total += read;
                // total is a long, so total * 100 cannot overflow; for example, 3,584,000 of
                // 7,168,000 bytes publishes 50.
                if (lengthOfFile > 0)
                    publishProgress((int) (total * 100 / lengthOfFile));
            }
            inputStream.close();
            outputStream.flush();
            outputStream.close();
            //DESCARGA CANCELADA O INCOMPLETA: SE BORRA EL ARCHIVO
            if (isCancelled()) {
                file.delete();
                return "Descarga cancelada";
            }
            // A stream that ends early, such as 6,000,000 of 7,168,000 bytes, or a rename that
            // fails, leaves only the partial file, which is deleted.
            if (total < lengthOfFile || !file.renameTo(videoFile)) {
                file.delete();
                return "Descarga incompleta";
            }
            file = videoFile;
            return null;
        } catch (Exception e) {
            // file is still null when the failure came before the ".part" file was created, so
            // then there is nothing to delete.
            if (file != null)
                file.delete();
            if (e.getMessage() != null && !e.getMessage().equals(""))
                return e.getMessage();
            return "Error en la descarga";
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (progressBar != null)
            progressBar.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String error) {
        CloseDialog();
        //FALLO: QUITAR LA CANCION DE LA BASE DE DATOS
        if (error != null)
            delegate.DeleteItemDataBaseFailedDownload(videoItem);
        // Called on success too, with a null error; on failure it comes after the database
        // removal.
        delegate.FinishDownload(error, videoItem);
    }

    @Override
    protected void onCancelled() {
        // AsyncTask runs this instead of onPostExecute once the task is cancelled, so
        // FinishDownload is never called for a cancelled download.
        CloseDialog();
        if (file != null)
            file.delete();
        delegate.CancelDownload();
    }

//----------------------------------------------------------------------------------------------------------------------------------------------------------
//CUADRO DE DIALOGO DE PROGRESO

    private void ShowDownloadDialog() {
        try {
            //CUADRO DE DIALOGO SIN BORDES
            dialog = new Dialog(context, R.style.DialogCustomThemeTrasparente);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_info);
            // The back key cannot hide the dialog; only the close button below ends it.
            dialog.setCancelable(false);
            progressBar = dialog.findViewById(R.id.progress_indeterminate_circular);
            //IMAGEN DE LA CANCION
            ImageView image = dialog.findViewById(R.id.pnlimage);
            image.setImageResource(videoItem.image);
            //BOTON PARA CANCELAR LA DESCARGA
            View buttonClose = dialog.findViewById(R.id.bt_close);
            buttonClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancel(true) also interrupts the background thread; the loop then sees
                    // isCancelled, and onCancelled does the cleanup.
                    cancel(true);
                    Toast.makeText(context, "Descarga cancelada", Toast.LENGTH_SHORT).show();
                    CloseDialog();
                }
            });
            //MOSTRANDO EL CUADRO DE DIALOGO
            dialog.show();
        } catch (Exception ignored) {
        }
    }

    private void CloseDialog() {
        // Checking isShowing makes a second close, as after the cancel button, do nothing.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
