// Stand-in for brigadier's StringReader: reads a command line word by word.
package com.mojang.brigadier;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public boolean canRead() { return cursor < string.length(); }

    public void skipWhitespace() {
        while (canRead() && Character.isWhitespace(string.charAt(cursor))) cursor++;
    }

    /**
     * Stops only at whitespace, while brigadier also stops at characters outside letters, digits
     * and _-.+
     */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && !Character.isWhitespace(string.charAt(cursor))) cursor++;
        return string.substring(start, cursor);
    }

    public int getCursor() { return cursor; }

    public void setCursor(int cursor) { this.cursor = cursor; }
}
