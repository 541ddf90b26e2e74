/*
 * Loads an image into a Fresco SimpleDraweeView. When the final image arrives, it resizes the view
 * to the requested width and sets a height that keeps the image's aspect ratio. The listener
 * captures the view's layout params and writes them back, so the view must already have them when
 * this is called.
 */
package com.tuya.smart.activator.ui.body.util.viewutil

import android.graphics.drawable.Animatable
import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo

object SimpleDraweeViewUtil {
    /**
     * Load an image into SimpleDraweeView and scale its height to keep the aspect ratio
     * @param simpleDraweeView Image view
     * @param imagePath Image URI
     * @param imageWidth width
     */
    fun startPlay(simpleDraweeView: SimpleDraweeView, imagePath: String?, imageWidth: Int) {
        val layoutParams = simpleDraweeView.layoutParams
        val controllerListener: BaseControllerListener<ImageInfo?> =
            object : BaseControllerListener<ImageInfo?>() {
                override fun onFinalImageSet(
                    id: String,
                    imageInfo: ImageInfo?,
                    anim: Animatable?
                ) {
                    // Without image info there is nothing to measure, so the view keeps its
                    // current size.
                    if (imageInfo == null) {
                        return
                    }
                    val height = imageInfo.height
                    val width = imageInfo.width
                    layoutParams.width = imageWidth
                    // Example: imageWidth 300 with a 400x200 image gives 300*200/400 = 150.
                    // Computing in floats and truncating only at the end avoids losing precision
                    // in integer division.
                    layoutParams.height = (imageWidth.toFloat() * height.toFloat() / width).toInt()
                    simpleDraweeView.layoutParams = layoutParams
                }

                // Intermediate images are ignored, so the size changes only once the final image
                // is set.
                override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {}
                override fun onFailure(id: String, throwable: Throwable) {
                    throwable.printStackTrace()
                }
            }
        val controller = Fresco.newDraweeControllerBuilder()
            .setControllerListener(controllerListener)
            .setUri(Uri.parse(imagePath))
            .setAutoPlayAnimations(true)
            .build()
        simpleDraweeView.setController(controller)
    }
}
