/*
 * Collects framework settings through a fluent Builder. Each setter stores one value and returns
 * the builder, and build wraps that same builder rather than copying it, so the config reads the
 * builder's fields live. String settings that are never set read back as null, and the two flags
 * default to false.
 */
package cn.com.norronix.api;

import android.app.Application;

/**
 * Framework settings that EPApi.init receives, made through {@link #newBuilder(Application)}.
 */
public class EPConfig {
    /**
     * The builder itself, not a snapshot: setter calls made after build change what this config
     * returns.
     */
    final Builder builder;

    private EPConfig(Builder builder) {
        this.builder = builder;
    }

    public static Builder newBuilder(Application context) {
        return new Builder(context);
    }

    public String getScheme() {
        return builder.scheme;
    }

    public String getHost() {
        return builder.host;
    }

    /**
     * Route path of the web container.
     */
    public String getWebUri() {
        return builder.webUri;
    }

    /**
     * scheme://host, the start of every in-app link.
     */
    public String getAppStartUri() {
        return builder.scheme + "://" + builder.host;
    }

    public static class Builder {
        final Application context;
        boolean debug;
        boolean openLeakCanary;
        String webUri;
        String scheme;
        String host;

        Builder(Application context) {
            this.context = context;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder openLeakCanary(boolean openLeakCanary) {
            this.openLeakCanary = openLeakCanary;
            return this;
        }

        public Builder setWebUri(String webUri) {
            this.webUri = webUri;
            return this;
        }

        public Builder setScheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        /**
         * Every build call wraps this one builder, so all configs built from it share the same
         * values.
         */
        public EPConfig build() {
            return new EPConfig(this);
        }
    }
}
