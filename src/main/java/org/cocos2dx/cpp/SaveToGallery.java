/*
 * Saves an image from the app's internal files directory into a public Pictures subfolder named
 * after the app, then has the media scanner index it and shows a toast with the outcome. Saving
 * proceeds only when AppActivity.checkPermission reports the SAVE permission; otherwise a
 * permission request is made and this call saves nothing.
 */
package org.cocos2dx.cpp;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.widget.Toast;

import com.gamecrush.santafamilychristmasdecorationdressup.R;

import java.io.File;
import java.io.FileOutputStream;

public class SaveToGallery {
    public SaveToGallery(AppActivity appActivity){
        _appActivity=appActivity;
    }

    public void OnClickSaveToGallery(String filePath) {
        if (_appActivity.checkPermission(AppActivity.PERMISSION_REQUESTED_FOR.SAVE)) {
            ContextWrapper cw = new ContextWrapper(_appActivity);
            // filePath is relative to getFilesDir(); e.g. "shot.png" resolves to
            // <filesDir>/shot.png. decodeFile returns null for a missing or unreadable file, and
            // saveBitmap then reports that as a failed save.
            String shareImagePath = cw.getFilesDir().getPath() + "/" + filePath;
            File fileshare = new File(shareImagePath);
            Bitmap bmp = BitmapFactory.decodeFile(fileshare.getAbsolutePath());
            saveBitmap(bmp);
        } else {
            _appActivity.requestPermission(AppActivity.PERMISSION_REQUESTED_FOR.SAVE);
        }
    }

    /**
     * Each call writes a new file named image_<millis>.png. A null bitmap throws inside the try
     * after the empty file has been created; the catch deletes that file and shows the failure
     * toast.
     */
    public void saveBitmap(Bitmap bitmap) {
        File picturesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File createdDirectory = new File(picturesDirectory.getAbsolutePath() + "/" + _appActivity.getString(R.string.app_name) + "/");
        // The result of mkdirs is not checked; if it fails, opening the stream throws and the
        // catch handles it.
        if (!createdDirectory.exists()) createdDirectory.mkdirs();
        File imgFile = new File(createdDirectory, "image_" + System.currentTimeMillis() + ".png");

        try (FileOutputStream fos = new FileOutputStream(imgFile)) {
            // PNG is lossless, so the encoder ignores the quality value 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // Scanning lets gallery apps see the new file; the toast is shown without waiting for
            // the scan to finish.
            MediaScannerConnection.scanFile(_appActivity, new String[]{imgFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });

            Toast toast = Toast.makeText(_appActivity, "Image Saved Successfully.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
            imgFile.delete();
            Toast.makeText(_appActivity, "Image Not Saved.", Toast.LENGTH_LONG).show();
        }
    }

    AppActivity _appActivity;
}
