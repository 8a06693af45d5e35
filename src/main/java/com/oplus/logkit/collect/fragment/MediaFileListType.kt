/*
 * Captures ArrayList<MediaFile?> as a TypeToken so Gson can deserialize it.
 */
package com.oplus.logkit.collect.fragment

import com.google.gson.reflect.TypeToken
import com.oplus.logkit.dependence.model.MediaFile

class MediaFileListType : TypeToken<ArrayList<MediaFile?>?>() {
}
