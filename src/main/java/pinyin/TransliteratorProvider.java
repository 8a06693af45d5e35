/*
 * Kotlin zero-argument function that builds the ICU transliterator for
 * PinyinHelper.TRANSLITERATOR_ID; PinyinHelper passes it to lazy, so invoke runs when that lazy
 * value is first read.
 */
package pinyin;

import android.icu.text.Transliterator;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Transliterator provider
 *
 */
public final class TransliteratorProvider extends Lambda<Transliterator> implements Function0<Transliterator> {
    public static final TransliteratorProvider INSTANCE = new TransliteratorProvider();

    public TransliteratorProvider() {
        super(0);
    }

    @Override
    public final Transliterator invoke() {
        return Transliterator.getInstance(PinyinHelper.TRANSLITERATOR_ID);
    }
}
