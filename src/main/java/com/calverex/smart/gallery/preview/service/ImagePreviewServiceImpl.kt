/*
 * Provides a concrete, member-free subclass of AbsImagePreviewService, annotated with
 * ThingService, inheriting all behavior.
 */
package com.calverex.smart.gallery.preview.service

import com.calverex.smart.gallerypick.api.AbsImagePreviewService
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class ImagePreviewServiceImpl : AbsImagePreviewService()
