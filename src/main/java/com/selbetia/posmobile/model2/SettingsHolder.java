package com.selbetia.posmobile.model2;

/**
 * POJO object to hold settings information such as name, label, etc.
 */
public class SettingsHolder {
    /**
     * All fields start as null or false; nothing fills them until the setters run, and only the
     * name can be read back here.
     */
    private String label;
    private String name;
    private boolean enabled;

    /**
     * Sets the enabled status of the settings.
     * @param enabled {@code true} if this setting is enabled
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Sets the name of the settings.
     * @param name settings name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the name of the settings.
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the label of the settings.
     * @param label settings label
     */
    public void setLabel(String label) {
        this.label = label;
    }
}
