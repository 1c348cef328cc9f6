// Stand-in for the app's backend, which cannot be had: the tajweed lessons (GET /sounds, /videos)
// and the files it serves itself under /uploads: the Quran page-image archive (604 copies of
// page.png beside this file, named by page number), a short silent WAV and a minimal MP4.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Lessons (TContent rows) and the files they point at. */
final class ContentApi {

    /** TContent.i_file_type: 1 uploaded to this server, 2 external link. */
    static final int UPLOADED = 1;
    /** d_duration of the served media, in milliseconds. */
    static final int MEDIA_MS = 1000;
    static final String ARCHIVE = "/uploads/quran/al_suarh.zip";

    private final Backend b;
    private final Map<String, List<Map<String, Object>>> lessons = new LinkedHashMap<>(); // "sounds"/"videos" -> rows
    private byte[] archive;

    ContentApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.route("GET", "/sounds", true, req -> Backend.page("sounds_lessons", rows("sounds", req), req, ""));
        b.route("GET", "/videos", true, req -> Backend.page("videos_lessons", rows("videos", req), req, ""));
        b.route("GET", ARCHIVE, false, req -> Reply.file("application/zip", archive()));
        b.route("GET", "/uploads/sounds/lesson.wav", false, req -> Reply.file("audio/wav", silentWav()));
        b.route("GET", "/uploads/videos/lesson.mp4", false, req -> Reply.file("video/mp4", emptyMp4()));
        b.route("GET", "/uploads/videos/lesson.png", false, req -> Reply.file("image/png", placeholder()));

        add("sounds", "Makharij: where the letters come from|مخارج الحروف", UPLOADED, "/uploads/sounds/lesson.wav");
        add("sounds", "Noon sakinah and tanween|أحكام النون الساكنة والتنوين", UPLOADED, "/uploads/sounds/lesson.wav");
        add("videos", "An introduction to tajweed|مقدمة في علم التجويد", UPLOADED, "/uploads/videos/lesson.mp4");
        add("videos", "Meem sakinah|أحكام الميم الساكنة", UPLOADED, "/uploads/videos/lesson.mp4");
    }

    /**
     * Adds a lesson. title is "English|Arabic" (or one text for both); file is a path on this
     * server ("/uploads/...", served as a full URL), a full URL, or "" for none.
     */
    synchronized Map<String, Object> add(String list, String title, int fileType, String file) {
        List<Map<String, Object>> rows = lessons.computeIfAbsent(list, k -> new ArrayList<>());
        String created = Backend.date(Instant.now().minus(Duration.ofDays(rows.size() + 1)));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("pk_i_id", b.nextId("content"));
        row.put("s_title", title);
        row.put("s_description", null);
        row.put("d_duration", MEDIA_MS);
        row.put("i_file_type", fileType);
        row.put("s_file", file.isEmpty() ? null : file.substring(file.lastIndexOf('/') + 1));
        row.put("s_file_path", file);
        row.put("s_image", null);
        row.put("s_image_path", null);
        row.put("s_video_image", list.equals("videos") ? "/uploads/videos/lesson.png" : null);
        row.put("s_language_code", null);
        row.put("b_enabled", true);
        row.put("dt_created_date", created);
        row.put("dt_modified_date", created);
        row.put("dt_deleted_date", null);
        rows.add(row);
        return row;
    }

    /** The rows as served: the title in the caller's language, server paths as full URLs. */
    private synchronized List<Map<String, Object>> rows(String list, Req req) {
        String server = "http://" + req.header("Host");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : lessons.getOrDefault(list, List.of())) {
            Map<String, Object> r = new LinkedHashMap<>(row);
            String[] title = String.valueOf(row.get("s_title")).split("\\|");
            r.put("s_title", req.say(title[0], title[title.length - 1]));
            for (String key : new String[]{"s_file_path", "s_video_image"}) {
                if (String.valueOf(r.get(key)).startsWith("/")) r.put(key, server + r.get(key));
            }
            out.add(r);
        }
        return out;
    }

    private static byte[] placeholder() {
        try {
            return Files.readAllBytes(Path.of(System.getProperty("backend.dir", "stubs/backend")).resolve("page.png"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** 604 copies of the placeholder, "001.png" to "604.png" (zero-padded: the app sorts by name). */
    private synchronized byte[] archive() throws IOException {
        if (archive == null) {
            byte[] page = placeholder();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (int i = 1; i <= 604; i++) {
                    zip.putNextEntry(new ZipEntry(String.format("%03d.png", i)));
                    zip.write(page);
                    zip.closeEntry();
                }
            }
            archive = bytes.toByteArray();
        }
        return archive;
    }

    /** One second of silence: PCM, 8 kHz, mono, 8 bit. */
    private static byte[] silentWav() {
        int samples = 8000 * MEDIA_MS / 1000;
        ByteBuffer w = ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        w.put("RIFF".getBytes()).putInt(36 + samples).put("WAVE".getBytes());
        w.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8);
        w.put("data".getBytes()).putInt(samples);
        while (w.hasRemaining()) w.put((byte) 0x80);
        return w.array();
    }

    /** The smallest valid MP4: a file type box and a movie header of one second, no tracks. */
    private static byte[] emptyMp4() {
        ByteBuffer m = ByteBuffer.allocate(24 + 8 + 108); // big-endian, as ISO boxes are
        m.putInt(24).put("ftyp".getBytes()).put("isom".getBytes()).putInt(0x200).put("isom".getBytes()).put("mp41".getBytes());
        m.putInt(8 + 108).put("moov".getBytes());
        m.putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(MEDIA_MS)
                .putInt(0x00010000).putShort((short) 0x0100).put(new byte[10]);
        for (int v : new int[]{0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000}) m.putInt(v);
        m.put(new byte[24]).putInt(1);
        return m.array();
    }
}
