/*
 * Captures the generic type List<? extends TaskForm> so Gson can parse a JSON array into task
 * forms.
 */
package app.logconfig;

import com.google.gson.reflect.TypeToken;
import com.oplus.logkit.dependence.model.TaskForm;

import java.util.List;

public final class TaskFormListToken extends TypeToken<List<? extends TaskForm>> {
}
