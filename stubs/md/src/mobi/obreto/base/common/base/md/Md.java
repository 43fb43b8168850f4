/*
 * Stand-in for the project family's update and download library (mobi.obreto.base.common.base.md,
 * not in the first commit). checkVersion asks the update server for the newest version of each
 * package; mdDownload fetches a package's file. Both block, so callers run them off the main
 * thread. The server is -Dmd.server, else the ini's [Url] mdServer, else its [Url] baseUrl.
 * Contract: GET <server>/md/check?appid=&appver=&type= answers 200 {"file_version","url", "size"}
 * or 404 when it keeps no package for the app id; GET <url> answers the file.
 */
package mobi.obreto.base.common.base.md;

import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;

public class Md {
    /** Callback status: bytes arrived (curSize of totalSize). */
    public static final int STATUS_PROGRESS = 1;
    /** Callback status: the file is complete at its path. */
    public static final int STATUS_DONE = 2;
    /** Callback status: the download failed. */
    public static final int STATUS_FAILED = 3;
    /** Callback status: the server keeps no such package. */
    public static final int STATUS_NO_PACKAGE = 4;

    public static class MdDownloadData {
        public String appid;
        public int appver;
        public int type;
    }

    public static class MdCbData {
        public long curSize;
        public long totalSize;
    }

    public interface IDownLoadCB {
        void callback(int status, MdCbData data, Object tag);
    }

    private final Context mContext;
    private String mRootPath;

    public Md(Context context) {
        mContext = context;
    }

    /** Relative save paths are taken under this folder (else under the app's files folder). */
    public void setRootPath(String rootPath) {
        mRootPath = rootPath;
    }

    /** The newest package of each asked app id that the server keeps; none for a null list. */
    public MdDTO checkVersion(List<MdDownloadData> datas) throws IOException {
        MdDTO dto = new MdDTO();
        for (MdDownloadData data : datas != null ? datas : Collections.<MdDownloadData>emptyList()) {
            String url = Uri.parse(server() + "/md/check").buildUpon()
                    .appendQueryParameter("appid", data.appid)
                    .appendQueryParameter("appver", String.valueOf(data.appver))
                    .appendQueryParameter("type", String.valueOf(data.type)).build().toString();
            HttpURLConnection connection = open(url);
            try {
                int code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                    continue;
                }
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("version check answered " + code);
                }
                JSONObject item = new JSONObject(read(connection.getInputStream()));
                dto.getParams().add(new MdItem(item.getInt("file_version"),
                        item.getString("url"), item.optLong("size")));
            } catch (JSONException e) {
                throw new IOException("bad version answer: " + e.getMessage());
            } finally {
                connection.disconnect();
            }
        }
        return dto;
    }

    /** Downloads the first package of a version check to savePath. */
    public void mdDownload(String savePath, MdDTO dto, IDownLoadCB cb) {
        download(savePath, dto, null, cb);
    }

    /**
     * Downloads the newest package of the app id that the file is named after (savePath less its
     * ".apk"), asked with the given type; tag comes back as the callbacks' last argument.
     */
    public void mdDownload(String savePath, String tag, int type, IDownLoadCB cb) {
        MdDownloadData data = new MdDownloadData();
        data.appid = new File(savePath).getName().replaceFirst("\\.apk$", "");
        data.type = type;
        MdDTO dto;
        try {
            dto = checkVersion(Collections.singletonList(data));
        } catch (IOException e) {
            cb.callback(STATUS_FAILED, null, tag);
            return;
        }
        download(savePath, dto, tag, cb);
    }

    private void download(String savePath, MdDTO dto, Object tag, IDownLoadCB cb) {
        if (dto == null || dto.getParams().isEmpty()) {
            cb.callback(STATUS_NO_PACKAGE, null, tag);
            return;
        }
        MdItem item = dto.getParams().get(0);
        File target = new File(savePath);
        if (!target.isAbsolute()) {
            target = new File(mRootPath != null ? mRootPath : mContext.getFilesDir().getPath(), savePath);
        }
        File part = new File(target.getPath() + ".part");
        MdCbData data = new MdCbData();
        HttpURLConnection connection = null;
        try {
            String url = item.getUrl().startsWith("http") ? item.getUrl() : server() + item.getUrl();
            connection = open(url);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("download answered " + connection.getResponseCode());
            }
            data.totalSize = connection.getContentLength() > 0 ? connection.getContentLength() : item.getSize();
            File folder = target.getParentFile();
            if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("cannot make " + folder);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    data.curSize += n;
                    if (data.totalSize > 0) {
                        cb.callback(STATUS_PROGRESS, data, tag);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (target.exists() && !target.delete() || !part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            cb.callback(STATUS_DONE, data, tag);
        } catch (IOException e) {
            part.delete();
            cb.callback(STATUS_FAILED, data, tag);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        return connection;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return bytes.toString("UTF-8");
    }

    /** The update server, without a trailing slash. */
    private static String server() throws IOException {
        String server = System.getProperty("md.server");
        if (server == null || server.isEmpty()) {
            server = ini("mdServer");
        }
        if (server == null || server.isEmpty()) {
            server = ini("baseUrl");
        }
        if (server == null || server.isEmpty()) {
            throw new IOException("no update server set (-Dmd.server or [Url] mdServer)");
        }
        return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }

    /** A value of the app's ini section [Url], read through CfgIni by reflection so the stand-in compiles without it. */
    private static String ini(String key) {
        try {
            Class<?> cfgIni = Class.forName("mobi.obreto.base.common.logger.CfgIni");
            Object ini = cfgIni.getMethod("getInstance").invoke(null);
            Object value = cfgIni.getMethod("getValue", String.class, String.class, String.class).invoke(ini, "Url", key, "");
            return value == null ? null : value.toString();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
