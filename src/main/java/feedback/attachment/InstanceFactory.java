/*
 * Builds the shared AttachmentManager for the lazy holder; its single INSTANCE is handed to the
 * lazy initializer, which calls invoke once.
 */
package feedback.attachment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Creates the lazily initialized singleton instance.
 */
public final class InstanceFactory extends Lambda<AttachmentManager> implements Function0<AttachmentManager>
{
    public static final InstanceFactory INSTANCE = new InstanceFactory();

    public InstanceFactory()
    {
        // Zero arity matches Function0, since invoke takes no arguments.
        super(0);
    }

    @Override
    @NotNull
    public final AttachmentManager invoke()
    {
        return new AttachmentManager(null);
    }

}
