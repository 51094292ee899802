/*
 * Adds solid-colour pictures through the harness and checks the thumbnail strip. New pictures are
 * added at the end. A pick made without permission, cancelled, or returned without data adds
 * nothing. A tap shows the picture in the preview and marks its thumbnail. The long-press popup
 * deletes, replaces, or sets the reference and secondary picture. Colours are read back from
 * SelectorVM's shared previews list or from view pixels.
 */
package com.tsehsrah.maxdrx.views

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.tsehsrah.maxdrx.R
import com.tsehsrah.maxdrx.viewmodels.SelectorVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ImageStripTest : EditorHarness() {
    /**
     * Reads the top-left pixel of the preview bitmap held in SelectorVM's shared list, with alpha
     * removed.
     */
    private fun thumbnailColor(index: Int) = rgb(SelectorVM.previews[index].bitmap!!.getPixel(0, 0))

    @Test
    fun addedImagesAppearAsThumbnails() {
        add(Color.RED)
        add(Color.BLUE)
        assertEquals(2, strip.adapter!!.itemCount)
        assertEquals(Color.BLUE, pixel(thumbnail(1) as ImageView))
    }

    @Test
    fun withoutPermissionACancelledOrEmptyPickAddsNothing() {
        // This open happens before any permission is granted. The test expects an activity started
        // with request code 118, and the second read returns null because the shadow hands out
        // each started intent only once.
        menu(R.id.action_open)
        idle()
        assertEquals(118, shadowOf(activity).nextStartedActivityForResult.requestCode)
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        add(Color.RED)
        menu(R.id.action_open)
        // A cancelled result carries a picture, but it must be ignored.
        answerPick(Activity.RESULT_CANCELED, Intent().setData(picture(Color.BLUE)))
        menu(R.id.action_open)
        // An OK result without a data URI must also add nothing.
        answerPick(Activity.RESULT_OK, Intent())
        // The extra idling gives any work started by the two answers time to show up before the
        // count is checked.
        repeat(20) { idle() }
        assertEquals(1, strip.adapter!!.itemCount)
    }

    @Test
    fun tappingAThumbnailShowsItInThePreviewAndMarksIt() {
        add(Color.RED)
        add(Color.GREEN)
        thumbnail(1).performClick()
        // The preview fills in asynchronously, so the test waits for it before checking the
        // heads-up preview icon.
        waitFor { pixel(view(R.id.imgvw_prvw)) == Color.GREEN }
        assertEquals(Color.GREEN, pixel(view(R.id.heads_up_preview)))
        assertTrue(thumbnail(1).isSelected)
    }

    @Test
    fun deletingTheFirstLeavesTheSecond() {
        add(Color.RED)
        add(Color.GREEN)
        thumbnail(0).performLongClick()
        inPopup<ImageView>(R.id.popup_img_delete).performClick()
        waitFor { strip.adapter!!.itemCount == 1 }
        // After the first picture is deleted, the former second picture moves into slot 0.
        assertEquals(Color.GREEN, thumbnailColor(0))
    }

    @Test
    fun replaceWritesIntoTheChosenSlot() {
        add(Color.RED)
        add(Color.GREEN)
        thumbnail(0).performLongClick()
        inPopup<ImageView>(R.id.popup_image_replace).performClick()
        // The replace button starts the picker, answered here with blue. Blue goes into slot 0,
        // while slot 1 stays green.
        answerPick(Activity.RESULT_OK, Intent().setData(picture(Color.BLUE)))
        waitFor { thumbnailColor(0) == Color.BLUE }
        assertEquals(2, strip.adapter!!.itemCount)
        assertEquals(Color.GREEN, thumbnailColor(1))
    }

    @Test
    fun referenceAndSecondaryFromThePopup() {
        add(Color.RED)
        add(Color.GREEN)
        thumbnail(1).performLongClick()
        inPopup<TextView>(R.id.img_slct_st_sec).performClick()
        waitFor { pixel(view(R.id.heads_up_secondary)) == Color.GREEN }
        thumbnail(0).performLongClick()
        inPopup<TextView>(R.id.img_slct_st_rfrnce).performClick()
        // The reference index is set at once, but the reference bitmap flow fills in later, so the
        // test waits for it.
        assertEquals(0, activity.selectorVM.reference.value)
        waitFor { activity.selectorVM.repository.getReferenceBitmapFlow().value != null }
        assertEquals(Color.RED, rgb(activity.selectorVM.repository.getReferenceBitmapFlow().value!!.getPixel(0, 0)))
    }
}
