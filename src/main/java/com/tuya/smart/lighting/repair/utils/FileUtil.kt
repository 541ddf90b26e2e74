/*
 * Copies the content behind a Uri into a local temporary file so it can be handled as a
 * java.io.File. from() gets a display name through getFileName and splits it with splitFileName.
 * It then creates a temp file, renames it with a millisecond timestamp through rename, and streams
 * the bytes in with copy. The returned file is only marked deleteOnExit, so callers own it until
 * the process ends.
 */
package com.tuya.smart.lighting.repair.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.tuya.smart.api.logger.LogUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Date

object FileUtil {
    /**
     * File.createTempFile throws IllegalArgumentException when the name part is shorter than three
     * characters. If the resolver returns no input stream, an empty file is returned.
     */
    @Throws(IOException::class)
    fun from(context: Context, uri: Uri): File {
        val fis: InputStream? = context.getContentResolver().openInputStream(uri)
        val arr = splitFileName(getFileName(context, uri)?.let { File(it).name })
        val file = File.createTempFile(arr[0], arr[1])
        // The timestamp from Date().time keeps repeated picks of the same source name from
        // colliding.
        val renamedFile = rename(file, "${arr[0]}${Date().time}.${arr[1]}")
        renamedFile.deleteOnExit()
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(renamedFile)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        if (fis != null) {
            copy(fis, fos)
            fis.close()
        }
        fos?.close()
        return renamedFile
    }

    /**
     * Splits at the last dot and keeps the dot in the extension. For example, "a.b.png" becomes
     * ["a.b", ".png"] and "README" becomes ["README", ""]. A null name throws through the !!
     * operator.
     */
    private fun splitFileName(fileName: String?): Array<String> {
        var name = fileName!!
        var extension = ""
        val i = fileName.lastIndexOf(".")
        if (i != -1) {
            name = fileName.substring(0, i)
            extension = fileName.substring(i)
        }
        return arrayOf(name, extension)
    }

    fun getFileName(context: Context, uri: Uri): String? {
        var result: String? = null
        if (uri.scheme == "content") {
            val cursor = context.getContentResolver().query(uri, null, null, null, null)
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
        }
        if (result == null) {
            result = uri.path
            val cut = result!!.lastIndexOf(File.separator)
            if (cut != -1) {
                result = result.substring(cut + 1)
            }
        }
        return result
    }

    /**
     * Any existing file with the target name is deleted first. The target File is returned even if
     * renameTo fails, because the outcome is only logged.
     */
    private fun rename(file: File, newName: String): File {
        val newFile = File(file.parent, newName)
        if (newFile != file) {
            if (newFile.exists() && newFile.delete()) {
                LogUtil.d("FileUtil", "Delete old $newName file")
            }
            if (file.renameTo(newFile)) {
                LogUtil.d("FileUtil", "Rename file to $newName")
            }
        }
        return newFile
    }

    /**
     * Reads in 4 KiB chunks until read() returns -1 and returns the total byte count. A null
     * output throws on the first chunk.
     */
    private fun copy(input: InputStream, output: OutputStream?): Long {
        var count: Long = 0
        var n = 0
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        while (EOF != input.read(buffer).also { n = it }) {
            output!!.write(buffer, 0, n)
            count += n.toLong()
        }
        return count
    }

    private const val EOF = -1
    private const val DEFAULT_BUFFER_SIZE = 1024 * 4
}
