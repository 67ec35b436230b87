package text.join;

public final class TextJoinerStr {
    // Appends both texts to the builder, moves the result into the buffer
    // and starts a new builder with the given initial text.
    public static StringBuilder append3(StringBuilder sbL, String vA,
            String text, StringBuffer sbC, String init) {
        sbL.append(vA);
        sbL.append(text);
        // A null vA or text is appended as the four characters "null", as StringBuilder does.
        sbC.append(sbL.toString());
        return new StringBuilder().append(init);
    }
}
