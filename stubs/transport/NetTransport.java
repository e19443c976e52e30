/*
 * Stand-in for the cloud drive's server: an HttpTransport that answers the Drive v3 REST requests
 * of the google-api-services-drive client on this machine, with no network. The program hands it
 * to Drive.Builder where it builds its Drive client (app.drive.DriveHelper.buildDrive).
 *
 * Files are kept in a folder on this machine: the system property "drive.stand-in.dir" when set,
 * else "drive-stand-in" under java.io.tmpdir. Each file id has <id>.json (its metadata, a Drive
 * v3 File) and, once content was uploaded, <id>.bin (its content). The id "root" is the drive's
 * root folder.
 *
 * Served requests (any host; the path decides):
 *   GET    .../drive/v3/files?q=...            list; q is a conjunction ("and") of
 *                                              'ID' in parents, name = 'X', name != 'X',
 *                                              mimeType = 'X', mimeType != 'X', trashed = true|false
 *   POST   .../drive/v3/files                  create from metadata alone
 *   GET    .../drive/v3/files/ID               metadata; with alt=media the content (Range honoured)
 *   PATCH  .../drive/v3/files/ID               update metadata (also POST with X-HTTP-Method-Override)
 *   DELETE .../drive/v3/files/ID               delete
 *   POST|PATCH .../upload/drive/v3/files[/ID]?uploadType=resumable   starts an upload session,
 *          PUT to the session address sends the chunks (Content-Range), answered 308 until complete
 *   POST|PATCH .../upload/drive/v3/files[/ID]?uploadType=multipart|media   direct upload
 *   GET    .../drive/v3/about                  user, storage quota (the folder's disk) and upload limit
 */
package transport;

import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.LowLevelHttpRequest;
import com.google.api.client.http.LowLevelHttpResponse;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.model.About;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

public class NetTransport extends HttpTransport {

    private static final String FOLDER_MIME_TYPE = "application/vnd.google-apps.folder";
    private static final JsonFactory JSON = GsonFactory.getDefaultInstance();

    /**
     * Open upload sessions: session id to the file id whose content they write.
     */
    private static final Map<String, String> uploadSessions = Collections.synchronizedMap(new HashMap<String, String>());

    public final java.io.File directory;

    public NetTransport() {
        String dir = System.getProperty("drive.stand-in.dir");
        directory = dir != null ? new java.io.File(dir) : new java.io.File(System.getProperty("java.io.tmpdir"), "drive-stand-in");
        directory.mkdirs();
    }

    @Override
    public boolean supportsMethod(String method) {
        return true;
    }

    @Override
    protected LowLevelHttpRequest buildRequest(String method, String url) {
        return new LocalRequest(method, url);
    }

    private final class LocalRequest extends LowLevelHttpRequest {
        private final String method;
        private final String url;
        private final Map<String, String> headers = new HashMap<>();

        LocalRequest(String method, String url) {
            this.method = method;
            this.url = url;
        }

        @Override
        public void addHeader(String name, String value) {
            headers.put(name.toLowerCase(), value);
        }

        @Override
        public LowLevelHttpResponse execute() throws IOException {
            byte[] body = new byte[0];
            if (getStreamingContent() != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                getStreamingContent().writeTo(out);
                body = out.toByteArray();
                if ("gzip".equalsIgnoreCase(getContentEncoding())) {
                    body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
                }
            }
            String override = headers.get("x-http-method-override");
            String verb = override != null ? override : method;
            synchronized (NetTransport.class) {
                try {
                    return serve(verb, url, headers, getContentType(), body);
                } catch (IllegalArgumentException e) {
                    return LocalResponse.json(400, error(400, String.valueOf(e.getMessage())));
                }
            }
        }
    }

