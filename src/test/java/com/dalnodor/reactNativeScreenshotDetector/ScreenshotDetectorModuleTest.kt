/*
 * Checks that the screenshot detector emits screenshot_taken to JS for new media-store images
 * while the app is in the foreground, and emits nothing after the host pauses. A fake provider
 * under the media-store authority answers the module's queries for the image URIs the test adds.
 * Each addition notifies the content resolver and drains the main looper, so the module's observer
 * has run before the counts are checked.
 */
package com.dalnodor.reactNativeScreenshotDetector

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import com.dalnodor.testing.JsSide
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreenshotDetectorModuleTest {

  /** The device's media store, holding the images the test adds. */
  class MediaStoreProvider : ContentProvider() {
    /**
     * Keyed by content URI; each image maps a column name to its value.
     */
    val images = mutableMapOf<Uri, Map<String, String>>()

    /**
     * Selection, arguments and sort order are ignored: a known URI gives one row holding the
     * requested columns, and an unknown URI gives an empty cursor. Queries must pass a projection.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor =
      MatrixCursor(projection).apply { images[uri]?.let { image -> addRow(projection!!.map { image[it] }) } }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
  }

  @Test
  fun tellsJsOfScreenshotsWhileInTheForeground() {
    val js = JsSide()
    js.module<ScreenshotDetectorPackage, ScreenshotDetectorModule>()
    // Registered under the media-store authority, so resolver queries for the external image URIs
    // reach this provider.
    val store = Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    js.startActivity()
    var id = 0
    fun addImage(name: String, folder: String) {
      // Ids count up from 1, so each image gets its own URI ending in 1, 2, 3 and so on.
      val uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "${++id}")
      store.images[uri] = mapOf(MediaStore.Images.Media.DISPLAY_NAME to name, MediaStore.Images.Media.RELATIVE_PATH to folder)
      js.app.contentResolver.notifyChange(uri, null)
      shadowOf(Looper.getMainLooper()).idle()
    }

    // The three images are a Screenshot-named PNG in Pictures, a camera JPEG and a PNG in a
    // Screenshots folder. The test expects exactly two events from them.
    addImage("Screenshot_20261216.png", "Pictures/")
    addImage("IMG_0001.jpg", "DCIM/Camera/")
    addImage("IMG_0002.png", "Pictures/Screenshots/")
    assertEquals(2, js.emitted("screenshot_taken").size)
    // Once the host is paused, another Screenshot-named image must add no event, so the count
    // stays at 2.
    js.context.onHostPause()
    addImage("Screenshot_20261217.png", "Pictures/")
    assertEquals(2, js.emitted("screenshot_taken").size)
  }
}
