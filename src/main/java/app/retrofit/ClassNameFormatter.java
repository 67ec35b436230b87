/*
 * Appends the class's simple name, the prefix, the simple name again and the suffix, then returns
 * the builder's whole text.
 */
package app.retrofit;

public final class ClassNameFormatter {

  public static String appendSimpleName(Class clazz, StringBuilder builder, String prefix, String suffix) {
    builder.append(clazz.getSimpleName());
    builder.append(prefix);
    builder.append(clazz.getSimpleName());
    builder.append(suffix);
    return builder.toString();
  }
}
