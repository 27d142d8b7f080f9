// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package helpers;

import com.banking.core.models.response.HtmlContainer;

public class XSellCardViewModel {
    private final String html;
    private final String aspectRatio;

    public XSellCardViewModel(HtmlContainer container) {
        html = container.getHtml();
        aspectRatio = container.getAspectRatio();
    }

    public String getHtml() {
        return html;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }
}
