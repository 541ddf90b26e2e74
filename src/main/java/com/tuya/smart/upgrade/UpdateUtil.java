/*
 * Turns a cloud release into an UpdateDO whose package path lies in the cache's "upgrade" folder,
 * reports how far its download is, downloads it on a background thread and hands the finished file
 * to the system installer. DOWNLOADING is a synchronized set of version strings shared by download
 * and statusOf, and marks releases whose download is under way. The download dialog starts a
 * download on confirm. The install dialog's confirm opens the file at the UpdateDO's path, so that
 * file has to be whole by then.
 */
package com.tuya.smart.upgrade;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.personal.R;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.upgrade.bean.UpdateBean;
import com.tuya.smart.upgrade.sqlite.model.UpdateDO;
import com.tuya.smart.upgrade.sqlite.model.UpdateDOWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's own upgrade: where a release's package is kept, its download, and the dialogs that
 * offer the download and the install.
 */
public final class UpdateUtil {
    private static final String TAG = "UpdateUtil";
    /**
     * A version enters in download and leaves when its thread ends, whether the thread succeeded
     * or failed.
     */
    private static final Set<String> DOWNLOADING = Collections.synchronizedSet(new HashSet<String>());

    private UpdateUtil() {
    }

    public interface UpdateDownloadDialogListener {
        void onCancel();

        void onSubmit(UpdateBean updateBean);
    }

    /** The release as kept on this phone, with the file its package downloads to. */
    public static UpdateDO toUpdateDO(Context context, UpdateBean bean) {
        UpdateDO updateDO = new UpdateDO();
        updateDO.version = bean.getVersion();
        updateDO.url = bean.getUrl();
        updateDO.desc = bean.getDesc();
        // The file is named by version alone, so version "3.2.0" always maps to
        // <cache>/upgrade/3.2.0.apk and statusOf finds the same file that download writes.
        updateDO.path = new File(new File(context.getCacheDir(), "upgrade"), bean.getVersion() + ".apk").getPath();
        return updateDO;
    }

    /** How far the release's download is: under way, done (its file is there) or not begun. */
    public static UpdateDOWrapper.Status statusOf(UpdateDO updateDO) {
        // Checked first because during a download only the ".part" file exists. The final file
        // appears only after the rename, so statusOf reports DOWNLOADED only for a whole package.
        if (DOWNLOADING.contains(updateDO.version)) {
            return UpdateDOWrapper.Status.DOWNLOADING;
        }
        return new File(updateDO.path).isFile() ? UpdateDOWrapper.Status.DOWNLOADED : UpdateDOWrapper.Status.UNDOWNLOADING;
    }

    public static void showDonwloadDialog(final Context context, final UpdateBean bean,
                                          final UpdateDownloadDialogListener listener) {
        FamilyDialogUtils.showConfirmAndCancelDialog(context,
                context.getString(R.string.has_update, bean.getVersion()), bean.getDesc(),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // Returns at once because the transfer runs on its own thread, so the
                        // listener hears of the submit while the download is still under way.
                        download(toUpdateDO(context, bean));
                        if (listener != null) {
                            listener.onSubmit(bean);
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
    }

    public static void showInstallDialog(final Context context, final UpdateDO updateDO,
                                         final FamilyDialogUtils.ConfirmAndCancelListener listener) {
        FamilyDialogUtils.showConfirmAndCancelDialog(context,
                context.getString(R.string.update_install_title, updateDO.version), updateDO.desc,
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        install(context, updateDO);
                        if (listener != null) {
                            listener.onConfirmClick();
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        if (listener != null) {
                            listener.onCancelClick();
                        }
                    }
                });
    }

    /** Downloads the release's package beside its final name, which it takes once whole. */
    public static void download(final UpdateDO updateDO) {
        // Returns without starting when url is empty or the version is already being fetched. add
        // both checks and claims the version in one step, so two quick confirms start only one
        // thread.
        if (TextUtils.isEmpty(updateDO.url) || !DOWNLOADING.add(updateDO.version)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = new File(updateDO.path);
                // Writing under a ".part" name keeps the final name absent until the whole body is
                // in.
                File part = new File(updateDO.path + ".part");
                try {
                    // Creates the "upgrade" folder on first use; its result is not checked, so a
                    // failure here surfaces when the output stream opens.
                    target.getParentFile().mkdirs();
                    try (InputStream in = new URL(updateDO.url).openStream();
                         OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    if (!part.renameTo(target)) {
                        L.e(TAG, "cannot keep " + target);
                    }
                } catch (Exception e) {
                    // Any failure, including a bad URL or a network error, removes the partial
                    // file, so the release then reads as not downloaded.
                    L.e(TAG, "download failed: " + e);
                    part.delete();
                } finally {
                    // Runs after success and failure alike, so the same version can be downloaded
                    // again later.
                    DOWNLOADING.remove(updateDO.version);
                }
            }
        }, "app-upgrade").start();
    }

    private static void install(Context context, UpdateDO updateDO) {
        File file = new File(updateDO.path);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer; the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles package archives, this is only logged and no dialog is shown.
            L.e(TAG, "no installer: " + e);
        }
    }
}
