/*
 * Builds and shows exit-confirmation dialogs on the AppActivity given to the constructor. Both
 * exitGame variants hide the banner ad while their dialog is open. Whether the dialog closes
 * through Yes, No, the Back key or a cancel, they call reSetExitPopupFlag and show the banner
 * again. Only Yes then hands the back action to native code. exitGameDirect leaves the banner
 * alone, and on Yes it finishes the activity and ends the process. Each method returns without
 * showing anything when the activity is already finishing.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.gamecrush.santafamilychristmasdecorationdressup.R;

public class ExitGamePopup {
    AppActivity _appActivity;

    public ExitGamePopup(AppActivity appActivity) {
        _appActivity = appActivity;
    }

    public void exitGame() {
        // A finishing activity is not a usable window for a dialog, so nothing is shown and the
        // banner is left as it is.
        if (_appActivity.isFinishing()) return;

        // The banner stays hidden while the dialog is open, and every close path below shows it
        // again.
        AppActivity.hideBannerAd();
        AlertDialog.Builder builder = new AlertDialog.Builder(_appActivity);
        builder.setTitle("Are you sure want to exit? You will lose your progress!");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setPositiveButton("Yes", (dialog, which) -> {
            dialog.dismiss();
            _appActivity.reSetExitPopupFlag();
            AppActivity.showBannerAd();
            // Only this path passes the back action on to native code, and it does so after the
            // flag reset and the banner call.
            _appActivity.callCPPCallBackOnKeyBack();
        });
        builder.setNegativeButton("No", (dialog, which) -> {
            dialog.dismiss();
            _appActivity.reSetExitPopupFlag();
            AppActivity.showBannerAd();
        });
        builder.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
                _appActivity.reSetExitPopupFlag();
                AppActivity.showBannerAd();
            }
            // Returning false leaves the Back event unconsumed, so the dialog's own Back handling
            // still runs after these steps.
            return false;
        });
        // Handles closes that bypass the buttons, such as the dialog's default Back handling.
        builder.setOnCancelListener(dialog -> {
            dialog.dismiss();
            _appActivity.reSetExitPopupFlag();
            AppActivity.showBannerAd();
        });
        builder.show();
    }

    /**
     * Follows the same flow as exitGame(), but places the given view in the dialog body below the
     * title.
     */
    public void exitGame(View nativeAd) {
        if (_appActivity.isFinishing()) return;

        AppActivity.hideBannerAd();
        AlertDialog.Builder builder = new AlertDialog.Builder(_appActivity);
        builder.setTitle("Are you sure want to exit? You will lose your progress!");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setView(nativeAd);
        builder.setPositiveButton("Yes", (dialog, which) -> {
            dialog.dismiss();
            _appActivity.reSetExitPopupFlag();
            AppActivity.showBannerAd();
            _appActivity.callCPPCallBackOnKeyBack();
        });
        builder.setNegativeButton("No", (dialog, which) -> {
            dialog.dismiss();
            _appActivity.reSetExitPopupFlag();
            AppActivity.showBannerAd();
        });
        builder.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
                _appActivity.reSetExitPopupFlag();
                AppActivity.showBannerAd();
            }
            return false;
        });
        builder.setOnCancelListener(dialog -> {
            dialog.dismiss();
            _appActivity.reSetExitPopupFlag();
            AppActivity.showBannerAd();
        });
        builder.show();
    }

    /**
     * This plain confirmation never touches the banner ad, and on Yes it ends the app instead of
     * calling native code.
     */
    public void exitGameDirect() {
        if (_appActivity.isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(_appActivity);
        builder.setTitle("Exit Game");
        builder.setMessage("Are you sure want to exit?\nYou will lose your progress!");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setPositiveButton("Yes", (dialog, which) -> {
            dialog.dismiss();
            // finish() closes the activity, and System.exit(0) then ends the whole process with
            // status 0.
            _appActivity.finish();
            System.exit(0);
        });
        builder.setNegativeButton("No", (dialog, which) -> {
            dialog.dismiss();
            // Declining only resets the flag, because the banner was never hidden by this method.
            _appActivity.reSetExitPopupFlag();
        });
        builder.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
                _appActivity.reSetExitPopupFlag();
            }
            return false;
        });
        builder.setOnCancelListener(dialog -> {
            dialog.dismiss();
            _appActivity.reSetExitPopupFlag();
        });
        builder.show();
    }

}
