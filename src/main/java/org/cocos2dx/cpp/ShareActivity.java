/*
 * Shares either a saved image or the launcher icon through the system share chooser, together with
 * a text link to the app. The bitmap is written as PNG to a fixed Share.png in the cache directory
 * and exposed through a FileProvider URI. Every app that can handle the send intent is granted
 * read and write access to that URI before the chooser opens. Errors are printed and swallowed, so
 * a failed share opens no chooser and tells the user nothing.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.gamecrush.santafamilychristmasdecorationdressup.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ShareActivity {

    AppActivity _appActivity;

    public ShareActivity(AppActivity appActivity) {
        _appActivity = appActivity;
    }

    /**
     * Selects where OnClickShare takes the bitmap from.
     */
    public enum WHAT_TO_SHARE {
        SHAREIMAGE,
        SHAREICON,
    }

    /**
     * Writes through a buffered stream. An IOException is printed and not rethrown, so callers
     * cannot tell that the file failed to write. A null bitmap throws NullPointerException, which
     * is not caught here.
     */
    public static void saveBitmapAtLocation(final Bitmap bitmap, final Bitmap.CompressFormat compressFormat,
                                            final int quality, final File toFile) {
        try (FileOutputStream fileOutputStream = new FileOutputStream(toFile);
             BufferedOutputStream outputStream = new BufferedOutputStream(fileOutputStream)) {
            bitmap.compress(compressFormat, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * With a null what_to_share, neither branch runs and bmp stays null, as it also does when
     * decodeFile cannot read the image; shareBitmap then fails inside its own try.
     */
    public void OnClickShare(String filePath, WHAT_TO_SHARE what_to_share) {
        Bitmap bmp = null;
        if (WHAT_TO_SHARE.SHAREIMAGE == what_to_share) {
            ContextWrapper cw = new ContextWrapper(_appActivity);
            String shareImagePath = cw.getFilesDir().getPath() + "/" + filePath;
            File fileshare = new File(shareImagePath);
            bmp = BitmapFactory.decodeFile(fileshare.getAbsolutePath());
        } else if (WHAT_TO_SHARE.SHAREICON == what_to_share) {
            bmp = BitmapFactory.decodeResource(_appActivity.getResources(), R.mipmap.ic_launcher);
        }

        shareBitmap(_appActivity, bmp);
    }

    public void shareBitmap(final Context context, final Bitmap bitmap) {
        try {
            String appLink = "";
            // PLAY builds link to the store details page for this package; other builds use
            // AppActivity.myURL.
            if (_appActivity.apkType == AppActivity.apkTYPE.PLAY)
                appLink = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
            else
                appLink = AppActivity.myURL;

            // Fixed name, so each share overwrites the previous file.
            final File file = new File(context.getCacheDir(), "Share.png");
            saveBitmapAtLocation(bitmap, Bitmap.CompressFormat.PNG, 100, file);
            // The authority packageName + ".fileprovider" must match a FileProvider declared in
            // the manifest; otherwise getUriForFile throws, and the catch below handles it.
            Uri uri =
                    FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TEXT, "try this amazing app :  " + appLink);
            intent.setType("image/*");
            // Lists the apps that can receive this send intent so that each one can be granted
            // access to the file URI.
            List<ResolveInfo> resInfoList =
                    context.getPackageManager()
                            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, uri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(Intent.createChooser(intent, "choose app"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
