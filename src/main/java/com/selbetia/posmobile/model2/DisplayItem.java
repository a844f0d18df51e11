/*
 * Mutable holder for a title, a description, and active and visible flags, with plain accessors
 * and no validation. A new instance starts with null text and both flags set to false until the
 * setters run.
 */
package com.selbetia.posmobile.model2;

public class DisplayItem {
    private String title;
    private String description;
    private boolean active;
    private boolean visible;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
