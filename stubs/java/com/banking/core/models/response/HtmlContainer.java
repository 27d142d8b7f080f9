// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package com.banking.core.models.response;

/** Server content shown as HTML: a cross-sell card with its aspect ratio ("width:height"). */
public interface HtmlContainer {
    String getHtml();

    String getAspectRatio();
}
