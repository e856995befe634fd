/*
 * Holds a style text's title and HTML source, together with that HTML parsed once at construction
 * into a Spanned, using the shared HtmlTagHandler for tags that Html does not handle itself.
 */
package com.garrevio.whitelabel.model.style;

import android.text.Html;
import android.text.Spanned;

import com.garrevio.whitelabel.util.html.HtmlTagHandler;

public final class StyleText {
    public final int id;
    public final String title;
    public final String htmlString;
    public final Spanned html;

    public StyleText(int id, String title, String htmlString) {
        this.id = id;
        this.title = title;
        this.htmlString = htmlString;
        // A null source leaves html null, so callers must check it before display.
        if(htmlString != null) {
            html = Html.fromHtml(htmlString, null, HtmlTagHandler.INSTANCE);
        } else {
            html = null;
        }
    }
}
