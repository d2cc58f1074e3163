/*
 * Mutable key/value pair with plain accessors. Both fields stay null until set, so code reading a
 * value must handle a missing one.
 */
package com.lorvaria.cleaner.module.home.index.model.bean;

/**
 * One entry of the app's setting list that the config request returns: a setting's key and its value.
 */
public class ConfigBean {

    private String configKey;

    /**
     * Kept as a string, so any number or flag stored here must be parsed by the reader.
     */
    private String configValue;

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }
}
