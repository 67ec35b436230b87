package app.retrofit;

import java.lang.annotation.Annotation;

/**
 * Runtime instance of the {@link retrofit2.SkipCallbackExecutor} annotation.
 */
public final class SkipExecutorImpl implements retrofit2.SkipCallbackExecutor {

  public static final retrofit2.SkipCallbackExecutor INSTANCE = new SkipExecutorImpl();

  @Override
  public Class<? extends Annotation> annotationType() {
    return retrofit2.SkipCallbackExecutor.class;
  }

  @Override
  public int hashCode() {
    // SkipCallbackExecutor has no members, so the annotation hash rule sums to zero.
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    // Equal to every SkipCallbackExecutor, whether this instance or one read through reflection.
    return o instanceof retrofit2.SkipCallbackExecutor;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("@");
    builder.append(retrofit2.SkipCallbackExecutor.class.getName());
    builder.append("(");
    builder.append(")");
    return builder.toString();
  }
}
