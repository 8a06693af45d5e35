/*
 * Base for routing requests: holds the target component name and a list of interceptors. The
 * builder gathers both, and a subclass builder passes itself to a request constructor that reads
 * them back.
 */
package app.router3;

import java.util.ArrayList;
import java.util.List;

import app.interceptor.Interceptor;

import androidx.annotation.NonNull;

public class BaseRequest {

  @NonNull
  public String componentName;
  public List<Interceptor> interceptors = new ArrayList<>();

  public BaseRequest(@NonNull BaseRequestBuilder builder) {
    componentName = builder.getComponentName();
    // Takes the builder's list object itself, replacing the initial empty list, so interceptors
    // added later through either the request or the builder appear in both.
    interceptors = builder.getInterceptors();
  }

  public final void addInterceptor(@NonNull Interceptor interceptor) {
    interceptors.add(interceptor);
  }

  @NonNull
  public final String getComponentName() {
    return componentName;
  }

  @NonNull
  public final List<Interceptor> getInterceptors() {
    return interceptors;
  }

  public final void setComponentName(@NonNull String componentName) {
    this.componentName = componentName;
  }

  public static class BaseRequestBuilder {

    @NonNull
    public final String componentName;
    @NonNull
    public final List<Interceptor> interceptors = new ArrayList<>();

    public BaseRequestBuilder(@NonNull String componentName) {
      this.componentName = componentName;
    }

    @NonNull
    public final String getComponentName() {
      return componentName;
    }

    @NonNull
    public final List<Interceptor> getInterceptors() {
      return interceptors;
    }
  }
}
