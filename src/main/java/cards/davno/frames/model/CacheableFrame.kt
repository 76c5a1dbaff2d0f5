/*
 * Caches a frame's chosen image as a file in a "frames_cache" folder under the app's private files
 * directory, named after the last path segment of the image URL. CacheableFrame copies a Frame's
 * fields and offers lookup and save methods that derive that file name and pass it to a private
 * helper, which reads, writes or moves the file. The isImageCached flag records the latest
 * outcome. Every public method needs getSuitableImage() to be non-null, or the !! throws a
 * NullPointerException.
 */
package cards.davno.frames.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

class CacheableFrame(frame: Frame) : Frame(frame.id, frame.name, frame.priority, frame.preview, frame.image, frame.bigImage) {

    /**
     * Set true by any successful lookup, and by each save to whether that save succeeded; a lookup
     * miss leaves it as it was.
     */
    private var isImageCached: Boolean = false
    companion object {
        private val cachingAssistant = CachingAssistant()
        private class CachingAssistant{
           fun getCachedBitmap(context: Context, fileName: String): Bitmap?{
                val cacheFile = File(getCardsCacheDir(context), fileName)
                return if (cacheFile.exists()){
                    // Returns whatever decodeFile gives, which can still be null if the file
                    // exists but is not a decodable image.
                    BitmapFactory.decodeFile(cacheFile.absolutePath)
                } else{
                    null
                }
            }

            fun getCachedFile(context: Context, fileName: String): File? {
                val cacheFile = File(getCardsCacheDir(context), fileName)
                return if (cacheFile.exists()){
                    cacheFile
                } else{
                    null
                }
            }

            fun saveCachedBitmap(context: Context, fileName: String, bitmap: Bitmap): Boolean {
                val cacheFile = File(getCardsCacheDir(context), fileName)
                try {
                    FileOutputStream(cacheFile).use { outputStream ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                        outputStream.flush()
                    }
                    return true
                } catch (e: Exception){
                    e.printStackTrace()
                }
                return false
            }

            fun saveCachedBytes(context: Context, fileName: String, bytes: ByteArray): Boolean {
                val cacheFile = File(getCardsCacheDir(context), fileName)
                try {
                    FileOutputStream(cacheFile).use { outputStream ->
                        val bufferedOutputStream = BufferedOutputStream(outputStream)
                        bufferedOutputStream.write(bytes)
                        bufferedOutputStream.flush()
                    }
                    return true
                } catch (e: Exception){
                    e.printStackTrace()
                }
                return false
            }

            fun saveCachedBitmap(context: Context, fileName: String, file: File): Boolean{
                try {
                    // Moves the given file into the cache rather than copying it, so on success
                    // the source path no longer exists; renameTo reports failure as false.
                    return file.renameTo(File(getCardsCacheDir(context), fileName))
                } catch (e: Exception){

                }
                return false
            }
        }

        private fun getCardsCacheDir(context: Context): File{
            // The folder is created on demand, so callers never need to create it first.
            val dir = File(context.filesDir, "frames_cache")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir
        }
    }
    fun getCachedImage(context: Context): Bitmap?{
        val url = getSuitableImage()!!
        // The slash is kept, e.g. "x/y/a.png" gives "/a.png", which File(dir, child) resolves
        // inside the cache folder; a URL with no slash makes substring(-1) throw.
        val file = url.substring(url.lastIndexOf("/"))
        val cache = cachingAssistant.getCachedBitmap(context, file)
        // Only a hit changes the flag.
        if (cache != null){
            isImageCached = true
        }
        return cache
    }

    fun getCachedImagePath(context: Context): String?{
        return getCachedImageFile(context)?.absolutePath
    }

    fun getCachedImageFile(context: Context): File?{
        val url = getSuitableImage()!!
        val file = url.substring(url.lastIndexOf("/"))
        val cache = cachingAssistant.getCachedFile(context, file)
        if (cache != null){
            isImageCached = true
        }
        return cache
    }

    fun saveCachedImage(context: Context, bitmap: Bitmap) {
        val url = getSuitableImage()!!
        val file = url.substring(url.lastIndexOf("/"))
        // The flag reflects this write, so a failed save clears an earlier true.
        isImageCached = cachingAssistant.saveCachedBitmap(context, file, bitmap)
    }

    fun saveCachedImage(context: Context, bytes: ByteArray){
        val url = getSuitableImage()!!
        val file = url.substring(url.lastIndexOf("/"))
        isImageCached = cachingAssistant.saveCachedBytes(context, file, bytes)
    }

    fun saveCachedImage(context: Context, file: File){
        val url = getSuitableImage()!!
        val fileName = url.substring(url.lastIndexOf("/"))
        isImageCached = cachingAssistant.saveCachedBitmap(context, fileName, file)
    }
}
