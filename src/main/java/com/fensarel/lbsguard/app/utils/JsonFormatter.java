/*
 * Re-indents a JSON string in one left-to-right pass, adding a line break and tabs after each
 * opening bracket and comma, and before each closing bracket. For example, {"a":1} becomes {, a
 * tab-indented "a":1, and } on three lines.
 */
package com.fensarel.lbsguard.app.utils;

/**
 * JSON 字符串缩进格式化
 */

public class JsonFormatter {

    /**
     * Appends one tab per level; zero or a negative level appends nothing.
     */
    private static void appendIndent(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append("\t");
        }
    }

    public static String format(String json) {

        // Null and empty input both give an empty string, never null.
        if (json == null || "".equals(json)) return "";

        StringBuilder sb = new StringBuilder();
        char last = '\0';
        char current = '\0';
        int indent = 0;
        for (int i = 0; i < json.length(); i++) {

            // last holds the previous character so the comma case can see what came before it.
            last = current;
            current = json.charAt(i);
            switch (current) {
                case '{':
                case '[':
                    sb.append(current);
                    sb.append('\n');
                    indent++;
                    appendIndent(sb, indent);
                    break;
                case '}':
                case ']':
                    sb.append('\n');
                    // The level drops before indenting, so a closing bracket lines up with the
                    // line that opened it.
                    indent--;
                    appendIndent(sb, indent);
                    sb.append(current);
                    break;
                case ',':
                    sb.append(current);
                    // A comma right after a backslash stays on the same line.
                    if (last != '\\') {
                        sb.append('\n');
                        appendIndent(sb, indent);
                    }
                    break;
                default:
                    sb.append(current);
            }
        }

        return sb.toString();
    }

}
