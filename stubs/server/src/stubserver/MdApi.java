package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the update server that the update and download library (stubs/md) asks: it keeps
 * one package record per app id (its newest version and file), which a run sets with
 * PUT /md/package/&lt;app id&gt;?version=&lt;n&gt; (the file as body) or {@link StubServer#publishPackage}.
 * GET /md/check?appid=&amp;appver=&amp;type= answers the record as JSON {"file_version", "url", "size"}
 * (404 when none is kept); GET of that url serves the file.
 */
final class MdApi implements Http.Routes {

    private static final class Package {
        final int version;
        final byte[] file;

        Package(int version, byte[] file) {
            this.version = version;
            this.file = file;
        }
    }

    private final Map<String, Package> mPackages = new HashMap<>();

    @Override
    public void register(Http http) {
        http.route("GET", "/md/check", this::check);
        http.route("GET", "/md/file/{appid}/{version}", this::download);
        http.route("PUT", "/md/package/{appid}", this::publish);
    }

    /** Keeps a version of an app id's package; it replaces the record the id had. */
    synchronized void publish(String appid, int version, byte[] file) {
        mPackages.put(appid, new Package(version, file));
    }

    private synchronized Package record(String appid) {
        return mPackages.get(appid);
    }

    private Http.Response publish(Http.Request request) {
        publish(request.param("appid"), Integer.parseInt(request.query("version")), request.body);
        return Http.Response.text("ok");
    }

    private Http.Response check(Http.Request request) {
        String appid = request.query("appid");
        Package record = appid == null ? null : record(appid);
        if (record == null) {
            return Http.Response.status(404, "no package " + appid);
        }
        String json = String.format("{\"file_version\":%d,\"url\":\"%s\",\"size\":%d}", record.version,
                "/md/file/" + appid + "/" + record.version, record.file.length);
        return new Http.Response(200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private Http.Response download(Http.Request request) {
        Package record = record(request.param("appid"));
        if (record == null || !String.valueOf(record.version).equals(request.param("version"))) {
            return Http.Response.status(404, "no file");
        }
        return new Http.Response(200, "application/vnd.android.package-archive", record.file);
    }
}
