/*
 * Holds a document's title, time and paragraph list, and contentsToBuffer joins the paragraphs
 * into one text.
 */
package cn.drarimex.app.bean;

import java.util.List;

public class DDocumentIndex {

    private String title;
    private String time;
    private List<String> contents;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    /**
     * The paragraphs one to a line; empty when there are none.
     */
    public StringBuffer contentsToBuffer() {
        StringBuffer buffer = new StringBuffer();
        if (contents != null) {
            for (String content : contents) {
                // A newline goes only between paragraphs: ["a", "b"] gives "a", a newline, then
                // "b", with no trailing newline; a null or empty list gives an empty buffer.
                if (buffer.length() > 0) {
                    buffer.append("\n");
                }
                buffer.append(content);
            }
        }
        return buffer;
    }
}
