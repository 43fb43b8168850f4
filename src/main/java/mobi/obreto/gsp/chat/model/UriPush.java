/*
 * Parses a pushed link into scheme, host and last path segment. For in-app ("inproc") links it
 * also reads the query parameters. A "next" parameter is parsed recursively into another UriPush,
 * so nested links become a chain read through getNext. A value that matches no known name leaves
 * its enum field null.
 */
package mobi.obreto.gsp.chat.model;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A pushed link such as "inproc://dallenor/photo?title=..&msg=..&icon=..&next=<encoded link>".
 * Its query parameters describe the notice; "next" is the link a tap opens.
 */
public class UriPush {

    /**
     * Matched without regard to case; any other scheme leaves the field null.
     */
    public enum Scheme {
        INPROC, HTTP, HTTPS
    }

    public enum Host {
        DALLENOR
    }

    public enum Path {
        Photo
    }

    private String url;
    private Scheme scheme;
    private Host host;
    private Path path;
    private Map<String, String> params = new HashMap<>();
    private UriPush next;

    /**
     * Never returns null; empty or null content gives a push with only url set.
     */
    public static UriPush decodeUri(String content) {
        UriPush push = new UriPush();
        push.url = content;
        if (TextUtils.isEmpty(content)) {
            return push;
        }
        Uri uri = Uri.parse(content);
        String scheme = uri.getScheme();
        if ("inproc".equalsIgnoreCase(scheme)) {
            push.scheme = Scheme.INPROC;
        } else if ("http".equalsIgnoreCase(scheme)) {
            push.scheme = Scheme.HTTP;
        } else if ("https".equalsIgnoreCase(scheme)) {
            push.scheme = Scheme.HTTPS;
        }
        if ("dallenor".equalsIgnoreCase(uri.getHost())) {
            push.host = Host.DALLENOR;
        }
        // Only the last path segment is compared, so any path ending in "photo" matches.
        if ("photo".equalsIgnoreCase(uri.getLastPathSegment())) {
            push.path = Path.Photo;
        }
        // Only the in-app links carry notice parameters; a web link is kept whole.
        if (push.scheme == Scheme.INPROC && uri.isHierarchical()) {
            // For a repeated key, getQueryParameter returns the first value, so later duplicates
            // are dropped.
            for (String key : uri.getQueryParameterNames()) {
                push.params.put(key, uri.getQueryParameter(key));
            }
            String next = push.params.get("next");
            if (!TextUtils.isEmpty(next)) {
                // getQueryParameter has already decoded the value, so the nested link is parsed as
                // plain text.
                push.next = decodeUri(next);
            }
        }
        return push;
    }

    public UriPush getNext() {
        return next;
    }

    public Scheme getScheme() {
        return scheme;
    }

    public Host getHost() {
        return host;
    }

    public Path getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the live map, so changes made through it change this push.
     */
    public Map<String, String> getParams() {
        return params;
    }
}
