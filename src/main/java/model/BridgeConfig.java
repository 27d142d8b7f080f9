/*
 * An immutable holder for a bridge's settings: the URL, background and progress colors, title and
 * permission messages.
 */
package model;

import java.util.Map;

public class BridgeConfig {

    private final String url;
    private final String backgroundColor;
    private final String progressColor;
    private final String title;
    /**
     * Keyed twice: an outer key picks an inner map of string messages. The map is stored as given,
     * so later changes the caller makes to it show through the getter.
     */
    private final Map<String, Map<String, String>> permissionMessages;

    public BridgeConfig(String url, String backgroundColor, String progressColor, String title,
            Map<String, Map<String, String>> permissionMessages) {
        this.url = url;
        this.backgroundColor = backgroundColor;
        this.progressColor = progressColor;
        this.title = title;
        this.permissionMessages = permissionMessages;
    }

    public String getUrl() {
        return url;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getProgressColor() {
        return progressColor;
    }

    public String getTitle() {
        return title;
    }

    public Map<String, Map<String, String>> getPermissionMessages() {
        return permissionMessages;
    }
}
