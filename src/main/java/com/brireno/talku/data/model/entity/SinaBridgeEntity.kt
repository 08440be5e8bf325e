/*
 * Bundles an activity result's request code, result code and nullable Intent data.
 */
package com.brireno.talku.data.model.entity

import android.content.Intent

data class SinaBridgeEntity(val requestCode: Int, val resultCode: Int, val data: Intent?)
