package cn.allezo.dvrlinker.device.tool;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the recorder vendor's SDK, which no registry serves. It reaches the recorder (or
 * stubs/recorder/standin/RecorderStandIn) at System property "dvr.host" (default 127.0.0.1),
 * command port "dvr.port" (default 9001), over a TCP line protocol: "LOGIN &lt;id&gt;" answered by
 * "1", then one line "&lt;code&gt; &lt;data&gt;" per command, answered by one line.
 */
public class AVAPIs {
    public static final String DEVICE_ID = "DVR0000000000001";
    public static final int DEVICE_STATUS_GET = 1;
    public static final int DATE_TIME_SET = 2;
    public static final int CLOSEAMOUT_ENABEL = 3;
    public static final int RECORD_START = 4;
    public static final int RECORD_STOP = 5;
    public static final int SNAPSHOT = 6;
    public static final int NET_RECODE_VOLUE = 7;
    public static final int SET_VIDEO_RESOLUTION = 8;
    public static final int NET_SET_DEV_VIDEO_TIME = 9;
    public static final int NET_POWER_FREQUENCY = 10;
    public static final int NET_SET_DEV_G_SENSOR = 11;
    public static final int NET_DATE_FORMAT = 12;
    public static final int NET_SET_CAMERA_WIFI_PWD = 13;
    public static final int NET_LOCK_FILE_SIZE = 14;

    private static final int TIMEOUT = 3000;
    private static AVAPIs sInstance;

    private final Map<Integer, String> mReplies = new HashMap<>();
    private Socket mSocket;
    private Socket mPending;
    private BufferedReader mIn;
    private Writer mOut;

    public static synchronized AVAPIs getInstance() {
        if (sInstance == null) {
            sInstance = new AVAPIs();
        }
        return sInstance;
    }

    /**
     * Drops an earlier connection, then connects to the command port and logs in on a thread of
     * its own, as the vendor's SDK does; {@link #GetDeviceState} tells when the login is through.
     *
     * @return 0, as the login is not through yet
     */
    public synchronized int Add_Device(final String id) {
        close();
        final Socket socket = new Socket();
        mPending = socket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                login(socket, id);
            }
        }, "AVAPIs-login").start();
        return 0;
    }

    private void login(Socket socket, String id) {
        try {
            socket.connect(new InetSocketAddress(IOCTL_GET_DeviceIp(), Integer.getInteger("dvr.port", 9001)), TIMEOUT);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            // the recorder may take its time to let a login in; a newer Add_Device closes this socket
            boolean loggedIn = "1".equals(exchange(in, out, "LOGIN " + id));
            synchronized (this) {
                if (loggedIn && mPending == socket) {
                    socket.setSoTimeout(TIMEOUT);
                    mSocket = socket;
                    mIn = in;
                    mOut = out;
                    mPending = null;
                    return;
                }
            }
        } catch (IOException ignored) {
        }
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * @return 1 while logged in, else 0
     */
    public synchronized int GetDeviceState(String id) {
        return mSocket != null ? 1 : 0;
    }

    /**
     * Sends a command and keeps the recorder's reply for {@link #avRecvIOCtrl}.
     *
     * @return 0 when the recorder answered, else -1 (and the connection is dropped)
     */
    public synchronized int avSendIOCtrl(int channel, int cmd, String data, int len) {
        mReplies.remove(cmd);
        if (mSocket == null) {
            return -1;
        }
        try {
            mReplies.put(cmd, exchange(mIn, mOut, cmd + " " + data));
            return 0;
        } catch (IOException e) {
            close();
            return -1;
        }
    }

    /**
     * @return the reply to the last send of cmd, once; null when none came
     */
    public synchronized String avRecvIOCtrl(int channel, int cmd) {
        return mReplies.remove(cmd);
    }

    public String IOCTL_GET_DeviceIp() {
        return System.getProperty("dvr.host", "127.0.0.1");
    }

    private static String exchange(BufferedReader in, Writer out, String line) throws IOException {
        out.write(line + "\n");
        out.flush();
        String reply = in.readLine();
        if (reply == null) {
            throw new EOFException();
        }
        return reply;
    }

    private void close() {
        for (Socket socket : new Socket[]{mSocket, mPending}) {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException ignored) {
            }
        }
        mSocket = null;
        mPending = null;
    }
}
