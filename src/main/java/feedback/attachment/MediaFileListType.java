package feedback.attachment;

import com.google.gson.reflect.TypeToken;
import com.oplus.logkit.dependence.model.MediaFile;

import java.util.ArrayList;

/** 媒体文件列表的 Gson 类型 */
public final class MediaFileListType extends TypeToken<ArrayList<MediaFile>> {}
