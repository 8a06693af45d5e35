package feedback.attachment;

import com.google.gson.reflect.TypeToken;
import com.oplus.logkit.dependence.model.Annex;

import java.util.ArrayList;

/** 附件列表的 Gson 类型 */
public final class AnnexListType extends TypeToken<ArrayList<Annex>> {}
