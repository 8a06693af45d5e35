/*
 * Classifies an attachment by its stored extension, then picks the chip icon, so callers chain
 * getFileType into getIconRes. Anything unrecognised, including null, ends as OTHER_FILE and the
 * generic icon.
 */
package app.util

import com.oplus.logkit.dependence.R
import com.oplus.logkit.dependence.model.Annex
import java.util.Locale

/**
 * Maps an attachment's type (its file extension, as PreviewFileUtil stores it in Annex.type) to
 * an Annex.FileType code, and that code to the icon of the attachment chip.
 */
object FileTypeMapper {
    private val IMAGE_TYPES = setOf("JPG", "JPEG", "PNG", "GIF", "BMP", "WEBP", "HEIC", "HEIF")
    private val VIDEO_TYPES = setOf("MP4", "3GP", "MKV", "AVI", "MOV", "WEBM", "TS")
    private val AUDIO_TYPES = setOf("MP3", "WAV", "AAC", "AMR", "OGG", "FLAC", "M4A", "PCM")

    @JvmStatic
    fun getFileType(type: String?): Int {
        // Locale.ROOT keeps the case mapping the same whatever the device locale, so "jpg" becomes
        // "JPG" and matches. The extension must come without its dot: ".jpg" falls to OTHER_FILE.
        val ext = type?.uppercase(Locale.ROOT) ?: return Annex.FileType.OTHER_FILE.type
        return when (ext) {
            in IMAGE_TYPES -> Annex.FileType.IMAGE.type
            in VIDEO_TYPES -> Annex.FileType.VIDEO.type
            in AUDIO_TYPES -> Annex.FileType.AUDIO.type
            else -> Annex.FileType.OTHER_FILE.type
        }
    }

    @JvmStatic
    fun getIconRes(fileType: Int): Int {
        return when (fileType) {
            Annex.FileType.IMAGE.type -> R.drawable.ic_file_type_image
            Annex.FileType.VIDEO.type -> R.drawable.ic_file_type_video
            Annex.FileType.AUDIO.type -> R.drawable.ic_file_type_audio
            else -> R.drawable.ic_file_type_other
        }
    }
}
