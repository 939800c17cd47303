package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntConsumer;

/**
 * Stand-in for the Wi-Fi dash-cam recorder itself (no device can be had); every answer comes from
 * its own state. Port 9001: commands in the AVAPIs stand-in's line protocol and codes. Port 9002:
 * ~10 frames/s (int length, flag byte 1 = recording, made-up H.264 NAL). Port 8080: the card (HTTP).
 * Run alone: java stubs/recorder/standin/RecorderStandIn.java &lt;cardDir&gt; [host]
 */
public class RecorderStandIn {
    public static final int CMD_PORT = 9001, STREAM_PORT = 9002, HTTP_PORT = 8080;
    static final int STATUS = 1, DATE_TIME = 2, CLOSE = 3, REC_START = 4, REC_STOP = 5, SNAPSHOT = 6, MIC = 7,
            RESOLUTION = 8, VIDEO_TIME = 9, FREQUENCY = 10, G_SENSOR = 11, DATE_FORMAT = 12, WIFI_PWD = 13, SPACE = 14;
    static final String[] FOLDERS = {"loop", "emergency", "picture"};
    static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter FILE = DateTimeFormatter.ofPattern("yyyy_MM_dd_HHmmss");

    public final File card;
    public final String host;
    /** As the status reports them: video length code 2/3/5, frequency code 5/6. */
    public volatile int resolution = 1, videoLength = 3, frequency = 5, gSensor = 2, dateFormat = 0, mic = 1,
            space = 40;
    public volatile boolean recording;
    /** Last "ssid;password" set; clockOffset = its clock minus real time in ms. */
    public volatile String wifi = "";
    public volatile long clockOffset;
    private long frames;
    private OutputStream recOut;
    private HttpServer http;
    private final List<Closeable> open = new CopyOnWriteArrayList<>();
    private final List<Thread> threads = new CopyOnWriteArrayList<>();
    private final List<DataOutputStream> viewers = new CopyOnWriteArrayList<>();

    public RecorderStandIn(File card, String host) {
        this.card = card;
        this.host = host;
    }

    public static void main(String[] args) throws Exception {
        RecorderStandIn r = new RecorderStandIn(new File(args[0]), args.length > 1 ? args[1] : "127.0.0.1");
        r.start();
        System.out.println("recorder stand-in up on " + r.host + ":" + CMD_PORT + "," + STREAM_PORT + "," + HTTP_PORT);
        Thread.currentThread().join();
    }

    /** Binds all three ports; they accept connections once this returns. */
    public void start() throws IOException {
        try {
            ServerSocket cmd = listen(CMD_PORT), stream = listen(STREAM_PORT);
            http = HttpServer.create(new InetSocketAddress(host, HTTP_PORT), 0);
            http.createContext("/", this::serve);
            http.start();
            run(() -> accept(cmd, false));
            run(() -> accept(stream, true));
            run(this::camera);
        } catch (IOException e) {
            stop();
            throw e;
        }
    }

    /** Closes every port and connection and ends its threads; start() may be called again. */
    public void stop() {
        for (Closeable c : open) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
        if (http != null) {
            http.stop(0);
            http = null;
        }
        for (Thread t : threads) {
            t.interrupt();
            try {
                t.join(1000);
            } catch (InterruptedException ignored) {
            }
        }
        open.clear();
        threads.clear();
        viewers.clear();
        endRecording();
    }

    public LocalDateTime clock() {
        return LocalDateTime.now().plus(clockOffset, ChronoUnit.MILLIS);
    }

