package com.garrevio.whitelabel.util.html;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

/**
 * Tag handler for the server's HTML descriptions. Html.fromHtml passes it only the tags it does
 * not know itself; on older releases these include lists and struck-out text. It keeps no state
 * of its own, so the one instance can serve every thread.
 */
public final class HtmlTagHandler implements Html.TagHandler {

    public static final HtmlTagHandler INSTANCE = new HtmlTagHandler();

    private HtmlTagHandler() {
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ("ul".equalsIgnoreCase(tag) || "ol".equalsIgnoreCase(tag)) {
            startNewLine(output);
        } else if ("li".equalsIgnoreCase(tag)) {
            if (opening) {
                startNewLine(output);
                output.append("\u2022 ");
            } else {
                startNewLine(output);
            }
        } else if ("strike".equalsIgnoreCase(tag) || "s".equalsIgnoreCase(tag) || "del".equalsIgnoreCase(tag)) {
            if (opening) {
                final int len = output.length();
                output.setSpan(new Strike(), len, len, Spannable.SPAN_MARK_MARK);
            } else {
                final Strike[] marks = output.getSpans(0, output.length(), Strike.class);
                if (marks.length > 0) {
                    final Strike mark = marks[marks.length - 1];
                    final int start = output.getSpanStart(mark);
                    output.removeSpan(mark);
                    if (start < output.length()) {
                        output.setSpan(new StrikethroughSpan(), start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
    }

    private static void startNewLine(Editable output) {
        final int len = output.length();
        if (len > 0 && output.charAt(len - 1) != '\n') {
            output.append('\n');
        }
    }

    /** Marks where a struck-out run starts until its closing tag arrives. */
    private static final class Strike {
    }
}
