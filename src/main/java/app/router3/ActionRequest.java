/*
 * Holds a request that names an action on a component plus optional arguments, built through the
 * nested ActionRequestBuilder. The builder collects the component name and interceptors (via
 * BaseRequestBuilder), the action name and params, and build() copies them into a new
 * ActionRequest. Both the request and its builder stay mutable after build.
 */
package app.router3;

import app.interceptor.Interceptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;

public class ActionRequest extends BaseRequest {

  @Nullable
  public String actionName;
  @Nullable
  public Object[] params;

  /**
   * Copies the action name and the params array reference from the builder; the component name and
   * interceptor list are set by the super constructor first.
   */
  public ActionRequest(@NonNull ActionRequestBuilder builder) {
    super(builder);
    actionName = builder.getActionName();
    params = builder.getParams();
  }

  @Nullable
  public final String getActionName() {
    return actionName;
  }

  @Nullable
  public final Object[] getParams() {
    return params;
  }

  public final void setActionName(@Nullable String actionName) {
    this.actionName = actionName;
  }

  public final void setParams(@Nullable Object[] params) {
    this.params = params;
  }

  public static class ActionRequestBuilder extends BaseRequestBuilder {

    @NonNull
    public String actionName;
    @Nullable
    public Object[] params;

    public ActionRequestBuilder(@NonNull String componentName, @NonNull String actionName) {
      super(componentName);
      this.actionName = actionName;
    }

    /**
     * Adds to the builder's own interceptor list and returns this same builder, declared as
     * BaseRequestBuilder.
     */
    @NonNull
    public final BaseRequestBuilder addInterceptor(@NonNull Interceptor interceptor) {
      BaseRequestBuilder baseRequestBuilder = this;
      baseRequestBuilder.getInterceptors().add(interceptor);
      return baseRequestBuilder;
    }

    @NonNull
    public ActionRequest build() {
      return new ActionRequest(this);
    }

    @NonNull
    public final String getActionName() {
      return actionName;
    }

    @Nullable
    public final Object[] getParams() {
      return params;
    }

    /**
     * Produces a fresh array the same length as the arguments: it first fills every slot with
     * Unit.INSTANCE, then overwrites each slot with the matching argument. For withParams("a", 1),
     * params ends as ["a", 1] with no Unit left. A call with no arguments gives an empty array,
     * not null.
     */
    @NonNull
    public final ActionRequestBuilder withParams(@NonNull final Object... param) {
      Object[] filled = new Object[param.length];
      int length = param.length;
      int i = 0;
      while (i < length) {
        filled[i] = Unit.INSTANCE;
        i++;
      }
      this.params = filled;
      int length2 = param.length;
      for (int j = 0; j < length2; j++) {
        Object[] currentParams = this.params;
        currentParams[j] = param[j];
      }
      return this;
    }

    @NonNull
    public final ActionRequestBuilder withActionName(@NonNull String actionName) {
      this.actionName = actionName;
      return this;
    }

    public final void setActionName(@NonNull String actionName) {
      this.actionName = actionName;
    }

    public final void setParams(@Nullable Object[] params) {
      this.params = params;
    }
  }
}
