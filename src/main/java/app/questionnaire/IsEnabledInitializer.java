/*
 * Decides whether the questionnaire feature is present: invoke returns true only when
 * ClassRegistry holds a class under the key "Questionnaire", and QuestionnaireAction.enabled
 * caches that answer.
 */
package app.questionnaire;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.router.ClassRegistry;

public final class IsEnabledInitializer extends Lambda<Boolean> implements Function0<Boolean> {
    public static final IsEnabledInitializer INSTANCE = new IsEnabledInitializer();

    public IsEnabledInitializer() {
        super(0);
    }

    @Override
    public final Boolean invoke() {
        return Boolean.valueOf(ClassRegistry.findClass(QuestionnaireAction.MODULE_NAME) != null);
    }
}
