/*
 * Receives media upload events: start, success with file id and URL, cancel, error.
 */
package com.brireno.talku.ui.profile.callback

import com.luck.picture.lib.entity.LocalMedia

interface MediaUploadCallback{

    fun onUploadStart()

    fun onUploadSuccess(media: LocalMedia?, fileId: String?, fileUrl: String?)

    fun onUploadCancel()

    fun onUploadError()
}