    private LocalResponse serve(String method, String url, Map<String, String> headers, String contentType, byte[] body) throws IOException {
        int queryStart = url.indexOf('?');
        String path = queryStart < 0 ? url : url.substring(0, queryStart);
        Map<String, String> query = parseQuery(queryStart < 0 ? "" : url.substring(queryStart + 1));
        boolean upload = path.contains("/upload/drive/v3/files");
        int filesAt = path.indexOf("/drive/v3/files");
        if (path.contains("/drive/v3/about")) {
            return LocalResponse.json(200, JSON.toString(about()));
        }
        if (filesAt < 0) {
            return LocalResponse.json(404, error(404, "Not found: " + path));
        }
        String rest = path.substring(filesAt + "/drive/v3/files".length());
        String fileId = rest.startsWith("/") && rest.length() > 1 ? URLDecoder.decode(rest.substring(1), "UTF-8") : null;

        if (upload) {
            String sessionId = query.get("upload_id");
            if (sessionId != null) {
                return uploadChunk(sessionId, headers.get("content-range"), body);
            }
            String uploadType = query.get("uploadType");
            if ("resumable".equals(uploadType)) {
                File metadata = body.length > 0 ? parse(body, File.class) : new File();
                File file = fileId == null ? create(metadata) : update(fileId, metadata);
                if (file == null) {
                    return LocalResponse.json(404, error(404, "File not found: " + fileId));
                }
                String session = UUID.randomUUID().toString();
                uploadSessions.put(session, file.getId());
                LocalResponse response = LocalResponse.json(200, "{}");
                response.headers.put("Location", path + "?uploadType=resumable&upload_id=" + session);
                return response;
            }
            File metadata = new File();
            byte[] media = body;
            if ("multipart".equals(uploadType)) {
                List<byte[]> parts = multipartParts(contentType, body);
                metadata = parse(parts.get(0), File.class);
                media = parts.size() > 1 ? parts.get(1) : new byte[0];
            }
            File file = fileId == null ? create(metadata) : update(fileId, metadata);
            if (file == null) {
                return LocalResponse.json(404, error(404, "File not found: " + fileId));
            }
            writeContent(file.getId(), media, 0, true);
            return LocalResponse.json(200, JSON.toString(read(file.getId())));
        }

        if (fileId == null) {
            if ("GET".equals(method)) {
                return LocalResponse.json(200, JSON.toString(list(query.get("q"), query.get("pageSize"))));
            }
            if ("POST".equals(method)) {
                return LocalResponse.json(200, JSON.toString(create(parse(body, File.class))));
            }
            return LocalResponse.json(405, error(405, method + " not allowed"));
        }
        File file = read(fileId);
        if (file == null) {
            return LocalResponse.json(404, error(404, "File not found: " + fileId));
        }
        switch (method) {
            case "GET":
                if ("media".equals(query.get("alt"))) {
                    return download(fileId, headers.get("range"));
                }
                return LocalResponse.json(200, JSON.toString(file));
            case "PATCH":
            case "PUT":
                return LocalResponse.json(200, JSON.toString(update(fileId, parse(body, File.class))));
            case "DELETE":
                delete(fileId);
                return new LocalResponse(204, null, new byte[0]);
            default:
                return LocalResponse.json(405, error(405, method + " not allowed"));
        }
    }

    // --- the files ---

    private java.io.File metadataFile(String id) {
        return new java.io.File(directory, id + ".json");
    }

    private java.io.File contentFile(String id) {
        return new java.io.File(directory, id + ".bin");
    }

    private File read(String id) throws IOException {
        if ("root".equals(id)) {
            return new File().setId("root").setName("My Drive").setMimeType(FOLDER_MIME_TYPE).setTrashed(false);
        }
        if (id.contains("/") || id.contains("\\") || !metadataFile(id).isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(metadataFile(id))) {
            return JSON.fromInputStream(in, StandardCharsets.UTF_8, File.class);
        }
    }

