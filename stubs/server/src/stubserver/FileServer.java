package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobi.obreto.gsp.chat.proto.UploadProtos.UploadResult;

/**
 * Stand-in for the backend's file servers (chat files on baseUrl4file, profile images on
 * baseUrluserinfo): a multipart POST to /file/&lt;kind&gt;/upload keeps the bytes of its part
 * "file" and answers an UploadResult whose msg is the new file's path (the chat file server) or
 * its whole URL (the profile image server); GET of that path serves the bytes back. A thumbnail
 * ("&lt;path&gt;_240_320") is served as the file itself.
 */
final class FileServer implements Http.Routes {

    private static final String THUMBNAIL = "_240_320";

    private final Store mStore;
    private final boolean mWholeUrl;

    /**
     * @param wholeUrl whether an upload answers the whole URL of the file rather than its path
     */
    FileServer(Store store, boolean wholeUrl) {
        mStore = store;
        mWholeUrl = wholeUrl;
    }

    @Override
    public void register(Http http) {
        http.route("POST", "/file/{kind}/upload", this::upload);
        http.route("GET", "/file/*", this::download);
    }

    private Http.Response upload(Http.Request request) {
        String type = request.headers.get("content-type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return Http.Response.proto(UploadResult.newBuilder().setCode(400).setMsg("not multipart").build());
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "").trim();
        // ISO-8859-1 keeps one char per byte, so the part bytes come back unchanged
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = part.substring(0, end);
            if (!headers.matches("(?si).*name=\"file\".*")) {
                continue;
            }
            String content = part.substring(end + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            String fileName = name.find() ? name.group(1).trim() : "";
            int dot = fileName.lastIndexOf('.');
            String extension = dot < 0 ? "" : fileName.substring(dot).replaceAll("[^.\\w]", "");
            String path = mStore.saveFile(request.param("kind"), extension,
                    content.getBytes(StandardCharsets.ISO_8859_1));
            return Http.Response.proto(UploadResult.newBuilder().setCode(200)
                    .setMsg(mWholeUrl ? request.base + path : path).build());
        }
        return Http.Response.proto(UploadResult.newBuilder().setCode(400).setMsg("no part \"file\"").build());
    }

    private Http.Response download(Http.Request request) {
        String path = request.path;
        byte[] bytes = mStore.file(path);
        if (bytes == null && path.endsWith(THUMBNAIL)) {
            bytes = mStore.file(path.substring(0, path.length() - THUMBNAIL.length()));
        }
        return bytes == null ? Http.Response.status(404, "no file " + path)
                : new Http.Response(200, "application/octet-stream", bytes);
    }
}
