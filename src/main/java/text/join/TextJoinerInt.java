package text.join;

public final class TextJoinerInt {
    // Appends the value and text to the builder, moves the result into the buffer
    // and starts a new builder with the given initial text.
    public static StringBuilder append2(StringBuilder sbL, int vA,
            String text, StringBuffer sbC, String init) {
        sbL.append(vA);
        sbL.append(text);
        // sbL keeps its contents; callers continue with the returned builder, which starts with
        // init.
        sbC.append(sbL.toString());
        return new StringBuilder().append(init);
    }
}
