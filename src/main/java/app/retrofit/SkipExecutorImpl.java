package app.retrofit;

import java.lang.annotation.Annotation;

/**
 * Runtime instance of the {@link SkipExecutor} annotation.
 */
public final class SkipExecutorImpl implements SkipExecutor {

  public static final SkipExecutor INSTANCE = new SkipExecutorImpl();

  @Override
  public Class<? extends Annotation> annotationType() {
    return SkipExecutor.class;
  }

  @Override
  public int hashCode() {
    // SkipExecutor has no members, so the annotation hash rule sums to zero.
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    // Equal to every SkipExecutor, whether this instance or one read through reflection.
    return o instanceof SkipExecutor;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("@");
    builder.append(SkipExecutor.class.getName());
    builder.append("(");
    builder.append(")");
    return builder.toString();
  }
}
