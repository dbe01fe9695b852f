/* Stand-in for WebRTC's org.webrtc.VideoFileRenderer. closeFileAndQuit is the release-time body on the file thread:
 * it closes the output file, logs, and quits the file thread.
 */
package org.webrtc;

import android.os.HandlerThread;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public class VideoFileRenderer {
    private final String outputFileName;
    private final FileOutputStream videoOutFile;
    public final HandlerThread fileThread = new HandlerThread("VideoFileRendererFileThread");

    public VideoFileRenderer(String outputFile) throws IOException {
        outputFileName = outputFile;
        videoOutFile = new FileOutputStream(outputFile);
        fileThread.start();
    }

    public static void closeFileAndQuit(VideoFileRenderer renderer) {
        try {
            renderer.videoOutFile.close();
            Log.d("VideoFileRenderer", "Video written to disk as " + renderer.outputFileName);
        } catch (IOException e) {
            throw new RuntimeException("Error closing output file", e);
        }
        renderer.fileThread.quit();
    }
}
