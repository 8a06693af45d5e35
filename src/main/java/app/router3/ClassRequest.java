/*
 * A routing request that asks for an instance of a given class from a named component.
 * ClassRequestBuilder collects the component name, interceptors and target class; build() creates
 * the request, and resolve() hands it to StitchManager for the lookup.
 */
package app.router3;

import app.interceptor.Interceptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import stitch.manager.StitchManager;

public class ClassRequest<T> extends BaseRequest {

  @NonNull
  public Class<T> targetClass;

  public ClassRequest(@NonNull ClassRequestBuilder<T> builder) {
    super(builder);
    targetClass = builder.getTargetClass();
  }

  @NonNull
  public final Class<T> getTargetClass() {
    return targetClass;
  }

  /**
   * Delegates to StitchManager.INSTANCE.findInstance, passing this whole request, so the component
   * name, interceptors and target class are all visible to the lookup.
   */
  @Nullable
  public final T resolve() {
    return StitchManager.INSTANCE.findInstance(this);
  }

  public final void setTargetClass(@NonNull Class<T> targetClass) {
    this.targetClass = targetClass;
  }

  public static final class ClassRequestBuilder<T> extends BaseRequestBuilder {

    @NonNull
    public final Class<T> targetClass;

    public ClassRequestBuilder(@NonNull String componentName, @NonNull Class<T> targetClass) {
      super(componentName);
      this.targetClass = targetClass;
    }

    /**
     * Adds to the inherited interceptor list and keeps the ClassRequestBuilder type so calls can
     * be chained.
     */
    @NonNull
    public final ClassRequestBuilder<T> addInterceptor(@NonNull Interceptor interceptor) {
      BaseRequestBuilder baseRequestBuilder = this;
      baseRequestBuilder.getInterceptors().add(interceptor);
      return this;
    }

    @NonNull
    public final ClassRequest<T> build() {
      return new ClassRequest<T>(this);
    }

    @NonNull
    public final Class<T> getTargetClass() {
      return targetClass;
    }
  }
}