    private ServerSocket listen(int port) throws IOException {
        ServerSocket ss = new ServerSocket();
        open.add(ss);
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(host, port));
        return ss;
    }

    private void run(Runnable r) {
        Thread t = new Thread(r, "recorder-stand-in");
        t.setDaemon(true);
        threads.add(t);
        t.start();
    }

    private void accept(ServerSocket ss, boolean stream) {
        while (!ss.isClosed()) {
            try {
                Socket s = ss.accept();
                open.add(s);
                if (stream) {
                    viewers.add(new DataOutputStream(new BufferedOutputStream(s.getOutputStream())));
                } else {
                    run(() -> commands(s));
                }
            } catch (IOException ignored) {
            }
        }
    }

    private void commands(Socket s) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
             Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8)) {
            boolean loggedIn = false;
            for (String line; (line = in.readLine()) != null; ) {
                String[] c = line.split(" ", 2);
                boolean login = c[0].equals("LOGIN");
                int code = c[0].matches("\\d{1,9}") ? Integer.parseInt(c[0]) : 0;
                String reply = login ? "1" : !loggedIn ? "-1" : handle(code, c.length > 1 ? c[1] : "");
                loggedIn |= login;
                out.write(reply + "\n");
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    synchronized String handle(int code, String d) {
        switch (code) {
            case STATUS:
                // OSD 1, volume 5, CVBS 0, prompt sound 0, Wi-Fi default 1 and time-lapse 0 are fixed.
                return String.format("%d,-,%d,1,%d,%d,5,%d,%s,C04_1.0.3,%s,-,%d,%d,0,0,1,%d,0", resolution,
                        videoLength, mic, gSensor, card.isDirectory() ? 1 : 0, clock().format(CLOCK), host, frequency,
                        space, dateFormat);
            case DATE_TIME:
                try {
                    clockOffset = Duration.between(LocalDateTime.now(), LocalDateTime.parse(d, CLOCK)).toMillis();
                    return "1";
                } catch (RuntimeException e) {
                    return "0";
                }
            case CLOSE:
                return "1";
            case REC_START:
                if (!card.isDirectory()) return "3";
                try {
                    if (!recording) {
                        new File(card, "loop").mkdirs();
                        recOut = new FileOutputStream(new File(card, "loop/" + clock().format(FILE) + ".mp4"));
                        recording = true;
                    }
                    return "1";
                } catch (IOException e) {
                    return "0";
                }
            case REC_STOP:
                endRecording();
                return card.isDirectory() ? "2" : "3";
            case SNAPSHOT:
                return snapshot();
            case MIC:
                return set(d, 0, 1, v -> mic = v);
            case RESOLUTION:
                return set(d, 0, 2, v -> resolution = v);
            case VIDEO_TIME:
                return d.matches("[135]") ? set(d, 1, 5, v -> videoLength = v == 1 ? 2 : v) : "0";
            case FREQUENCY:
                return d.matches("50|60") ? set(d, 50, 60, v -> frequency = v / 10) : "0";
            case G_SENSOR:
                return set(d, 0, 3, v -> gSensor = v);
            case DATE_FORMAT:
                return set(d, 0, 2, v -> dateFormat = v);
            case SPACE:
                return set(d, 30, 50, v -> space = v);
            case WIFI_PWD:
                if (!d.matches("[^;]+;.{8,63}")) return "0";
                wifi = d;
                return "115";
            default:
                return "0";
        }
    }

    private static String set(String d, int min, int max, IntConsumer setter) {
        try {
            int v = Integer.parseInt(d.trim());
            if (v < min || v > max) return "0";
            setter.accept(v);
            return "1";
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    private synchronized void endRecording() {
        recording = false;
        try {
            if (recOut != null) recOut.close();
        } catch (IOException ignored) {
        }
        recOut = null;
    }

    private String snapshot() {
        if (!card.isDirectory()) return "3";
        File dir = new File(card, "picture");
        dir.mkdirs();
        String name = clock().format(FILE) + ".jpg";
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB(frames % 100 / 100f, 0.6f, 0.9f)));
        g.fillRect(0, 0, 160, 90);
        g.setColor(recording ? Color.RED : Color.BLACK);
        g.fillRect(0, 80, (int) (frames % 160), 10);
        g.dispose();
        try {
            return ImageIO.write(img, "jpg", new File(dir, name)) ? name : "0";
        } catch (IOException e) {
            return "0";
        }
    }

    /** Makes ~10 frames a second, sends them to every viewer and, while recording, to the loop file. */
    private void camera() {
        while (true) {
            byte[] p;
            boolean rec;
            synchronized (this) {
                long n = frames++;
                byte[] body = ("frame " + n).getBytes(StandardCharsets.US_ASCII);
                p = new byte[5 + body.length];
                p[3] = 1;
                p[4] = (byte) (n % 10 == 0 ? 0x65 : 0x41);
                System.arraycopy(body, 0, p, 5, body.length);
                rec = recording;
                try {
                    if (rec) recOut.write(p);
                } catch (IOException e) {
                    endRecording();
                }
            }
            for (DataOutputStream v : viewers) {
                try {
                    v.writeInt(p.length);
                    v.writeByte(rec ? 1 : 0);
                    v.write(p);
                    v.flush();
                } catch (IOException e) {
                    viewers.remove(v);
                }
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void serve(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath(), query = x.getRequestURI().getQuery();
            byte[] body = null;
            if (path.equals("/list") && query != null && query.matches("type=[012]")) {
                String folder = FOLDERS[query.charAt(5) - '0'];
                File[] files = new File(card, folder).listFiles(File::isFile);
                StringBuilder sb = new StringBuilder();
                if (files != null) {
                    Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
                    for (File f : files) {
                        sb.append('/').append(folder).append('/').append(f.getName()).append('\t')
                                .append(f.lastModified()).append('\t').append(f.length()).append('\n');
                    }
                }
                body = sb.toString().getBytes(StandardCharsets.UTF_8);
            } else {
                File f = new File(card, path).getCanonicalFile(), dir = f.getParentFile();
                if (f.isFile() && dir.getParentFile().equals(card.getCanonicalFile())
                        && Arrays.asList(FOLDERS).contains(dir.getName())) {
                    body = Files.readAllBytes(f.toPath());
                    x.getResponseHeaders().set("Content-Type", path.endsWith(".jpg") ? "image/jpeg" : "video/mp4");
                }
            }
            x.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
            if (body != null) x.getResponseBody().write(body);
        } finally {
            x.close();
        }
    }
}
