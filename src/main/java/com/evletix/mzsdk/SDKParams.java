package com.evletix.mzsdk;

import java.util.Properties;

/** The SDK's config: its own ids and the channel's parameters. */
public class SDKParams {
    private final Properties properties;

    public SDKParams(Properties properties) {
        this.properties = properties;
    }

    /** The value of key, or null when the config has none. */
    public String getString(String key) {
        return properties.getProperty(key);
    }

    @Override
    public String toString() {
        return properties.toString();
    }
}
