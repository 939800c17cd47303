package cn.allezo.dvrlinker.b1w;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Reads the recorder's live stream on a thread of its own. Each frame is a 4-byte big-endian
 * payload length, a flag byte (1 while the recorder records) and the H.264 payload.
 */
public class socketMrg {

    private static final int CONNECT_TIMEOUT = 5000;
    private static final int MAX_FRAME = 4 * 1024 * 1024;

    private final String mIp;
    private final int mPort;
    private final Socket mSocket;
    private volatile H264DataListener mListener;
    private Thread mThread;

    /**
     * Each frame's payload goes here; recResult holds the frame's flag byte.
     */
    public interface H264DataListener {
        void h264Data(byte[] data, int len, boolean isRec, byte[] recResult);
    }

    /**
     * Creates the still unconnected socket; channel is not used by this stream.
     */
    public socketMrg(String ip, int port, int channel) throws IOException {
        mIp = ip;
        mPort = port;
        mSocket = new Socket();
        mSocket.setTcpNoDelay(true);
    }

    public void setH264DataListener(H264DataListener listener) {
        mListener = listener;
    }

    /**
     * Connects and reads on a new thread, so it never blocks the caller.
     */
    public synchronized void startStream() throws IOException {
        if (mSocket.isClosed()) {
            throw new IOException("stream stopped");
        }
        if (mThread != null) {
            return;
        }
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                readFrames();
            }
        }, "socketMrg");
        mThread.start();
    }

    private void readFrames() {
        try {
            mSocket.connect(new InetSocketAddress(mIp, mPort), CONNECT_TIMEOUT);
            DataInputStream in = new DataInputStream(new BufferedInputStream(mSocket.getInputStream()));
            while (true) {
                int len = in.readInt();
                byte flag = in.readByte();
                if (len < 0 || len > MAX_FRAME) {
                    throw new IOException("bad frame length " + len);
                }
                byte[] data = new byte[len];
                in.readFully(data);
                H264DataListener listener = mListener;
                if (listener != null) {
                    listener.h264Data(data, len, flag == 1, new byte[]{flag});
                }
            }
        } catch (IOException e) {
            // stopStream closed the socket, or the recorder went away: the thread ends.
        } finally {
            try {
                mSocket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Closes the socket, which ends the reading thread, and waits briefly for it.
     */
    public void stopStream() throws IOException {
        Thread thread;
        synchronized (this) {
            thread = mThread;
        }
        mSocket.close();
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