    private void write(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(metadataFile(file.getId()))) {
            out.write(JSON.toByteArray(file));
        }
    }

    private File create(File metadata) throws IOException {
        File file = metadata.clone();
        file.setId(UUID.randomUUID().toString().replace("-", ""));
        if (file.getName() == null) {
            file.setName("Untitled");
        }
        if (file.getMimeType() == null) {
            file.setMimeType("application/octet-stream");
        }
        if (file.getParents() == null || file.getParents().isEmpty()) {
            file.setParents(new ArrayList<>(Collections.singletonList("root")));
        }
        if (file.getTrashed() == null) {
            file.setTrashed(false);
        }
        if (file.getStarred() == null) {
            file.setStarred(false);
        }
        DateTime now = new DateTime(System.currentTimeMillis());
        file.setCreatedTime(now).setModifiedTime(now).setSize(0L);
        write(file);
        return file;
    }

    /**
     * Writes the set fields of metadata over the stored file; returns null for an unknown id.
     */
    private File update(String id, File metadata) throws IOException {
        File file = read(id);
        if (file == null || "root".equals(id)) {
            return file;
        }
        for (Map.Entry<String, Object> field : metadata.entrySet()) {
            if (!"id".equals(field.getKey()) && !"parents".equals(field.getKey())) {
                file.set(field.getKey(), field.getValue());
            }
        }
        file.setModifiedTime(new DateTime(System.currentTimeMillis()));
        write(file);
        return file;
    }

    private void delete(String id) {
        metadataFile(id).delete();
        contentFile(id).delete();
        // entries inside a deleted folder go with it
        java.io.File[] entries = directory.listFiles();
        if (entries == null) {
            return;
        }
        for (java.io.File entry : entries) {
            String name = entry.getName();
            if (!name.endsWith(".json")) {
                continue;
            }
            try {
                File child = read(name.substring(0, name.length() - 5));
                if (child != null && child.getParents() != null && child.getParents().contains(id)) {
                    delete(child.getId());
                }
            } catch (IOException ignored) {
                // an unreadable entry is left where it is
            }
        }
    }

    private void writeContent(String id, byte[] data, long offset, boolean complete) throws IOException {
        try (RandomAccessFile out = new RandomAccessFile(contentFile(id), "rw")) {
            if (offset == 0) {
                out.setLength(0);
            }
            out.seek(offset);
            out.write(data);
        }
        if (complete) {
            File file = read(id);
            file.setSize(contentFile(id).length()).setModifiedTime(new DateTime(System.currentTimeMillis()));
            write(file);
        }
    }

    private FileList list(String q, String pageSize) throws IOException {
        List<String[]> clauses = parseClauses(q);
        List<File> files = new ArrayList<>();
        java.io.File[] entries = directory.listFiles();
        if (entries != null) {
            for (java.io.File entry : entries) {
                String name = entry.getName();
                if (!name.endsWith(".json")) {
                    continue;
                }
                File file = read(name.substring(0, name.length() - 5));
                if (file != null && matches(file, clauses)) {
                    files.add(file);
                }
            }
        }
        // oldest first, so the first match of a lookup is the first one created
        Collections.sort(files, (a, b) -> Long.compare(a.getCreatedTime().getValue(), b.getCreatedTime().getValue()));
        if (pageSize != null && files.size() > Integer.parseInt(pageSize)) {
            files = files.subList(0, Integer.parseInt(pageSize));
        }
        return new FileList().setFiles(files).setIncompleteSearch(false).setKind("drive#fileList");
    }

    private static boolean matches(File file, List<String[]> clauses) {
        for (String[] clause : clauses) {
            String field = clause[0], operator = clause[1], value = clause[2];
            boolean match;
            switch (field) {
                case "parents":
                    match = file.getParents() != null && file.getParents().contains(value);
                    break;
                case "name":
                    match = value.equals(file.getName());
                    break;
                case "mimeType":
                    match = value.equals(file.getMimeType());
                    break;
                case "trashed":
                    match = Boolean.parseBoolean(value) == Boolean.TRUE.equals(file.getTrashed());
                    break;
                case "starred":
                    match = Boolean.parseBoolean(value) == Boolean.TRUE.equals(file.getStarred());
                    break;
                default:
                    throw new IllegalArgumentException("Invalid Value: unknown field " + field);
            }
            if (operator.equals("!=") ? match : !match) {
                return false;
            }
        }
        return true;
    }

    /**
     * Splits a Drive query into clauses {field, operator, value}: "'v' in parents" becomes
     * {parents, in, v}; quoted values are unescaped (\' and \\).
     */
    static List<String[]> parseClauses(String q) {
        List<String[]> clauses = new ArrayList<>();
        if (q == null || q.trim().isEmpty()) {
            return clauses;
        }
        List<String> tokens = new ArrayList<>();
        List<Boolean> quoted = new ArrayList<>();
        int i = 0;
        while (i < q.length()) {
            char c = q.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '\'') {
                StringBuilder value = new StringBuilder();
                i++;
                while (i < q.length() && q.charAt(i) != '\'') {
                    if (q.charAt(i) == '\\' && i + 1 < q.length()) {
                        i++;
                    }
                    value.append(q.charAt(i++));
                }
                i++;
                tokens.add(value.toString());
                quoted.add(true);
            } else if (c == '!' || c == '=' || c == '<' || c == '>') {
                int start = i;
                while (i < q.length() && "!=<>".indexOf(q.charAt(i)) >= 0) {
                    i++;
                }
                tokens.add(q.substring(start, i));
                quoted.add(false);
            } else {
                int start = i;
                while (i < q.length() && !Character.isWhitespace(q.charAt(i)) && "'!=<>".indexOf(q.charAt(i)) < 0) {
                    i++;
                }
                tokens.add(q.substring(start, i));
                quoted.add(false);
            }
        }
        int t = 0;
        while (t < tokens.size()) {
            if (t + 2 >= tokens.size()) {
                throw new IllegalArgumentException("Invalid Value: " + q);
            }
            if (quoted.get(t) && tokens.get(t + 1).equals("in")) {
                clauses.add(new String[]{tokens.get(t + 2), "in", tokens.get(t)});
            } else {
                clauses.add(new String[]{tokens.get(t), tokens.get(t + 1), tokens.get(t + 2)});
            }
            t += 3;
            if (t < tokens.size()) {
                if (!tokens.get(t).equalsIgnoreCase("and")) {
                    throw new IllegalArgumentException("Invalid Value: only 'and' joins clauses: " + q);
                }
                t++;
            }
        }
        return clauses;
    }

    // --- uploads and downloads ---

    private LocalResponse uploadChunk(String sessionId, String contentRange, byte[] body) throws IOException {
        String fileId = uploadSessions.get(sessionId);
        if (fileId == null || read(fileId) == null) {
            return LocalResponse.json(404, error(404, "Upload session not found"));
        }
        long start = 0;
        long total = -1;
        // "bytes 0-262143/*", "bytes 262144-300000/300001" or "bytes */0"
        if (contentRange != null && contentRange.startsWith("bytes ")) {
            String range = contentRange.substring(6);
            int slash = range.indexOf('/');
            String totalPart = range.substring(slash + 1);
            if (!totalPart.equals("*")) {
                total = Long.parseLong(totalPart);
            }
            String span = range.substring(0, slash);
            if (!span.equals("*")) {
                start = Long.parseLong(span.substring(0, span.indexOf('-')));
            }
        }
        long received = start + body.length;
        boolean complete = total >= 0 && received >= total;
        writeContent(fileId, body, start, complete);
        if (complete) {
            uploadSessions.remove(sessionId);
            return LocalResponse.json(200, JSON.toString(read(fileId)));
        }
        LocalResponse response = new LocalResponse(308, null, new byte[0]);
        if (received > 0) {
            response.headers.put("Range", "bytes=0-" + (received - 1));
        }
        return response;
    }

    private LocalResponse download(String fileId, String range) throws IOException {
        java.io.File content = contentFile(fileId);
        byte[] data;
        try (InputStream in = content.isFile() ? new FileInputStream(content) : new ByteArrayInputStream(new byte[0])) {
            data = readAll(in);
        }
        if (range == null || !range.startsWith("bytes=")) {
            return new LocalResponse(200, "application/octet-stream", data);
        }
        String span = range.substring(6);
        long first = Long.parseLong(span.substring(0, span.indexOf('-')));
        String lastPart = span.substring(span.indexOf('-') + 1);
        long last = lastPart.isEmpty() ? data.length - 1 : Math.min(Long.parseLong(lastPart), data.length - 1);
        if (first >= data.length) {
            LocalResponse response = new LocalResponse(416, null, new byte[0]);
            response.headers.put("Content-Range", "bytes */" + data.length);
            return response;
        }
        byte[] part = new byte[(int) (last - first + 1)];
        System.arraycopy(data, (int) first, part, 0, part.length);
        LocalResponse response = new LocalResponse(206, "application/octet-stream", part);
        response.headers.put("Content-Range", "bytes " + first + "-" + last + "/" + data.length);
        return response;
    }

    private About about() {
        long usage = 0;
        java.io.File[] entries = directory.listFiles();
        if (entries != null) {
            for (java.io.File entry : entries) {
                usage += entry.length();
            }
        }
        return new About()
                .setUser(new com.google.api.services.drive.model.User().setDisplayName("Local drive").setEmailAddress("local@localhost").setMe(true))
                .setStorageQuota(new About.StorageQuota().setLimit(usage + directory.getUsableSpace()).setUsage(usage).setUsageInDrive(usage))
                .setMaxUploadSize(directory.getUsableSpace());
    }

    // --- helpers ---

    private static <T> T parse(byte[] json, Class<T> type) throws IOException {
        if (json.length == 0) {
            try {
                return type.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        }
        return JSON.fromInputStream(new ByteArrayInputStream(json), StandardCharsets.UTF_8, type);
    }

    private static List<byte[]> multipartParts(String contentType, byte[] body) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            throw new IllegalArgumentException("multipart upload without boundary");
        }
        String boundary = contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        List<byte[]> parts = new ArrayList<>();
        for (String section : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = section.indexOf("\r\n\r\n");
            if (headersEnd < 0) {
                continue;
            }
            String content = section.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            parts.add(content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return values;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String error(int code, String message) {
        return "{\"error\":{\"code\":" + code + ",\"message\":\"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}}";
    }

    private static final class LocalResponse extends LowLevelHttpResponse {
        final int status;
        final String contentType;
        final byte[] content;
        final Map<String, String> headers = new LinkedHashMap<>();

        LocalResponse(int status, String contentType, byte[] content) {
            this.status = status;
            this.contentType = contentType;
            this.content = content;
        }

        static LocalResponse json(int status, String json) {
            return new LocalResponse(status, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public InputStream getContent() {
            return new ByteArrayInputStream(content);
        }

        @Override
        public String getContentEncoding() {
            return null;
        }

        @Override
        public long getContentLength() {
            return content.length;
        }

        @Override
        public String getContentType() {
            return contentType;
        }

        @Override
        public String getStatusLine() {
            return "HTTP/1.1 " + status + " " + getReasonPhrase();
        }

        @Override
        public int getStatusCode() {
            return status;
        }

        @Override
        public String getReasonPhrase() {
            switch (status) {
                case 200: return "OK";
                case 204: return "No Content";
                case 206: return "Partial Content";
                case 308: return "Resume Incomplete";
                case 400: return "Bad Request";
                case 404: return "Not Found";
                case 405: return "Method Not Allowed";
                case 416: return "Requested Range Not Satisfiable";
                default: return "";
            }
        }

        @Override
        public int getHeaderCount() {
            return headers.size();
        }

        @Override
        public String getHeaderName(int index) {
            return new ArrayList<>(headers.keySet()).get(index);
        }

        @Override
        public String getHeaderValue(int index) {
            return new ArrayList<>(headers.values()).get(index);
        }
    }
}
