/*
 * Builds and reads router URIs around one generic route, /base/simple, which hosts the fragment
 * named by the fragmentUri query parameter. The static builder methods wrap Builder, which turns a
 * path, an optional fragment path, copied query parameters and a pExtra number into a relative
 * URI. extractPath and extractQueryParameterNames recover the path and parameters from a postcard.
 * Scheme, host and start URI come from EPApi.getConfig().
 */
package cn.com.norronix.tools.route;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.norronix.api.EPApi;

import com.alibaba.android.arouter.facade.Postcard;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RouterUtil {
    public static final String PATH_PREFIX = "/base";
    public static final String URI_SIMPLE = PATH_PREFIX + "/simple";

    public interface Params {
        String WEB_URL = "url";
        String FRAGMENT_URI = "fragmentUri";
        String EP_EXTRA = "pExtra";
        String FRAGMENT_CLZ = "fragmentClz";
    }

    public static String extractPath(Postcard postcard) {
        Uri uri = postcard.getUri();
        String path = postcard.getPath();
        if (uri.toString().startsWith(EPApi.getConfig().getAppStartUri())) {
            path = "/" + uri.getHost() + uri.getPath();
        } else if (URI_SIMPLE.equals(path)) {
            path = null;
            Bundle bundle = postcard.getExtras();
            if (bundle != null) {
                path = bundle.getString(Params.FRAGMENT_URI);
            }
            if (TextUtils.isEmpty(path)) {
                path = uri.getQueryParameter(Params.FRAGMENT_URI);
            }
        }
        return path;
    }

    /**
     * The query parameter is read first and the extras are the fallback; an empty string is
     * returned only when the postcard has no URI.
     */
    public static String extractQueryParameterNames(Postcard postcard, String name) {
        Uri uri = postcard.getUri();
        if (uri != null) {
            String value = uri.getQueryParameter(name);
            if (TextUtils.isEmpty(value)) {
                value = postcard.getExtras().getString(name);
            }
            return value;
        }
        return "";
    }


    public static Uri getUri(String path) {
        StringBuffer buffer = new StringBuffer(path);
        if (path.startsWith(EPApi.getConfig().getScheme()) && !path.startsWith(EPApi.getConfig().getAppStartUri())) {
            buffer.insert((EPApi.getConfig().getScheme() + "://").length(), EPApi.getConfig().getHost() + "/");
        } else if (!path.startsWith(EPApi.getConfig().getAppStartUri()) && path.indexOf("://") <= 0) {
            buffer.insert(0, EPApi.getConfig().getAppStartUri());
        }
        try {
            return Uri.parse(buffer.toString());
        } catch (Exception e) {
            return Uri.parse(EPApi.getConfig().getAppStartUri() + "/base/notFound");
        }
    }

    static Uri builder(String url) {
        return new Builder(url).build(0);
    }

    static Uri builder(String url, Map<String, Object> map) {
        return new Builder(url).put(map).build(0);
    }

    static Uri builder(String url, String uri) {
        return new Builder(url).stealParams(uri).build(0);
    }

    static Uri builderWithFragment(String fragment) {
        return new Builder().fragment(fragment).build(0);
    }

    static Uri builderWithFragment(String fragment, Map<String, Object> map) {
        return new Builder().fragment(fragment).put(map).build(0);
    }

    static Uri builderWithFragment(String fragment, String uri, int epExtra) {
        return new Builder().fragment(fragment).stealParams(uri).build(epExtra);
    }

    static class Builder {
        private String url;
        private String fragment;
        private Map<String, Object> map = new HashMap<>();

        Builder() {
            this.url = URI_SIMPLE;
        }

        Builder(String url) {
            this.url = url;
        }

        Builder fragment(String uri) {
            this.fragment = uri;
            return this;
        }

        Builder put(Map<String, Object> map) {
            this.map.putAll(map);
            return this;
        }

        /**
         * Copies each query parameter of the given URI into the map, keeping only the first value
         * of a repeated name and overwriting earlier entries of the same name.
         */
        Builder stealParams(String uri) {//取出路径后的参数
            Uri uri1 = Uri.parse(uri);
            for (String name : uri1.getQueryParameterNames()) {
                map.put(name, uri1.getQueryParameter(name));
            }
            return this;
        }

        public Uri build(int epExtra) {
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("url not null");
            }
            Uri.Builder builder = new Uri.Builder();
            builder.path(url);
            if (!TextUtils.isEmpty(fragment)) {
                builder.appendQueryParameter(Params.FRAGMENT_URI, fragment);
            }
            Set<Map.Entry<String, Object>> entrySet = map.entrySet();
            for (Map.Entry<String, Object> item : entrySet) {
                builder.appendQueryParameter(item.getKey(), item.getValue().toString());
            }
            if (epExtra != 0) {
                builder.appendQueryParameter(Params.EP_EXTRA, String.valueOf(epExtra));
            }
            return builder.build();
        }
    }
}
