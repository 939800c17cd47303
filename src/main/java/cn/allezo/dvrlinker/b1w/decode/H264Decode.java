/*
 * Wraps an Android MediaCodec that decodes H.264 (AVC) frames straight onto a Surface. Callers
 * call initVideoDecoder first, then pass each encoded frame to startVideoDecode, and finally call
 * releaseVideoDecode. The public codec field is the only state the three methods share, and
 * decoding does nothing while it is null.
 */
package cn.allezo.dvrlinker.b1w.decode;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

public class H264Decode {

    /**
     * The value is in microseconds, so dequeueInputBuffer waits up to three seconds for a free
     * input buffer.
     */
    private static final long TIMEOUTUS = 3000000L;

    public MediaCodec mVideoCodec;
    public boolean prepare;

    public void initVideoDecoder(Surface surface,int videoWidth,int videoHeight) throws IOException {
        // A second call while a codec exists is ignored, so a new width or height takes effect
        // only after releaseVideoDecode.
        if (mVideoCodec == null){
            MediaFormat videoFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, videoWidth, videoHeight);
            videoFormat.setByteBuffer("", ByteBuffer.wrap(new byte[]{}));
            videoFormat.setByteBuffer("", ByteBuffer.wrap(new byte[]{}));
            mVideoCodec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            // Passing the surface here is what lets releaseOutputBuffer render decoded frames
            // directly.
            mVideoCodec.configure(videoFormat, surface, null, 0);
            mVideoCodec.start();
        }

    }

    public void startVideoDecode(byte[] array,int size){
        if (mVideoCodec == null)
            return;
        ByteBuffer[] inputBuffers = mVideoCodec.getInputBuffers();
        int inputBufferIndex = mVideoCodec.dequeueInputBuffer(TIMEOUTUS);
        if (inputBufferIndex >= 0) {
            ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
            inputBuffer.clear();
            // size must fit in the input buffer's capacity, or put throws BufferOverflowException.
            inputBuffer.put(array, 0, size);
            // The presentation time and the flags are both passed as zero.
            mVideoCodec.queueInputBuffer(inputBufferIndex, 0, size, 0, 0);
        } else {
            // When no input buffer frees up within the timeout, the frame is dropped and no output
            // is drained on this call.
            return;
        }
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // A zero timeout returns at once, so at most one ready output buffer is rendered per call.
        // Negative status codes are skipped.
        int outputBufferIndex = mVideoCodec.dequeueOutputBuffer(bufferInfo, 0);

        if (outputBufferIndex >= 0) {
            // If a valid surface was specified when configuring the codec,
            // passing true renders this output buffer to the surface.
            mVideoCodec.releaseOutputBuffer(outputBufferIndex, true);
        }
    }

    public void releaseVideoDecode(){
        if (mVideoCodec != null){
            mVideoCodec.flush();
            mVideoCodec.stop();
            mVideoCodec.release();
            // Nulling the field lets a later initVideoDecoder build a fresh codec.
            mVideoCodec = null;
        }
    }
}
